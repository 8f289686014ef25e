/*
 * Robolectric tests that drive the app's screens through AppHost and the helpers of
 * SettingsJobsTest. They cover five things: alarm-page validation and scheduling, what happens
 * when an alarm fires for one-shot and repeating alarms, how ObjAlarm computes its next moment,
 * the add-radio form's checks, and which settings rows the side menu shows. Each test gets a new
 * AppHost in setUp and closes it in tearDown, so no state carries from one test to the next. The
 * alarms field is the shadow AlarmManager for that host, used to read, peek at and fire scheduled
 * alarms.
 */
package info.tornebex.slovaquie;

import static info.tornebex.slovaquie.SettingsJobsTest.click;
import static info.tornebex.slovaquie.SettingsJobsTest.next;
import static info.tornebex.slovaquie.SettingsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.radios.radiolib.objet.ObjAlarm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    AppHost host;
    ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Taken from the host created on the line before, so it sees only this test's alarms.
        alarms = SettingsJobsTest.alarms(host);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Opens the side menu first, then clicks the alarm entry.
     */
    void openAlarm() {
        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_alarm);
    }

    /**
     * Returns the alarm text in the included timer/alarm bar; tests compare it with the alarm
     * row's time to see whether the bar shows an armed alarm.
     */
    String barAlarm() {
        return text(host.activity.findViewById(R.id.include_bar_timer_alarm), R.id.tv_alarm);
    }

    /**
     * A row counts as in error when Robolectric records that its value background was created from
     * the red rounded drawable resource.
     */
    boolean inError(int row) {
        View value = host.activity.findViewById(row).findViewById(R.id.ll_value);
        return shadowOf(value.getBackground()).getCreatedFromResId() == R.drawable.my_shadow_rounded_red;
    }

    // PageAlarm: enabling without a radio or a time marks the missing rows and schedules nothing; without the exact-alarm permission a valid alarm is still set, inexact.
    @Test
    public void alarmNeedsTimeAndRadio() {
        host.launch();
        openAlarm();
        // The first enable has neither a time nor a radio, so both rows must turn red.
        click(host, R.id.tv_enabled_alarm);
        assertTrue(inError(R.id.include_elt_alarm_time) && inError(R.id.include_elt_alarm_radio));
        SettingsJobsTest.setTime(host, 8, 15);
        click(host, R.id.tv_enabled_alarm);
        // With a time set, only the radio row stays red, and nothing has been scheduled yet.
        assertTrue(!inError(R.id.include_elt_alarm_time) && inError(R.id.include_elt_alarm_radio));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        SettingsJobsTest.setRadio(host, 0);
        click(host, R.id.tv_enabled_alarm);
        // next(8, 15) from SettingsJobsTest gives the expected trigger time for 08:15.
        assertEquals(next(8, 15), alarms.peekNextScheduledAlarm().triggerAtTime);
        // The window is not exact because the AlarmReceiver stub falls back to
        // setAndAllowWhileIdle when canScheduleExactAlarms is false.
        assertNotEquals(ShadowAlarmManager.WINDOW_EXACT, alarms.peekNextScheduledAlarm().getWindowLengthMs());
    }

    // MyAlarmReceiver: a one-shot alarm plays any day, is off after firing and not re-armed at boot; a repeating one plays only on its days and is re-armed.
    @Test
    public void alarmDayAndRepeatRules() {
        List<String> popular = SettingsJobsTest.popular(host);
        // Sets the alarm about half a day away, for example 20:xx now gives 8, whichever side of
        // midnight that lands on.
        int hour = (LocalDateTime.now().getHour() + 12) % 24;
        host.launch();
        openAlarm();
        SettingsJobsTest.setTime(host, hour, 5);
        SettingsJobsTest.setRadio(host, 2);
        click(host, R.id.tv_enabled_alarm);
        // The time row's text once the alarm is enabled; the bar must show the same text.
        String time = text(host.activity.findViewById(R.id.include_elt_alarm_time), R.id.tv_value);
        assertEquals(time, barAlarm());
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Gives the player service time to start the alarm radio before the check below.
        host.idle(50);
        assertEquals(popular.get(2), host.service.get().radio.getNom());
        // A one-shot alarm is not re-armed after firing, and the reboot on the next line must not
        // re-arm it either.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        SettingsJobsTest.reboot(host);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        host.launch();
        // After relaunch the bar no longer shows the old time, since the alarm is now off.
        assertNotEquals(time, barAlarm());

        // Tomorrow is a day other than today, so the firing below happens on a day that is not
        // ticked.
        DayOfWeek tomorrow = LocalDateTime.now().getDayOfWeek().plus(1);
        openAlarm();
        SettingsJobsTest.toggleDays(host, tomorrow);
        click(host, R.id.tv_enabled_alarm);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Runs the main looper so the receiver's work finishes before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // No service was started, so nothing played on an unticked day.
        assertNull(shadowOf(host.app).getNextStartedService());
        // The repeating alarm is re-armed for its next occurrence on the ticked day.
        assertEquals(next(hour, 5, tomorrow), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    // ObjAlarm.getCalendar: the next moment after now, on a ticked day when days are ticked.
    @Test
    public void alarmNextMoment() {
        LocalDateTime now = LocalDateTime.now();
        DayOfWeek today = now.getDayOfWeek();
        // Four cases: no day ticked, only today, only tomorrow, and two days around today.
        DayOfWeek[][] daySets = {{}, {today}, {today.plus(1)}, {today.minus(1), today.plus(3)}};
        // Sets the hour one hour before or after now, so both a passed and a coming time of day
        // are tried against each day set.
        for (int offset : new int[]{-1, 1}) {
            for (DayOfWeek[] days : daySets) {
                ObjAlarm alarm = new ObjAlarm();
                alarm.heure = now.plusHours(offset).getHour();
                alarm.minute = now.getMinute();
                // java.time numbers Monday as 1 through Sunday as 7; subtracting 1 gives the 0
                // (Monday) to 6 (Sunday) index that setSelected takes.
                for (DayOfWeek d : days) alarm.setSelected(d.getValue() - 1, true);
                assertEquals(next(alarm.heure, alarm.minute, days), alarm.getCalendar(false).getTimeInMillis());
            }
        }
    }

    TextView field(int id) {
        return host.activity.findViewById(id);
    }

    boolean red(int id) {
        // A field is red when its text colour equals inputRouge resolved through the activity.
        return field(id).getCurrentTextColor() == ContextCompat.getColor(host.activity, R.color.inputRouge);
    }

    // PageAjout: an empty name, a stream or image URL not http mark their fields and send nothing; a suggestion the server refuses shows the error toast.
    @Test
    public void addRadioValidation() {
        host.launch();
        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_ajout);
        Spinner pays = host.activity.findViewById(R.id.spinner_pays);
        // Waits until the country list has loaded past its first entry so that setSelection(1) has
        // an item to select.
        host.waitFor(() -> pays.getCount() > 1);
        field(R.id.et_url_flux).setText("ftp://radio.example/live");
        field(R.id.et_url_image).setText("radio.example/logo.png");
        field(R.id.cb_privacy).performClick();
        // Privacy, country and category are set to valid values, so only the name and the two URLs
        // can fail.
        pays.setSelection(1);
        ((Spinner) host.activity.findViewById(R.id.spinner_categories)).setSelection(1);
        click(host, R.id.bt_ajouter);
        assertTrue(red(R.id.et_nom_radio) && red(R.id.et_url_flux) && red(R.id.et_url_image));
        // No toast means no request was sent.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Uses the most-liked server radio's name, which the server refuses here.
        field(R.id.et_nom_radio).setText(SettingsJobsTest.popular(host).get(0));
        field(R.id.et_url_flux).setText("http://radio.example/live");
        field(R.id.et_url_image).setText("");
        click(host, R.id.bt_ajouter);
        host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.activity.getString(R.string.erreur_ajout), ShadowToast.getTextOfLatestToast());
        // The name and stream fields are no longer red, and the server stored no suggestion.
        assertTrue(!red(R.id.et_nom_radio) && !red(R.id.et_url_flux) && host.server.getSuggestions().isEmpty());
        // The add button is still shown after the refusal.
        assertTrue(field(R.id.bt_ajouter).isShown());
    }

    // PageParam rows: podcasts and all-apps only with the manager's parameters; notifications and battery rows only while not granted.
    @Test
    public void settingsRowsShown() {
        host.launch();
        click(host, R.id.iv_menu_side);
        int[] rows = {R.id.rl_podcasts, R.id.rl_all_ours_apps, R.id.rl_allow_notifications, R.id.rl_optimization};
        // The expected visibility at start for each row in rows, by index.
        boolean[] shown = {false, false, true, true};
        for (int i = 0; i < rows.length; i++) assertEquals(shown[i], host.activity.findViewById(rows[i]).isShown());
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf((PowerManager) host.app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(host.app.getPackageName(), true);
        // Goes back and reopens the side menu so the rows are checked again with both grants in
        // place.
        host.activity.onBackPressed();
        click(host, R.id.iv_menu_side);
        for (int i = 0; i < rows.length; i++) assertEquals(false, host.activity.findViewById(rows[i]).isShown());
    }
}
