/*
 * Runs the sleep-timer panel. Two horizontal pickers select hours and five-minute steps,
 * getValueInSec turns the selection into seconds, and each picker change passes that value through
 * setValueInSec to the countdown label on PageTimerAlarm's shared bar. OK starts or stops the
 * timer on the player service reached through activity.player, then returns to the radio list. The
 * reset/cancel button stops the timer and sets both pickers back to zero. Every service call is
 * guarded because getPlayerService may return null.
 */
package info.tornebex.view.page;

import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.utils.MyHorizontalPicker;
import info.tornebex.utils.MyPlayerService;
import info.tornebex.view.bar.GestionPage;

public class PageTimer {

    View view;
    TextView okButton;
    TextView closeButton;
    PageTimerAlarm pageTimerAlarm;
    MainActivity activity;
    MyHorizontalPicker hourPicker;
    MyHorizontalPicker minutePicker;

    boolean activated = false;

    /**
     * Returns null when the activity has no player; otherwise it casts the player's mService,
     * which is null whenever that field is.
     */
    private MyPlayerService getPlayerService()
    {
        if (activity.player == null)
        {
            return null;
        }
        return (MyPlayerService) activity.player.mService;
    }

    private void refreshCancelButton()
    {
        // Shows the localized cancel text while the service reports a running timer, and "RESET"
        // otherwise, including when there is no service.
        if ((this.getPlayerService() != null) && this.getPlayerService().isTimerActivated())
        {
            this.closeButton.setText(this.activity.getString(R.string.cancel));
        }
        else
        {
            this.closeButton.setText("RESET");
        }
    }

    public PageTimer(View view, final MainActivity act, PageTimerAlarm pageTimerAlarm)
    {
        activity = act;
        this.pageTimerAlarm = pageTimerAlarm;
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.closeButton = (TextView)this.view.findViewById(R.id.iv_close);
        this.okButton = (TextView)this.view.findViewById(R.id.iv_ok);

        hourPicker = (MyHorizontalPicker) view.findViewById(R.id.spinner_heure);
        hourPicker.setTypeFace(act.mf.getDefautBold());
        hourPicker.setValues(act.getResources().getStringArray(R.array.picker_heure));
        minutePicker = (MyHorizontalPicker) view.findViewById(R.id.spinner_minute);
        minutePicker.setTypeFace(act.mf.getDefautBold());
        minutePicker.setValues(act.getResources().getStringArray(R.array.picker_minute));

        TextView txtHeures = (TextView)this.view.findViewById(R.id.tv_text_hours);
        TextView txtMinutes = (TextView)this.view.findViewById(R.id.tv_text_minutes);
        txtHeures.setTypeface(act.mf.getDefautBold());
        txtMinutes.setTypeface(act.mf.getDefautBold());

        this.okButton.setTypeface(act.mf.getDefautBold());
        this.closeButton.setTypeface(act.mf.getDefautBold());
        // The shared bar label starts at OFF until a picker or button changes it.
        this.pageTimerAlarm.barTimerAlarm.tv_timer.setText("OFF");
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("timer_ok");
                // Example: hour index 1 and minute index 3 give 3600 + 3 × 300 = 4500 seconds,
                // which starts a timer; a total of 0 stops it.
                int valueInSec = getValueInSec() ;
                if (valueInSec > 0)
                {
                    if(PageTimer.this.getPlayerService() != null)
                    {
                        PageTimer.this.getPlayerService().ActivateTimer(valueInSec);
                        setActivate(true);
                    }
                }
                else
                {
                    if(PageTimer.this.getPlayerService() != null) {
                        PageTimer.this.getPlayerService().DeactivateTimer();
                        setActivate(false);
                    }
                }
                // Returns to the radio list whether or not a service was available to take the
                // timer.
                act.gestionPage.setPageActive(GestionPage.Page.LIST_RADIO);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PageTimer.this.getPlayerService() != null) {
                    PageTimer.this.getPlayerService().DeactivateTimer();
                }
                // The local flag is cleared even when no service exists.
                setActivate(false);
                if ((PageTimer.this.getPlayerService() != null) && PageTimer.this.getPlayerService().isTimerActivated())
                {
                    act.gestionPage.setPageActive(GestionPage.Page.LIST_RADIO);
                }
                // Resets the bar label and both pickers to index 0 so the panel reads as no timer.
                pageTimerAlarm.barTimerAlarm.tv_timer.setText("OFF");
                hourPicker.setSelectedItem(0);
                minutePicker.setSelectedItem(0);
            }
        });
        // The selected index argument is not used; the total is recomputed from both pickers so
        // either change updates the label.
        hourPicker.setOnItemSelectedListener(new MyHorizontalPicker.OnItemSelected() {
            public void onItemSelected(int i)
            {
                setValueInSec(getValueInSec());
            }
        });
        minutePicker.setOnItemSelectedListener(new MyHorizontalPicker.OnItemSelected() {
            public void onItemSelected(int i)
            {
                setValueInSec(getValueInSec());
            }
        });
        refreshCancelButton();
    }

    /**
     * Shows only the largest whole unit, truncated. Examples: 7200 gives "2H", 5400 gives "1H",
     * 600 gives "10M", 45 gives "45S".
     */
    public String getValueAff(int valueInSec)
    {
        String prefTmp = "";
        String valueTmp = "";
        int tmp = valueInSec / 3600;
        if (tmp > 0)
        {
            prefTmp = "H";
            valueTmp = String.valueOf(tmp);
        }
        else
        {
            // tmp is 0 in this branch, so this is just valueInSec / 60.
            tmp = (valueInSec - tmp * 60) / 60;
            if (tmp > 0)
            {
                prefTmp = "M";
                valueTmp = String.valueOf(tmp);
            }
            else
            {
                prefTmp = "S";
                valueTmp = String.valueOf(valueInSec);
            }

        }
        return valueTmp + prefTmp;
    }

    /**
     * The arithmetic treats the hour picker's index as a count of hours and the minute picker's
     * index as a count of five-minute steps.
     */
    public int getValueInSec()
    {
        int timeInSec = 0;
        timeInSec += (hourPicker.getSelectedItem()) * 3600;
        timeInSec += (minutePicker.getSelectedItem()) * 5 * 60;
        return timeInSec;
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

    /**
     * Example: 4500 splits into 1 hour, 15 minutes and 0 seconds and is shown as "01:15:00"; 0
     * shows "OFF". The cancel-button label is refreshed afterwards from the service's state.
     */
    public void setValueInSec(int timeInSec)
    {
        int hours = (timeInSec / 3600);
        int minutes = ((timeInSec % 3600) / 60);
        int seconds = (timeInSec % 60);
        if (timeInSec == 0)
        {
            setActivate(false);
            this.pageTimerAlarm.barTimerAlarm.tv_timer.setText("OFF");
        }
        else
        {
            setActivate(true);
            this.pageTimerAlarm.barTimerAlarm.tv_timer.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        }
        refreshCancelButton();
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

    /**
     * Records the flag only; the service timer is started or stopped elsewhere.
     */
    public void setActivate(boolean activated)
    {
        this.activated = activated;
    }
}
