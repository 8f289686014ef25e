// Replacement for com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView (the served one extends the old support RecyclerView): an androidx RecyclerView snapping through LinearSnapHelper, written from the app's callers.
package com.takusemba.multisnaprecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the item nearest the centre when a scroll ends, then tells snapped(position).
 */
public class MultiSnapRecyclerView extends RecyclerView {

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnSnapListener onSnapListener;

    public MultiSnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always snaps to the centre, ignoring the library's msrv_gravity and msrv_snap_count
        // attributes.
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnSnapListener(OnSnapListener listener) {
        onSnapListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && onSnapListener != null) {
            View snapView = snapHelper.findSnapView(getLayoutManager());
            if (snapView != null)
                onSnapListener.snapped(getChildAdapterPosition(snapView));
        }
    }
}
