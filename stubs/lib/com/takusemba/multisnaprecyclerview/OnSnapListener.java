// Replacement for com.takusemba.multisnaprecyclerview.OnSnapListener (the served one is for the old support RecyclerView): written from the app's callers.
package com.takusemba.multisnaprecyclerview;

public interface OnSnapListener {
    void snapped(int position);
}
