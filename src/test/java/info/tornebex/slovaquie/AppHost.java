package info.tornebex.slovaquie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.radios.radiolib.utils.MyIntentService;

import info.tornebex.utils.MyPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import radioserver.RadioServer;

/**
 * Plays Android's part for the tests (and the start command): runs the radio server replacement on
 * a free loopback port with the app pointed at it (api.host), creates the player service and hands
 * its binder to the app's bindService, gives MediaPlayer the media of the streams, delivers the
 * services the app starts, and lets the main looper and the clock run.
 */
public class AppHost {
    public final RadioServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    public final ServiceController<MyPlayerService> service;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    public AppHost() throws Exception {
        // Port 0 lets the system pick a free port; getBaseUrl() carries the real one.
        server = new RadioServer(0);
        server.start();
        // Set before any launch, so the app's API calls reach this server.
        System.setProperty("api.host", server.getBaseUrl());
        // Fixed day mode, so the results don't depend on the system's theme setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Every stream reports a duration of 3,600,000 ms (one hour) and takes 300 ms to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 300));
        service = Robolectric.buildService(MyPlayerService.class).create();
        // One service for the whole host. Every launch binds to this same instance, so its state
        // outlives relaunches.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyPlayerService.class),
                service.get().onBind(new Intent(app, MyPlayerService.class)));
    }

    /** A stream that the media player can't open. */
    public void failStream(int radioId) {
        // The URL must be exactly the one the app builds for that radio; setting it as the data
        // source then throws.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.getBaseUrl() + "/stream/" + radioId), new java.io.IOException("no stream"));
    }

    public MainActivity launch() {
        return launch(new Intent(app, MainActivity.class));
    }

    /** Starts MainActivity as the launcher does and waits for the first list from the server. */
    public MainActivity launch(Intent intent) {
        // The previous activity is torn down first, as on a real relaunch. State the app saved is
        // kept, and the tests rely on that.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // The first list has arrived once the refresh spinner is off.
        waitFor(() -> !activity.swipeRefresh.isRefreshing());
        return activity;
    }

    /** Lets the main looper and the clock run along real time until the condition holds. */
    public void waitFor(BooleanSupplier condition) {
        // After 15 s of real time the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle(20);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached");
        }
    }

    public void idle(long ms) {
        // Order matters. Run the posted work, start the services it asked for, let server threads
        // answer in real time, then run the callbacks they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        deliverStartedServices();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android starts the services the app asks for: the player service and MyIntentService. */
    public void deliverStartedServices() {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            // Each MyIntentService intent gets a fresh service instance. All other intents go to
            // the single player service.
            if (i.getComponent().getClassName().equals(MyIntentService.class.getName()))
                Robolectric.buildService(MyIntentService.class, i).create().startCommand(0, 1);
            else
                service.withIntent(i).startCommand(0, 1);
        }
    }

    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        service.destroy();
        server.stop();
    }

    /** The radio names the grid shows, in order. */
    public List<String> gridNames() {
        RecyclerView rv = activity.findViewById(R.id.listView_radio);
        List<String> names = new ArrayList<>();
        // Only cells currently laid out are counted; cells scrolled away are missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_nom_radio);
            if (tv != null) names.add(tv.getText().toString());
        }
        return names;
    }

    /** The grid cell of a radio, as the user sees it. */
    public View cell(String name) {
        RecyclerView rv = activity.findViewById(R.id.listView_radio);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_nom_radio);
            if (tv != null && tv.getText().toString().equals(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no cell " + name + " in " + gridNames());
    }

    /** The texts shown on screen (visible views only). */
    public static List<String> texts(View v, List<String> out) {
        // A hidden view hides its whole subtree; empty texts are skipped.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Server radios of a country in the order of a tab (likes or date), the server's own data. */
    public List<String> serverNames(String country, java.util.Comparator<RadioServer.Radio> order) {
        List<String> out = new ArrayList<>();
        // The sort is stable, so ties keep the server's order.
        server.getRadios().stream().filter(r -> r.PAYS.equals(country)).sorted(order).forEach(r -> out.add(r.NOM));
        return out;
    }
}
