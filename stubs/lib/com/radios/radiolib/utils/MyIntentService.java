// Replacement for the maker's library class com.radios.radiolib.utils.MyIntentService (not served): written from the app's callers.
package com.radios.radiolib.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Carries a player action (MyActionBroacast) to the player as a broadcast restricted to this package.
public class MyIntentService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) sendBroadcast(new Intent(intent.getAction()).setPackage(getPackageName()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
