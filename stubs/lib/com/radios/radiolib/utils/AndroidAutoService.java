// Replacement for the maker's library class com.radios.radiolib.utils.AndroidAutoService (not served): written from the app's callers.
package com.radios.radiolib.utils;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.radios.radiolib.objet.UneRadio;

import java.util.List;

// What the player service asks the app for Android Auto.
public abstract class AndroidAutoService {
    public Context context;

    public AndroidAutoService(Context context) {
        this.context = context;
    }

    public abstract void setMediaItems(MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result, String parentMediaId);

    public abstract List<UneRadio> getRadios();

    public abstract String getTextFavorites();
}
