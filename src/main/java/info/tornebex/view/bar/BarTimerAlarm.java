/*
 * Runs the two-tab bar of the timer and alarm screen. Tapping a tab only asks activity.gestionPage
 * to switch page. GestionPage.refresh then calls setTimerActive or setAlarmActive back on this
 * bar, so the highlight follows the active page rather than the tap itself.
 */
package info.tornebex.view.bar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class BarTimerAlarm {
    MainActivity activity;
    View root;
    public TextView tv_timer;
    public TextView tv_alarm;
    LinearLayout llTimer;
    LinearLayout llAlarm;
    ImageView ivTimer;
    ImageView ivAlarm;

    public BarTimerAlarm(View view, MainActivity activity) {
        this.activity = activity;
        root = view;
        // The empty click listener makes the root clickable, so taps on the bar's background are
        // consumed there instead of passing to views underneath.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        llTimer = (LinearLayout) root.findViewById(R.id.ll_timer);
        llAlarm = (LinearLayout) root.findViewById(R.id.ll_alarm);
        ivTimer = (ImageView) root.findViewById(R.id.iv_timer);
        tv_timer = (TextView) root.findViewById(R.id.tv_timer);
        tv_alarm = (TextView) root.findViewById(R.id.tv_alarm);
        ivAlarm = (ImageView) root.findViewById(R.id.iv_alarm);
        // Both labels use the bold font, so only color and icon tell which tab is active.
        tv_timer.setTypeface(activity.mf.getDefautBold());
        tv_alarm.setTypeface(activity.mf.getDefautBold());

        llTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.gestionPage.setPageActive(GestionPage.Page.TIMER);
            }
        });
        llAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.gestionPage.setPageActive(GestionPage.Page.ALARM);
            }
        });
    }

    /**
     * The two setters mirror each other. The active tab gets the timerVert color and its "on"
     * icon, and the other tab gets the unselected color and its "off" icon.
     */
    public void setAlarmActive() {
        tv_timer.setTextColor(ContextCompat.getColor(activity, R.color.timerUnselectedNumber));
        ivTimer.setImageResource(R.mipmap.timer_menu_off);
        tv_alarm.setTextColor(ContextCompat.getColor(activity, R.color.timerVert));
        ivAlarm.setImageResource(R.mipmap.alarm_menu_on);
    }

    public void setTimerActive() {
        tv_timer.setTextColor(ContextCompat.getColor(activity, R.color.timerVert));
        ivTimer.setImageResource(R.mipmap.timer_menu_on);
        tv_alarm.setTextColor(ContextCompat.getColor(activity, R.color.timerUnselectedNumber));
        ivAlarm.setImageResource(R.mipmap.alarm_menu_off);
    }
}
