package info.tornebex.slovaquie;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;
import java.util.List;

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
        host.launch();
        List<String> popular = host.serverNames("SK", Comparator.comparingInt((RadioServer.Radio r) -> -r.NB_LIKES));
        host.waitFor(() -> host.gridNames().size() > 3);
        System.out.println(host.gridNames());
        System.out.println(AppHost.texts(host.activity.getWindow().getDecorView(), new java.util.ArrayList<>()));
        assertEquals(popular.subList(0, 3), host.gridNames().subList(0, 3));
    }
}
