// Replacement for the maker's library class com.radios.radiolib.utils.MyActionBroacast (not served): written from the app's callers.
package com.radios.radiolib.utils;

import android.content.Context;

// Names of the player actions sent by the notification and the player's buttons (through MyIntentService).
public class MyActionBroacast {
    private final String prefix;

    public MyActionBroacast(Context context) {
        prefix = context.getPackageName() + ".";
    }

    public String getBroadcastPlaybackPrevious() {
        return prefix + "PLAYBACK_PREVIOUS";
    }

    public String getBroadcastPlaybackNext() {
        return prefix + "PLAYBACK_NEXT";
    }

    public String getBroadcastPlaybackPlayPause() {
        return prefix + "PLAYBACK_PLAY_PAUSE";
    }
}
