/*
 * Robolectric tests that go through the side-menu settings pages against the test server. They
 * cover the alarm set through dialogs and checked in ShadowAlarmManager, the add-radio form, the
 * column count and theme, and the remaining link and popup rows. The click helpers assert a view
 * is shown before clicking it, then idle. get fetches a raw page from the server, and popular
 * lists SK radios by likes. setTime, setRadio and toggleDays fill the alarm dialogs, next computes
 * the expected trigger time, and reboot clears alarms before a boot broadcast. setUp makes the
 * shadow report that exact alarms may be scheduled.
 */
package info.tornebex.slovaquie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import info.tornebex.objet.JsonDataNeedsPageAjoutRadio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import radioserver.RadioServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    AppHost host;
    ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        alarms = alarms(host);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void tearDown() {
        host.close();
    }

    static ShadowAlarmManager alarms(AppHost host) {
        return shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
    }

    static void click(AppHost host, View root, int id) {
        // Asserting isShown makes a click on a hidden or off-screen view fail the test instead of
        // firing anyway.
        assertTrue(root.findViewById(id).isShown());
        root.findViewById(id).performClick();
        host.idle(20);
    }

    static void click(AppHost host, int id) {
        // Searches the whole window, so ids outside the activity's content view are found too.
        click(host, host.activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String get(AppHost host, String path) throws Exception {
        // Reads the full response as UTF-8 text; try-with-resources closes the stream.
        try (InputStream in = new URL(host.server.getBaseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static List<String> popular(AppHost host) {
        return host.serverNames("SK", Comparator.comparingInt((RadioServer.Radio r) -> -r.NB_LIKES));
    }

    static void clickValue(AppHost host, int row) {
        click(host, host.activity.findViewById(row), R.id.tv_value);
    }

    static void setTime(AppHost host, int hour, int minute) {
        // Tapping the time row opens a TimePickerDialog. The latest dialog is set and confirmed.
        clickValue(host, R.id.include_elt_alarm_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void setRadio(AppHost host, int index) {
        clickValue(host, R.id.include_elt_alarm_radio);
        // The radio list first shows a ProgressDialog while it loads. The helper waits until the
        // latest dialog is something else.
        host.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog radios = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must list the server's radios in likes order, so row i is the i-th most liked
        // radio.
        assertEquals(popular(host).get(index), radios.getListView().getItemAtPosition(index));
        shadowOf(radios).clickOnItem(index);
    }

    static void toggleDays(AppHost host, DayOfWeek... days) {
        clickValue(host, R.id.include_elt_alarm_repeat);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Matches rows against each day's full name in the default locale. Clicking a row toggles
        // that day.
        for (DayOfWeek d : days)
            for (int i = 0; i < list.getCount(); i++)
                if (list.getItemAtPosition(i).equals(d.getDisplayName(TextStyle.FULL, Locale.getDefault())))
                    list.performItemClick(null, i, i);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Scans forward from today for the first hour:minute that is after now and falls on one of the
     * days, or on any day if none are given. The result is epoch millis in the system zone.
     * Example: at Monday 10:00 with 22:30 and Monday or Wednesday, it returns today at 22:30. At
     * Monday 23:00 it returns Wednesday at 22:30.
     */
    static long next(int hour, int minute, DayOfWeek... days) {
        LocalDateTime now = LocalDateTime.now();
        for (int d = 0; ; d++) {
            LocalDateTime t = now.toLocalDate().plusDays(d).atTime(hour, minute);
            if (t.isAfter(now) && (days.length == 0 || Arrays.asList(days).contains(t.getDayOfWeek())))
                return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
    }

    static void reboot(AppHost host) {
        AlarmManager am = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        // Cancels every scheduled alarm by its PendingIntent, so any alarm present afterwards was
        // re-armed by the boot broadcast.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms(host).getScheduledAlarms()) am.cancel(a.operation);
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.idle(20);
    }

    // Time, server radio and days set through the dialogs; enabling schedules; firing plays and re-arms; boot re-arms; disabling cancels.
    @Test
    public void alarm() {
        host.launch();
        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_alarm);
        // Twelve hours from the current hour, wrapped by % 24. For example, at 15:xx the alarm is
        // set for 03:30.
        int hour = (LocalDateTime.now().getHour() + 12) % 24;
        DayOfWeek today = LocalDateTime.now().getDayOfWeek();
        setTime(host, hour, 30);
        setRadio(host, 1);
        // Repeats on today and two days later. next() gets the same days, so both sides agree on
        // the first occurrence.
        toggleDays(host, today, today.plus(2));
        click(host, R.id.tv_enabled_alarm);
        long expected = next(hour, 30, today, today.plus(2));
        assertEquals(expected, alarms.peekNextScheduledAlarm().triggerAtTime);

        // Firing the alarm must play the chosen radio (second most liked) and re-arm the alarm for
        // the same next occurrence.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        host.idle(50);
        assertEquals(popular(host).get(1), host.service.get().radio.getNom());
        assertTrue(host.service.get().isPlaying());
        assertEquals(expected, alarms.peekNextScheduledAlarm().triggerAtTime);

        // After every alarm is cancelled, the boot broadcast must schedule the alarm again at the
        // same time.
        reboot(host);
        assertEquals(expected, alarms.peekNextScheduledAlarm().triggerAtTime);
        click(host, R.id.tv_disabled_alarm);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    // The spinners hold the server's countries and categories; a valid form is stored by the server and the success toast shows.
    @Test
    public void addRadio() throws Exception {
        // Fetches the form data straight from the server before launch, to know what the spinners
        // should contain.
        JsonDataNeedsPageAjoutRadio needs = new Gson().fromJson(get(host, "/radio/api/needs/page_ajout/ANDROID/x/en"), JsonDataNeedsPageAjoutRadio.class);
        host.launch();
        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_ajout);
        Spinner pays = host.activity.findViewById(R.id.spinner_pays);
        Spinner cats = host.activity.findViewById(R.id.spinner_categories);
        host.waitFor(() -> pays.getCount() > 1);
        // Each spinner holds one entry more than the server list, and server item i sits at
        // position i + 1.
        assertEquals(needs.PAYS.length + 1, pays.getCount());
        assertEquals(needs.CATEGORIES.length + 1, cats.getCount());
        // Uses the last country and the last category, so the + 1 offset is checked at the far end
        // of each list.
        int p = needs.PAYS.length - 1, c = needs.CATEGORIES.length - 1;
        assertEquals(needs.PAYS[p].NOM, pays.getItemAtPosition(p + 1));
        assertEquals(needs.CATEGORIES[c].NOM, cats.getItemAtPosition(c + 1));

        ((TextView) host.activity.findViewById(R.id.et_nom_radio)).setText("Radio Tatry");
        ((TextView) host.activity.findViewById(R.id.et_url_flux)).setText("https://tatry.example/live");
        ((TextView) host.activity.findViewById(R.id.et_url_site)).setText("https://tatry.example");
        ((TextView) host.activity.findViewById(R.id.cb_privacy)).performClick();
        pays.setSelection(p + 1);
        cats.setSelection(c + 1);
        click(host, R.id.bt_ajouter);
        host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.activity.getString(R.string.demande_envoye), ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.server.getSuggestions().size());
        java.util.Map<String, String> s = host.server.getSuggestions().get(0);
        // The server stores the country by its CODE and the category by its ID, not by the shown
        // names.
        assertEquals(Arrays.asList("Radio Tatry", "https://tatry.example/live", "https://tatry.example", needs.PAYS[p].CODE, needs.CATEGORIES[c].ID),
                Arrays.asList(s.get("nom"), s.get("flux"), s.get("site"), s.get("pays"), s.get("categorie")));
    }

    // Settings display rows: the column count regrids the list and is kept; dark theme restarts in night mode, light back in day mode.
    @Test
    public void settingsColumnsAndTheme() {
        host.launch();
        RecyclerView list = host.activity.findViewById(R.id.listView_radio);
        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_home_display);
        AlertDialog cols = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reads the fifth choice of the column dialog as a number before picking it.
        int chosen = Integer.parseInt(cols.getListView().getItemAtPosition(4).toString());
        shadowOf(cols).clickOnItem(4);
        host.idle(20);
        assertEquals(chosen, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(String.valueOf(chosen), text(host.activity.findViewById(R.id.include_page_param), R.id.tv_home_display));

        // Theme choice 1 is dark and 0 is light, tried in that order so the second pass undoes the
        // first.
        for (int theme : new int[]{1, 0}) {
            click(host, R.id.iv_menu_side);
            click(host, R.id.rl_theme);
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(theme);
            // Picking a theme finishes the activity. The activity it started is launched in its
            // place.
            assertTrue(host.activity.isFinishing());
            host.launch(shadowOf(host.app).getNextStartedActivity());
            // Keeps only the night bits of uiMode.
            int night = host.activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            assertEquals(theme == 1 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO, night);
            assertEquals(theme == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
            // The list is looked up again in the new activity; its column count must survive the
            // restart.
            list = host.activity.findViewById(R.id.listView_radio);
            assertEquals(chosen, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        }
    }

    // The other settings rows: share, rate, privacy page, notifications, battery, consent, podcasts, all apps, remove ads (unpaid).
    @Test
    @Config(qualifiers = "sk-rSK")
    public void settingsLinksAndPopups() throws Exception {
        host.launch();
        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_share);
        // The share intent is wrapped in a chooser. The real ACTION_SEND intent is its
        // EXTRA_INTENT.
        Intent share = shadowOf(host.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(host.activity.getString(R.string.url_app), share.getStringExtra(Intent.EXTRA_TEXT));

        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_rate_this_app);
        click(host, host.activity.findViewById(R.id.include_popup_rating), R.id.ll_yes);
        assertEquals("market://details?id=" + host.app.getPackageName(), shadowOf(host.app).getNextStartedActivity().getDataString());
        // Answering yes opens the store page and records that rating is done.
        assertTrue(host.activity.myBddParam.isRatingDone());

        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_privacy_policy);
        // Converts the server's HTML policy to plain text with Html.fromHtml, then waits for the
        // page to show exactly that text.
        String policy = Html.fromHtml(get(host, "/privacy_policy.html")).toString();
        host.waitFor(() -> text(host.activity.findViewById(R.id.include_privacy), R.id.tv_text_message).equals(policy));

        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_allow_notifications);
        Intent notif = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notif.getAction());
        assertEquals(host.app.getPackageName(), notif.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_optimization);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(host.app).getNextStartedActivity().getAction());
        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_consent);
        View consent = host.activity.findViewById(R.id.include_block_rgpd_page_1);
        assertTrue(consent.isShown());
        click(host, consent, R.id.bt_accept);

        // Feeds a parameter object straight into the app's event handler, as if received remotely.
        // It sets a podcast link, turns on the all-apps link and enables remove ads.
        ParamGestionApp param = new ParamGestionApp();
        param.LIEN_PARTENAIRE = "https://podcasts.example/sk";
        param.LINK_ALL_APPS_ALLOWED = true;
        param.REMOVE_ADS = true;
        host.activity.gestionApp.onEvent.onParamReceived(param);
        click(host, R.id.rl_podcasts);
        assertEquals(param.LIEN_PARTENAIRE, shadowOf(host.app).getNextStartedActivity().getDataString());
        click(host, R.id.iv_menu_side);
        click(host, R.id.rl_all_ours_apps);
        assertEquals(Intent.ACTION_VIEW, shadowOf(host.app).getNextStartedActivity().getAction());

        click(host, R.id.rl_remove_ads);
        View popup = host.activity.findViewById(R.id.include_popup_remove_ads);
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The new price must contain at least one digit.
        assertTrue(text(popup, R.id.tv_new_price).matches(".*\\d.*"));
        click(host, popup, R.id.ll_yes);
        // Saying yes without a completed purchase leaves ads on, and the remove-ads row stays
        // visible.
        assertFalse(host.activity.myBddParam.isAdsRemoved());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.rl_remove_ads).getVisibility());
    }
}
