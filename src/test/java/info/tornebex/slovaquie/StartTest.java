/*
 * Launches the app against the radio server replacement and checks that the first three grid
 * entries match the server's three most-liked SK radios. It also checks the tab titles, the search
 * field and the remove-ads controls. It then stops the server and relaunches, checking that the
 * grid still shows radios from cached data in the same order, with a refresh icon.
 */
package info.tornebex.slovaquie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import info.tornebex.utils.MyBdd;
import info.tornebex.utils.MyBddParam;
import radioserver.RadioServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void startShowsTheServersRadios() {
        ParamGestionApp stored = new ParamGestionApp();
        stored.REMOVE_ADS = true;
        // Stores a ParamGestionApp with REMOVE_ADS set in the app database before launch, so the
        // app reads it at start.
        new MyBddParam(new MyBdd(host.app).getLink()).setParamGestionApp(stored);
        host.launch();
        // Sorting on the negated NB_LIKES orders the server's radios from most to fewest likes.
        List<String> popular = host.serverNames("SK", Comparator.comparingInt((RadioServer.Radio r) -> -r.NB_LIKES));
        host.waitFor(() -> host.gridNames().size() > 3);
        System.out.println(host.gridNames());
        System.out.println(AppHost.texts(host.activity.getWindow().getDecorView(), new java.util.ArrayList<>()));
        // Only the first three entries are compared, matching the size the wait above guarantees.
        assertEquals(popular.subList(0, 3), host.gridNames().subList(0, 3));
        MainActivity a = host.activity;
        assertTrue(AppHost.texts(a.findViewById(R.id.msrv), new ArrayList<>()).containsAll(List.of(a.getString(R.string.all_radios), a.getString(R.string.recent), a.getString(R.string.favoris), a.getString(R.string.local))));
        assertTrue(a.findViewById(R.id.et_search).isShown());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_bt_removes_ads).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_remove_ads).getVisibility());
        host.server.stop();
        host.launch();
        // With the server stopped, the grid can only come from data kept by the earlier launch.
        List<String> cached = host.gridNames();
        assertTrue(cached.size() > 3);
        // The cached grid must be a leading slice of the server's popularity order, whatever its
        // length beyond three.
        assertEquals(popular.subList(0, cached.size()), cached);
        assertTrue(host.activity.findViewById(R.id.iv_refresh).isShown());
    }
}
