// Replacement for com.comix.rounded.RoundedCornerImageView (not served here): an ImageView drawn with rounded corners, written from the app's layouts and callers.
package com.comix.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Clips its drawing to a rectangle with corners of 8dp radius.
 */
public class RoundedCornerImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final float radius;

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
