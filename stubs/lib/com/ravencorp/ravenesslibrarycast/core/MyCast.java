// Stand-in for the maker's cast class com.ravencorp.ravenesslibrarycast.core.MyCast: Cast devices are not rebuilt, so none is ever found and the cast button stays hidden.
package com.ravencorp.ravenesslibrarycast.core;

import android.content.Context;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

public class MyCast {

    public interface onEvent {
        void castAvaliable(boolean avaliable);
        void showBtCast(boolean display);
        void onConnectedToCast(boolean connected);
        void onConnectedVolume(double volume);
    }

    public MyCast(Context context, MediaRouteButton mediaRouteButton, String receiverApplicationId, onEvent onEvent) {
        mediaRouteButton.setVisibility(View.GONE);
        onEvent.showBtCast(false);
    }

    public boolean isConnectedToCast() {
        return false;
    }

    // No device: nothing to set.
    public void setVolume(int volume) {
    }
}
