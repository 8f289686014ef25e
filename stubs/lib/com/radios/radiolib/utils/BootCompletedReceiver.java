// Replacement for the maker's library class com.radios.radiolib.utils.BootCompletedReceiver (not served): written from the app's callers.
package com.radios.radiolib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Re-arms the alarm after a reboot.
public abstract class BootCompletedReceiver extends BroadcastReceiver {
    public abstract boolean hasAlarm(Context context);

    public abstract void enableAlarm(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && hasAlarm(context)) enableAlarm(context);
    }
}
