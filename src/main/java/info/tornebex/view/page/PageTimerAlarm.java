/*
 * Hosts the combined timer and alarm screen. It builds the shared BarTimerAlarm first, then
 * creates PageAlarm and PageTimer from included sub-layouts and passes itself to each so they can
 * reach the bar. The visibility of the whole container is set and read through setDisplayed and
 * isDisplayed.
 */
package info.tornebex.view.page;

import android.view.View;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.view.bar.BarTimerAlarm;

public class PageTimerAlarm {

    public PageAlarm pageAlarm;
    public PageTimer pageTimer;
    View view;
    MainActivity activity;
    public BarTimerAlarm barTimerAlarm;

    public PageTimerAlarm(View view, final MainActivity act)
    {
        activity = act;
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The bar must exist before the child pages are built, because PageTimer's constructor
        // writes "OFF" into barTimerAlarm.tv_timer.
        this.barTimerAlarm = new BarTimerAlarm(this.view.findViewById(R.id.include_bar_timer_alarm), act);
        this.pageAlarm = new  PageAlarm(this.view.findViewById(R.id.include_page_alarm), act, this);
        this.pageTimer = new  PageTimer(this.view.findViewById(R.id.include_page_timer), act, this);
    }

    public void setDisplayed(boolean display)
    {
        if(display) {
            this.view.setVisibility(View.VISIBLE);
        }
        else {
            this.view.setVisibility(View.GONE);
        }
    }

    public boolean isDisplayed()
    {
        if(this.view.getVisibility() == View.VISIBLE) {
            return true;
        }
        else {
            return false;
        }
    }

}
