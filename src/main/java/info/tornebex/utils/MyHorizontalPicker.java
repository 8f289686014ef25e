/*
 * A horizontally scrolling row of large text labels that works as a single-choice picker.
 * setValues rebuilds the row and selects index 0; a label's click selects it and then notifies the
 * listener; setSelectedItem recolours every label and smooth-scrolls the chosen one toward the
 * left edge. The typeface is kept so labels built later get it, and setTypeFace also restyles
 * labels already present, so the two calls work in either order.
 */
package info.tornebex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import info.tornebex.slovaquie.R;

/**
 * Horizontal row of values; a tap selects one (drawn in colour) and tells the listener its index.
 */
public class MyHorizontalPicker extends HorizontalScrollView {

    LinearLayout row;
    Typeface typeface = null;
    /**
     * Stored exactly as given; it is not compared with the number of labels.
     */
    int selectedItem = 0;
    OnItemSelected onItemSelected = null;

    public interface OnItemSelected {
        void onItemSelected(int index);
    }

    public MyHorizontalPicker(Context context) {
        this(context, null);
    }

    public MyHorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Wraps content horizontally so the row can grow wider than the view and scroll, and fills
        // the height so CENTER_VERTICAL centres the labels.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTypeFace(Typeface tf) {
        typeface = tf;
        for (int i = 0; i < row.getChildCount(); i++)
            ((TextView) row.getChildAt(i)).setTypeface(tf);
    }

    public void setValues(String[] values) {
        row.removeAllViews();
        // 12 dp turned into pixels; e.g. at density 2.0 this is 24 px on each side of a label.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < values.length; i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(values[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tv.setPadding(pad, 0, pad, 0);
            if (typeface != null)
                tv.setTypeface(typeface);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(index);
                    if (onItemSelected != null)
                        onItemSelected.onItemSelected(index);
                }
            });
            row.addView(tv);
        }
        // Also runs for an empty array: the index becomes 0 and the bounds check below skips the
        // scroll.
        setSelectedItem(0);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Selects without telling the listener (the listener is only for the user's taps).
     */
    public void setSelectedItem(int index) {
        selectedItem = index;
        for (int i = 0; i < row.getChildCount(); i++)
            ((TextView) row.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), i == index ? R.color.timerVert : R.color.timerUnselectedNumber));
        // Skips the scroll when the index is past the last label; the colouring above has still
        // run, leaving no label in the selected colour.
        if (index < row.getChildCount())
            smoothScrollTo(row.getChildAt(index).getLeft(), 0);
    }

    public void setOnItemSelectedListener(OnItemSelected l) {
        onItemSelected = l;
    }
}
