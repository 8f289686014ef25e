/*
 * Edits a wake-up alarm on a working alarm taken with copie() from the activity's shared objAlarm,
 * then turns that alarm on or off. Three EltAlarm rows set the time, the station and the repeat
 * days. Each edit calls cancelAlarm, which switches the shared alarm off, saves it, cancels the
 * scheduled receiver and revalidates, so a changed setting is not armed until ON is pressed. ON
 * passes checkInput, copies the working alarm back, saves it and schedules it. refreshDisplay
 * mirrors both alarm objects into the rows, the ON/OFF labels and the timer bar's alarm text.
 */
package info.tornebex.view.page;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.flurry.android.FlurryAgent;
import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.AlarmReceiver;
import com.ravencorp.ravenesslibrary.divers.MyWrapper;

import info.tornebex.objet.JsonData;
import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.utils.MyAlarmReceiver;
import info.tornebex.utils.WrapperRadios;
import info.tornebex.view.include.EltAlarm;

import java.util.ArrayList;

public class PageAlarm {

    View rootView;
    TextView enabledText;
    TextView disabledText;
    EltAlarm timeElt, radioElt, repeatElt;
    MainActivity activity;
    PageTimerAlarm pageTimerAlarm;

    /**
     * The working alarm edited by this page. activity.objAlarm is the one that is saved and
     * scheduled, and it changes only through ON, OFF and cancelAlarm.
     */
    ObjAlarm alarm;

    public PageAlarm(View rootView, final MainActivity activity, PageTimerAlarm pageTimerAlarm) {

        this.pageTimerAlarm = pageTimerAlarm;
        this.activity = activity;
        this.alarm = activity.objAlarm.copie();

        this.rootView = rootView;
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        enabledText = (TextView) this.rootView.findViewById(R.id.tv_enabled_alarm);
        disabledText = (TextView) this.rootView.findViewById(R.id.tv_disabled_alarm);

        timeElt = new EltAlarm(this.rootView.findViewById(R.id.include_elt_alarm_time), activity);
        timeElt.setOnEvent(new EltAlarm.OnEvent() {
            @Override
            public void onClickValue() {
                // Opens at the working alarm's current hour and minute, in 24-hour mode.
                TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int heure, int minute) {
                        alarm.heure = heure;
                        alarm.minute = minute;
                        // Changing the time switches the active alarm off until ON is pressed
                        // again.
                        cancelAlarm();
                    }
                }, alarm.heure, alarm.minute, true);
                mTimePicker.show();
            }
        });
        timeElt.tv_libelle.setText(R.string.time);

        radioElt = new EltAlarm(this.rootView.findViewById(R.id.include_elt_alarm_radio), activity);
        radioElt.setOnEvent(new EltAlarm.OnEvent() {
            @Override
            public void onClickValue() {
                getChoixRadio();
            }
        });
        radioElt.tv_libelle.setText(R.string.radio_station);

        repeatElt = new EltAlarm(this.rootView.findViewById(R.id.include_elt_alarm_repeat), activity);
        repeatElt.setOnEvent(new EltAlarm.OnEvent() {
            @Override
            public void onClickValue() {
                // The labels and checked states come from the working alarm. Each tap updates that
                // day at once and cancels the alarm; OK only closes the dialog.
                AlertDialog dl = new AlertDialog.Builder(activity)
                        .setTitle(R.string.repeat)
                        .setMultiChoiceItems(alarm.getForPickerString(activity), alarm.getForPickerBoolean(), new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                alarm.setSelected(which, isChecked);
                                cancelAlarm();
                            }
                        })
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dl.show();
            }
        });
        repeatElt.tv_libelle.setText(R.string.repeat);


        enabledText.setTypeface(activity.mf.getDefautBold());
        disabledText.setTypeface(activity.mf.getDefautBold());

        enabledText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without both a station and a time, nothing is saved; checkInput has already
                // highlighted the missing rows.
                if (checkInput()) {
                    FlurryAgent.logEvent("alarm_ok");
                    // hasAlarm is set on the activity's alarm after the copy, so the working alarm
                    // keeps its own flag. The enabled alarm is then saved through myBddParam and
                    // scheduled at getCalendar(false).
                    activity.objAlarm = alarm.copie();
                    activity.objAlarm.hasAlarm = true;
                    activity.myBddParam.setAlarm(activity.objAlarm);
                    AlarmReceiver.enableAlarm(activity, MyAlarmReceiver.class, activity.objAlarm.getCalendar(false));
                    refreshDisplay();
                }
            }
        });
        disabledText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before retaking the working alarm makes the working alarm
                // match the saved one, so unconfirmed edits are dropped. cancelAlarm then saves
                // and unschedules.
                activity.objAlarm.hasAlarm = false;
                alarm = activity.objAlarm.copie();
                cancelAlarm();
            }
        });

        refreshDisplay();
    }

    /**
     * Order matters: the flag is cleared before saving so the stored alarm is off, and the display
     * is refreshed before checkInput repaints error states.
     */
    private void cancelAlarm() {
        activity.objAlarm.hasAlarm = false;
        activity.myBddParam.setAlarm(activity.objAlarm);
        AlarmReceiver.cancel(activity, MyAlarmReceiver.class);
        refreshDisplay();
        checkInput();
    }

    private void refreshDisplay() {
        // The timer bar shows the active alarm as hour, "h", minute, or "OFF" when none is set.
        if (activity.objAlarm.hasAlarm)
            pageTimerAlarm.barTimerAlarm.tv_alarm.setText(activity.objAlarm.getHeure() + "h" + activity.objAlarm.getMinute());
        else pageTimerAlarm.barTimerAlarm.tv_alarm.setText("OFF");
        // An hour of -1 means no time has been chosen, as checkInput also treats it.
        if (alarm.heure == -1) {
            timeElt.tv_value.setText("-");
        } else {
            timeElt.tv_value.setText(alarm.getHeure() + "h" + alarm.getMinute());
        }
        repeatElt.tv_value.setText(alarm.countNbJourSelectedString());
        // An empty station name is shown as "-".
        radioElt.tv_value.setText((alarm.radio.getNom().isEmpty() ? "-" : alarm.radio.getNom()));

        // The ON label is highlighted when the activity's alarm is active, and the OFF label
        // otherwise. A background resource of 0 removes the rounded background.
        enabledText.setTextColor(activity.objAlarm.hasAlarm ? ContextCompat.getColor(activity, R.color.timerSelectedNumberOn) : ContextCompat.getColor(activity, R.color.timerUnselectedNumber));
        disabledText.setTextColor(activity.objAlarm.hasAlarm ? ContextCompat.getColor(activity, R.color.timerUnselectedNumber) : ContextCompat.getColor(activity, R.color.timerSelectedNumberOff));

        enabledText.setBackgroundResource(activity.objAlarm.hasAlarm ? R.drawable.rounded_alarm_on : 0);
        disabledText.setBackgroundResource(activity.objAlarm.hasAlarm ? 0 : R.drawable.rounded_alarm_off);
    }

    public boolean isDisplayed() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void setDisplayed(boolean bDisplayed) {
        if (bDisplayed) {
            refreshDisplay();
            rootView.setVisibility(View.VISIBLE);
        } else rootView.setVisibility(View.GONE);
    }

    /**
     * A station id of -1 or an hour of -1 counts as missing. Both rows are checked, so both can be
     * flagged at once.
     */
    public boolean checkInput() {
        boolean bValid = true;
        if (alarm.radio.getId() == -1) {
            radioElt.setInError(true);
            bValid = false;
        } else radioElt.setInError(false);

        if (alarm.heure == -1) {
            timeElt.setInError(true);
            bValid = false;
        } else timeElt.setInError(false);

        return bValid;
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then loads stations with the app's type
     * and country strings. endLoading dismisses the dialog, and any exception from dismiss is only
     * printed. On success the list is offered through showChoixRadio.
     */
    public void getChoixRadio() {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        WrapperRadios wrapperRadios = new WrapperRadios(activity.api,
                activity.getString(R.string.type_radio),
                activity.getString(R.string.code_pays),
                new MyWrapper.MyOnEventLoading() {
                    @Override
                    public void endLoading() {
                        try{
                            progressDialog.dismiss();
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void startLoading() {

                    }
                },
                new WrapperRadios.OnEventDataReceived() {
                    @Override
                    public void onGetData(final JsonData data, boolean firstPage) {
                        showChoixRadio(data.RADIOS);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                    }
                });
        wrapperRadios.execute(-1, "", 0, "POPULAR", "", "", "");
    }

    /**
     * Fills the station only when none is chosen yet (null or id -1) and the given station is
     * real. Unlike a choice from the list, this does not cancel the alarm.
     */
    public void setRadio(UneRadio radio) {
        if ((alarm.radio == null || alarm.radio.getId() == -1) && radio != null && radio.getId() != -1) {
            this.alarm.radio = radio;
            refreshDisplay();
        }
    }

    /**
     * Labels are built in array order, so the tapped index `which` maps straight back to
     * radios[which]. Choosing a station cancels the active alarm.
     */
    public void showChoixRadio(final UneRadio[] radios) {
        ArrayList<String> strRadios = new ArrayList<>();
        for (UneRadio r : radios) {
            strRadios.add(r.getNom());
        }
        CharSequence[] cs = strRadios.toArray(new CharSequence[strRadios.size()]);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alarm.radio = radios[which];
                cancelAlarm();
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
}
