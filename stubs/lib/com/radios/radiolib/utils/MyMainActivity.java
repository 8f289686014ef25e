// Replacement for the maker's library class com.radios.radiolib.utils.MyMainActivity (not served): written from the app's callers.
package com.radios.radiolib.utils;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.divers.MyInApp;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;
import com.ravencorp.ravenesslibrary.gestionapp.MyRecyclerView;

public abstract class MyMainActivity extends AppCompatActivity {
    // String extra of the launch intent: the radio to play, as Gson JSON of UneRadio (set by the widget).
    public static final String EXTRA_RADIO_WIDGET = "radio_widget";

    public MyPlayerAbstract player;
    public MyInApp myInApp;

    public abstract void playRadio(UneRadio radio);

    public abstract void checkDisplayBanner();

    public abstract MyRecyclerView getListView();

    public abstract GestionApp getGestionApp();

    public boolean checkIfRadioWidgetToPlay() {
        String json = getIntent().getStringExtra(EXTRA_RADIO_WIDGET);
        if (json == null) return false;
        getIntent().removeExtra(EXTRA_RADIO_WIDGET);
        playRadio(new Gson().fromJson(json, UneRadio.class));
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        checkIfRadioWidgetToPlay();
    }
}
