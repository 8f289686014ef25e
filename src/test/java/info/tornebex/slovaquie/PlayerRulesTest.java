/*
 * Robolectric tests for finer player rules: buffering thresholds and text, the ends of the volume
 * bar, timer text and reset, and the order of similar radios. They reuse PlayerJobsTest's helpers
 * and its static mp. setUp gives every data source a media info of 3_600_000 ms duration and
 * 60_000 ms preparation delay. The player therefore stays unprepared for a minute of looper time,
 * which leaves the buffering phase open for buffered() to feed updates by hand.
 * timerSecondsAndBarText replaces this with a 300 ms delay so its tapPlaying call finishes
 * quickly.
 */
package info.tornebex.slovaquie;

import static info.tornebex.slovaquie.PlayerJobsTest.COLLAPSED;
import static info.tornebex.slovaquie.PlayerJobsTest.EXPANDED;
import static info.tornebex.slovaquie.PlayerJobsTest.mp;
import static info.tornebex.slovaquie.PlayerJobsTest.pick;
import static info.tornebex.slovaquie.PlayerJobsTest.player;
import static info.tornebex.slovaquie.PlayerJobsTest.shown;
import static info.tornebex.slovaquie.PlayerJobsTest.state;
import static info.tornebex.slovaquie.PlayerJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import radioserver.RadioServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        mp = null;
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mp = player);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 60_000));
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Calls the buffering listener the app registered on the current player, as the framework
     * would, with the given percentage. It then idles so the views update.
     */
    void buffered(int percent) {
        ((MediaPlayer.OnBufferingUpdateListener) ReflectionHelpers.getField(mp, "mOnBufferingUpdateListener")).onBufferingUpdate(mp, percent);
        host.idle(20);
    }

    void idleFor(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    // MainActivity.OnPlayerBufferingListener: up to 70 % stays buffering, above it plays, and once playing updates are ignored.
    @Test
    public void bufferingStatesAndSeventyPercentRule() {
        host.launch();
        host.cell(host.gridNames().get(0)).performClick();
        buffered(40);
        // 40 % leaves the state at 1, and the title shows a percentage.
        assertEquals(1, host.activity.mGestionRadio.getEtatCourant());
        assertTrue(shown(host).endsWith("%"));
        buffered(70);
        assertEquals(1, host.activity.mGestionRadio.getEtatCourant());
        // 71 % is the first value above the 70 % limit. State 0 follows, and the title switches to
        // the buffering text.
        buffered(71);
        assertEquals(0, host.activity.mGestionRadio.getEtatCourant());
        assertEquals(host.activity.getString(R.string.buffering), shown(host));
        // Once the state is 0, a lower update (30 %) changes neither the state nor the text.
        buffered(30);
        assertEquals(0, host.activity.mGestionRadio.getEtatCourant());
        assertEquals(host.activity.getString(R.string.buffering), shown(host));
    }

    // MyBuffering: "/ N%" and "N%" rising from 0 up to 100 while buffering, then the stream's title.
    @Test
    public void bufferingText() {
        host.launch();
        String radio = host.gridNames().get(0);
        host.cell(radio).performClick();
        buffered(10);
        // Although 10 % was reported, the text starts at 0 %. The collapsed line repeats the
        // expanded text after a "/ " prefix.
        assertEquals("/ 0%", text(player(host, COLLAPSED, R.id.tv_titre)));
        assertEquals("0%", shown(host));
        // After 2 s the number has risen on its own, with no further buffering update.
        idleFor(Duration.ofSeconds(2));
        String percent = shown(host);
        assertTrue(percent, Integer.parseInt(percent.replace("%", "")) > 0);
        assertEquals("/ " + percent, text(player(host, COLLAPSED, R.id.tv_titre)));
        // 32 s in, the text reads 100 %. The later 60 s step passes the one-minute preparation
        // delay, after which a song title replaces it.
        idleFor(Duration.ofSeconds(30));
        assertEquals("100%", shown(host));
        idleFor(Duration.ofSeconds(60));
        host.waitFor(() -> PlayerJobsTest.songs(host, radio).contains(shown(host)));
        assertEquals("/ " + shown(host), text(player(host, COLLAPSED, R.id.tv_titre)));
    }

    // The volume bar keeps clear of its ends but sets full volume and silence there.
    @Test
    public void volumeAtClampedEnds() {
        host.launch();
        host.cell(host.gridNames().get(0)).performClick();
        host.idle(20);
        player(host, COLLAPSED, R.id.ll_nom_titre).performClick();
        SeekBar bar = host.activity.findViewById(R.id.seekBar_volume);
        AudioManager am = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        // Setting the bar to its maximum gives full volume, yet the bar is moved back below max -
        // 1.
        bar.setProgress(bar.getMax());
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(bar.getProgress() < bar.getMax() - 1);
        // Setting 0 gives silence, yet the bar is moved back above 1.
        bar.setProgress(0);
        assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(bar.getProgress() > 1);
    }

    // PageTimer: the picked hours and 5-minute steps in the bar, OFF at zero, and RESET ends the countdown.
    @Test
    public void timerSecondsAndBarText() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 300));
        host.launch();
        PlayerJobsTest.tapPlaying(host, host.gridNames().get(0));
        PlayerJobsTest.open(host, R.id.rl_timer);
        TextView bar = host.activity.findViewById(R.id.tv_timer);
        pick(host, R.id.spinner_heure, "2");
        pick(host, R.id.spinner_minute, "5");
        // The hour picker's 2 and the minute picker's 5 show as 02:05:00, so the minute labels are
        // minutes.
        assertEquals("02:05:00", bar.getText().toString());
        pick(host, R.id.spinner_heure, "0");
        pick(host, R.id.spinner_minute, "0");
        // Zero hours and zero minutes shows OFF rather than 00:00:00.
        assertEquals("OFF", bar.getText().toString());
        pick(host, R.id.spinner_minute, "5");
        assertEquals("00:05:00", bar.getText().toString());
        host.activity.findViewById(R.id.iv_ok).performClick();
        host.waitFor(() -> bar.getText().toString().equals("00:04:59"));
        PlayerJobsTest.open(host, R.id.rl_timer);
        // Reopening the timer page and pressing close cancels the running countdown and resets the
        // bar to OFF.
        host.activity.findViewById(R.id.iv_close).performClick();
        assertEquals("OFF", bar.getText().toString());
        // Six minutes passes the old five-minute mark, and playback is still STARTED, so the
        // cancelled countdown did not stop it.
        idleFor(Duration.ofMinutes(6));
        assertEquals("OFF", bar.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
    }

    // WrapperSimilarRadios: the longest word first, the current radio left out, three at most.
    @Test
    public void similarRadiosWordOrder() {
        host.launch();
        ((TextView) host.activity.findViewById(R.id.et_search)).setText("Kosice City Radio");
        host.waitFor(() -> host.gridNames().equals(List.of("Kosice City Radio")));
        host.cell("Kosice City Radio").performClick();
        ViewGroup similar = (ViewGroup) player(host, EXPANDED, R.id.ll_similar_radios);
        host.waitFor(() -> similar.getChildCount() > 0);
        // Expected list: SK radios with the most likes first, whose names contain "Radio", without
        // the current one, at most three.
        List<String> expected = host.serverNames("SK", Comparator.comparingInt((RadioServer.Radio r) -> -r.NB_LIKES)).stream()
                .filter(n -> n.contains("Radio") && !n.equals("Kosice City Radio")).limit(3).collect(Collectors.toList());
        assertEquals(expected, PlayerJobsTest.rows(similar, R.id.tv_nom_radio));
    }
}
