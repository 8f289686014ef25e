/*
 * Robolectric tests that drive the whole app through its views, its notification, a media browser
 * and its home-screen widget, against the test radio server in AppHost. They cover playback, song
 * history, similar radios, the sleep timer, the media-browser tree and the widget. setUp registers
 * a ShadowMediaPlayer create listener that stores each new player in the static mp, so state()
 * always reads the most recently created player. The static helpers and mp are shared with
 * PlayerRulesTest through static imports. The song titles the server lists for a radio are what
 * the player is expected to show once that stream plays. Each test launches the activity itself.
 */
package info.tornebex.slovaquie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.ISessionCallback;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import info.tornebex.utils.MyPlayerService;
import info.tornebex.widget.StackWidgetProvider;
import radioserver.RadioServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    /**
     * Include ids of the two halves of the player page. The same child ids are looked up under one
     * or the other.
     */
    static final int COLLAPSED = R.id.include_page_player_collapsed, EXPANDED = R.id.include_page_player_expanded;
    /**
     * Static so PlayerRulesTest can read it. It always points at the latest player, so after a
     * stop and restart it is the new instance.
     */
    static MediaPlayer mp;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Cleared before registering the listener so a player left over from an earlier test is
        // never read.
        mp = null;
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mp = player);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Scopes the lookup to one half of the player page. An unscoped findViewById returns the first
     * match in the tree, and the ids exist in both halves.
     */
    static View player(AppHost h, int include, int id) {
        return h.activity.findViewById(R.id.include_page_player).findViewById(include).findViewById(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * The expanded title line, which shows the buffering text, a percentage, a song title or the
     * error message.
     */
    static String shown(AppHost h) {
        return text(player(h, EXPANDED, R.id.tv_titre));
    }

    static String name(AppHost h) {
        return text(player(h, EXPANDED, R.id.tv_nom_radio));
    }

    /**
     * Resource id the play/pause drawable was created from, compared against R.mipmap.play and
     * R.mipmap.pause.
     */
    static int icon(AppHost h) {
        return shadowOf(((ImageView) h.activity.findViewById(R.id.iv_bt_play_pause)).getDrawable()).getCreatedFromResId();
    }

    static ShadowMediaPlayer.State state() {
        return shadowOf(mp).getState();
    }

    /**
     * Finds the radio by exact name. get() throws if no server radio has that name.
     */
    static List<String> songs(AppHost h, String name) {
        return h.server.getSongs(h.server.getRadios().stream().filter(r -> r.NOM.equals(name)).findFirst().get().ID);
    }

    /**
     * Opens the side menu, clicks the entry, then idles so the page is laid out before later
     * lookups.
     */
    static void open(AppHost h, int menuItem) {
        h.activity.findViewById(R.id.iv_menu_side).performClick();
        h.activity.findViewById(menuItem).performClick();
        h.idle(20);
    }

    /**
     * Returns only once the title is one of that radio's songs and the player is STARTED.
     */
    static void tapPlaying(AppHost h, String name) {
        h.cell(name).performClick();
        h.waitFor(() -> songs(h, name).contains(shown(h)) && state() == ShadowMediaPlayer.State.STARTED);
    }

    /**
     * One text per child, in child order.
     */
    static List<String> rows(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i).findViewById(id)));
        return out;
    }

    /**
     * Inflates the first posted notification's content view into a throwaway FrameLayout, so its
     * buttons can be clicked like normal views.
     */
    View notificationView() {
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().get(0).contentView.apply(host.app, new FrameLayout(host.app));
    }

    /**
     * Waits only for the expanded radio name to change; playback state is checked separately.
     */
    void moveTo(View button, String radio) {
        button.performClick();
        host.waitFor(() -> name(host).equals(radio));
    }

    // Tap plays (buffering, then the stream's title), next/previous from player and notification, volume, stops, error.
    @Test
    public void playARadio() {
        host.launch();
        List<String> grid = host.gridNames();
        // Taps the second cell, so next and previous both have a neighbour in the grid.
        host.cell(grid.get(1)).performClick();
        host.idle(20);
        // Checked right after the tap, before the stream plays: name, buffering text and the pause
        // icon.
        assertEquals(grid.get(1), text(player(host, COLLAPSED, R.id.tv_nom_radio)));
        assertEquals(host.activity.getString(R.string.buffering), shown(host));
        assertEquals(R.mipmap.pause, icon(host));
        host.waitFor(() -> songs(host, grid.get(1)).contains(shown(host)));
        assertEquals(ShadowMediaPlayer.State.STARTED, state());

        // Next and previous follow grid order (grid 1 to 2 and back), both from the player and
        // from the notification. The notification is re-inflated each time because its content
        // changes with the radio.
        moveTo(player(host, EXPANDED, R.id.iv_next), grid.get(2));
        moveTo(player(host, EXPANDED, R.id.iv_previous), grid.get(1));
        moveTo(notificationView().findViewById(R.id.iv_bt_next), grid.get(2));
        moveTo(notificationView().findViewById(R.id.iv_bt_previous), grid.get(1));
        host.waitFor(() -> state() == ShadowMediaPlayer.State.STARTED);

        // Taps the collapsed title row before the volume bar is used.
        player(host, COLLAPSED, R.id.ll_nom_titre).performClick();
        SeekBar bar = host.activity.findViewById(R.id.seekBar_volume);
        AudioManager am = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        bar.setProgress(bar.getMax() / 2);
        // Half the bar is expected to give half the music stream's maximum, with integer division
        // on both sides.
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Tapping the playing radio's cell again stops it: play icon, and the player released to
        // END.
        host.cell(grid.get(1)).performClick();
        host.idle(20);
        assertEquals(R.mipmap.play, icon(host));
        assertEquals(ShadowMediaPlayer.State.END, state());
        // The play/pause button alternates start and stop. Each stop releases the player, so every
        // restart is a new mp.
        host.activity.findViewById(R.id.ll_bt_play_pause).performClick();
        host.waitFor(() -> state() == ShadowMediaPlayer.State.STARTED);
        host.activity.findViewById(R.id.ll_bt_play_pause).performClick();
        host.idle(20);
        assertEquals(ShadowMediaPlayer.State.END, state());
        host.activity.findViewById(R.id.ll_bt_play_pause).performClick();
        host.waitFor(() -> state() == ShadowMediaPlayer.State.STARTED);
        host.activity.findViewById(R.id.ll_bt_close).performClick();
        host.idle(20);
        assertEquals(View.GONE, host.activity.findViewById(R.id.include_page_player).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, state());

        // Server ID of the fourth grid radio, whose stream is made to fail.
        int failing = host.server.getRadios().stream().filter(r -> r.NOM.equals(grid.get(3))).findFirst().get().ID;
        host.failStream(failing);
        host.cell(grid.get(3)).performClick();
        // Waits until the server has recorded the failed stream, then checks the error text and
        // the play icon.
        host.waitFor(() -> host.server.getStreamErrors().contains(failing));
        assertEquals(host.activity.getString(R.string.erreur_lecture_radio), shown(host));
        assertEquals(R.mipmap.play, icon(host));
    }

    // The stream's titles are kept and listed newest first; an empty history says so.
    @Test
    public void songHistory() {
        host.launch();
        open(host, R.id.rl_my_download);
        // Before anything plays, the history page shows its empty message.
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.tv_no_histo).getVisibility());
        host.activity.onBackPressed();
        String radio = host.gridNames().get(0);
        List<String> songs = songs(host, radio);
        host.cell(radio).performClick();
        // indexOf > 0 means at least the second server song is showing, so at least two titles
        // have been heard.
        host.waitFor(() -> songs.indexOf(shown(host)) > 0);
        open(host, R.id.rl_my_download);
        ViewGroup list = host.activity.findViewById(R.id.rv_histo);
        // Takes as many songs from the start of the server list as there are history rows, then
        // reverses them to get newest first.
        List<String> heard = new ArrayList<>(songs.subList(0, list.getChildCount()));
        Collections.reverse(heard);
        assertTrue(heard.size() >= 2);
        assertEquals(heard, rows(list, R.id.tv_titre_chanson));
        assertEquals(Collections.nCopies(heard.size(), radio), rows(list, R.id.tv_radio_chanson));
        assertEquals(View.GONE, host.activity.findViewById(R.id.tv_no_histo).getVisibility());
    }

    // Up to three radios sharing a word with the current one; tapping one plays it.
    @Test
    public void similarRadios() {
        host.launch();
        String radio = host.gridNames().get(1);
        host.cell(radio).performClick();
        player(host, COLLAPSED, R.id.ll_nom_titre).performClick();
        ViewGroup similar = (ViewGroup) player(host, EXPANDED, R.id.ll_similar_radios);
        host.waitFor(() -> similar.getChildCount() > 0);
        List<String> names = rows(similar, R.id.tv_nom_radio);
        // At most three entries, and the current radio is never among them.
        assertTrue(names.size() <= 3 && !names.contains(radio));
        for (String n : names)
            assertTrue(n, !Collections.disjoint(List.of(n.split(" ")), List.of(radio.split(" "))));
        similar.getChildAt(0).performClick();
        host.waitFor(() -> songs(host, names.get(0)).contains(shown(host)));
        assertEquals(names.get(0), name(host));
    }

    static void pick(AppHost h, int picker, String label) {
        // The picker's first child is a row of option views. Every option whose text equals the
        // label gets clicked.
        ViewGroup row = (ViewGroup) ((ViewGroup) h.activity.findViewById(picker)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++)
            if (text(row.getChildAt(i)).equals(label)) row.getChildAt(i).performClick();
    }

    // 1 h 15 picked shows 01:15:00, counts down, and stops playback at zero.
    @Test
    public void sleepTimer() {
        host.launch();
        tapPlaying(host, host.gridNames().get(0));
        open(host, R.id.rl_timer);
        pick(host, R.id.spinner_heure, "1");
        pick(host, R.id.spinner_minute, "15");
        TextView bar = host.activity.findViewById(R.id.tv_timer);
        // 1 hour and 15 minutes shows as 01:15:00 before OK is pressed.
        assertEquals("01:15:00", bar.getText().toString());
        host.activity.findViewById(R.id.iv_ok).performClick();
        host.waitFor(() -> bar.getText().toString().equals("01:14:59"));
        // Seventy-five one-minute steps cover the full 1 h 15, after which the bar must read OFF
        // and playback must have stopped.
        for (int i = 0; i < 75; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("OFF", bar.getText().toString());
        assertEquals(ShadowMediaPlayer.State.END, state());
        assertEquals(R.mipmap.play, icon(host));
    }

    // A media browser lists the server's popular and favourite radios and plays the chosen one; a failed fetch reaches it as an error.
    @Test
    public void androidAuto() throws Exception {
        host.launch();
        String liked = host.gridNames().get(2);
        // A long click likes the radio. The wait then confirms the server stored a like for this
        // device's identifier.
        host.cell(liked).performLongClick();
        String device = host.activity.myBddParam.getIdentifiant(host.app);
        host.waitFor(() -> !host.server.getLikes(device).isEmpty());
        ComponentName cn = new ComponentName(host.app, MyPlayerService.class);
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        // Maps the MediaBrowserServiceCompat bind intent for this component to the running
        // service's binder, so connect() reaches the service already created by the app.
        shadowOf(host.app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(cn), cn, host.service.get().onBind(bind));
        boolean[] connected = {false};
        MediaBrowserCompat browser = new MediaBrowserCompat(host.app, cn, new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }
        }, null);
        browser.connect();
        host.waitFor(() -> connected[0]);
        // Maps each parent id to its children's media ids, in order.
        Map<String, List<String>> children = new HashMap<>();
        // Maps each loaded item's title to its media id, across all parents, so names can be
        // turned into ids.
        Map<String, String> ids = new HashMap<>();
        MediaBrowserCompat.SubscriptionCallback cb = new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items) {
                children.put(parentId, items.stream().map(i -> i.getMediaId()).collect(Collectors.toList()));
                items.forEach(i -> ids.put(i.getDescription().getTitle().toString(), i.getMediaId()));
            }
        };
        // Subscribes to the root, then to both children, waiting for each to load.
        for (String parent : List.of(browser.getRoot(), "popular", "fav_radios")) {
            browser.subscribe(parent, cb);
            host.waitFor(() -> children.containsKey(parent));
        }
        assertEquals(List.of("popular", "fav_radios"), children.get(browser.getRoot()));
        List<String> popular = host.serverNames("SK", Comparator.comparingInt((RadioServer.Radio r) -> -r.NB_LIKES));
        // The popular list must follow the server's SK radios sorted by likes, most liked first.
        assertEquals(popular.stream().map(ids::get).collect(Collectors.toList()), children.get("popular"));
        // The favourites list holds only the radio liked above.
        assertEquals(List.of(ids.get(liked)), children.get("fav_radios"));

        MediaSessionCompat session = ReflectionHelpers.getField(host.service.get(), "session");
        // Reaches the framework session's callback stub so the play request arrives the way a
        // system caller's would, with package "android.car".
        ISessionCallback system = ReflectionHelpers.getField(session.getMediaSession(), "mCbStub");
        system.onPlayFromMediaId("android.car", 0, 0, ids.get(liked), null);
        host.waitFor(() -> songs(host, liked).contains(shown(host)));
        assertEquals(liked, name(host));

        // With the server stopped, a new subscription to popular must end in onError.
        host.server.stop();
        boolean[] failed = {false};
        browser.subscribe("popular", new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onError(String parentId) {
                failed[0] = true;
            }
        });
        host.waitFor(() -> failed[0]);
    }

    // The widget lists the cached radios; its tap opens the app playing that radio.
    @Test
    public void widget() {
        host.launch();
        AppWidgetManager awm = AppWidgetManager.getInstance(host.app);
        ComponentName cn = new ComponentName(host.app, StackWidgetProvider.class);
        // Binds widget id 7 to the provider, then sends it an update broadcast.
        shadowOf(awm).bindAppWidgetId(7, cn);
        host.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(cn)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7}));
        host.idle(20);
        ViewGroup list = shadowOf(awm).getViewFor(7).findViewById(R.id.ll_widget_radios);
        List<String> shownNames = AppHost.texts(list, new ArrayList<>());
        assertTrue(shownNames.size() > 2);
        // The widget rows are the first grid names, in grid order.
        assertEquals(host.gridNames().subList(0, shownNames.size()), shownNames);
        list.getChildAt(2).performClick();
        // The row click starts an activity. Launching that intent must open the app playing the
        // third row's radio.
        host.launch(shadowOf(host.app).getNextStartedActivity());
        host.waitFor(() -> songs(host, shownNames.get(2)).contains(shown(host)));
        assertEquals(shownNames.get(2), name(host));
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
    }
}
