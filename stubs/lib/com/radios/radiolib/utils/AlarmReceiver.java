// Replacement for the maker's library class com.radios.radiolib.utils.AlarmReceiver (not served): written from the app's callers.
package com.radios.radiolib.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

// The alarm clock: AlarmManager wakes this receiver, which has the player service play the alarm radio.
public abstract class AlarmReceiver extends BroadcastReceiver {
    public abstract boolean isEnabledForToday(Context context);

    public abstract boolean needRepeat(Context context);

    public abstract Calendar getCalendar(Context context, boolean isFirstCall);

    public abstract Class<?> getClassApp();

    public abstract Class<?> getClassAppPlayerService();

    public static void enableAlarm(Context context, Class<?> receiver, Calendar calendar) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without the exact-alarm permission (API 31+) an exact alarm would throw: fall back to an inexact one.
        if (Build.VERSION.SDK_INT >= 31 && !am.canScheduleExactAlarms()) {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent(context, receiver));
        } else {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent(context, receiver));
        }
    }

    public static void cancel(Context context, Class<?> receiver) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent(context, receiver));
    }

    private static PendingIntent pendingIntent(Context context, Class<?> receiver) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isEnabledForToday(context)) {
            ContextCompat.startForegroundService(context, new Intent(context, getClassAppPlayerService())
                    .setAction(MyPlayerServiceAbstract.ACTION_ALARM));
        }
        if (needRepeat(context)) enableAlarm(context, getClassApp(), getCalendar(context, false));
    }
}
