/*
 * Restores the saved alarm after boot. hasAlarm reads the flag from the stored ObjAlarm, and
 * enableAlarm schedules MyAlarmReceiver at the time the alarm computes with isFirstCall false.
 */
package info.tornebex.utils;

import android.content.Context;

import com.radios.radiolib.utils.AlarmReceiver;
import com.radios.radiolib.utils.BootCompletedReceiver;

public class MyBootCompletedReceiver extends BootCompletedReceiver {
    @Override
    public boolean hasAlarm(Context context) {
        MyBddParam myBddParam = new MyBddParam(new MyBdd(context).getLink());
        return myBddParam.getAlarm().hasAlarm;
    }

    @Override
    public void enableAlarm(Context context) {
        MyBddParam myBddParam = new MyBddParam(new MyBdd(context).getLink());
        AlarmReceiver.enableAlarm(context, MyAlarmReceiver.class, myBddParam.getAlarm().getCalendar(false));

    }
}
