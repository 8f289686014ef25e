/*
 * Answers the radio library's alarm receiver from the stored ObjAlarm: whether to ring today,
 * whether to reschedule, at what time, and which receiver and player service classes to use. Each
 * callback opens its own MyBddParam on a new MyBdd, so it reads the alarm as last saved.
 */
package info.tornebex.utils;

import android.content.Context;
import android.util.Log;

import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.utils.AlarmReceiver;

import java.util.Calendar;

public class MyAlarmReceiver extends AlarmReceiver {
    @Override
    public boolean isEnabledForToday(Context context) {
        MyBddParam myBddParam = new MyBddParam(new MyBdd(context).getLink());

        // With no weekday selected, the alarm is treated as one-shot and rings on any day.
        if(myBddParam.getAlarm().countNbJourSelected() == 0) return true;

        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and isSelected receives that
        // value unchanged.
        boolean enabled = myBddParam.getAlarm().isSelected(dayOfWeek);
        Log.i("MY_DEBUG", "AlarmReceiver.isEnabledForToday=" + enabled);

        return enabled;
    }

    @Override
    public boolean needRepeat(Context context) {
        MyBddParam myBddParam = new MyBddParam(new MyBdd(context).getLink());
        boolean hasRepeat = myBddParam.getAlarm().countNbJourSelected() > 0;

        // A one-shot alarm is switched off and saved, so hasAlarm in MyBootCompletedReceiver then
        // reads false.
        if(!hasRepeat) {
            ObjAlarm objAlarm = myBddParam.getAlarm();
            objAlarm.hasAlarm = false;
            myBddParam.setAlarm(objAlarm);
        }
        return hasRepeat;
    }

    @Override
    public Calendar getCalendar(Context context, boolean isFirstCall) {
        MyBddParam myBddParam = new MyBddParam(new MyBdd(context).getLink());
        ObjAlarm objAlarm = myBddParam.getAlarm();
        return  objAlarm.getCalendar(isFirstCall);
    }

    @Override
    public Class<?> getClassApp() {
        return MyAlarmReceiver.class;
    }

    @Override
    public Class<?> getClassAppPlayerService() {
        return MyPlayerService.class;
    }
}
