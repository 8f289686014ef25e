/*
 * Robolectric tests that drive the radio list screen end to end against the local radio server
 * from AppHost, and compare what the grid shows with the server's own data filtered and sorted the
 * same way. Each test starts from a fresh launch and closes the host afterwards. sees polls the
 * grid until it matches or 15 seconds pass, tap clicks the recycler cell whose visible texts
 * contain a string, and json reads the server API directly to learn the expected ids and labels.
 * The shadowed location client always answers with the point LAT, LNG, so the nearest-city lookup
 * is predictable.
 */
package info.tornebex.slovaquie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import radioserver.RadioServer;

/**
 * The tall portrait qualifier lets more grid cells be laid out at once, which matters because
 * gridNames only reads cells that exist as children. Instrumenting the location package lets the
 * shadow below replace the real last-location call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = ListJobsTest.ShadowFusedLocation.class, instrumentedPackages = "com.google.android.gms.location")
public class ListJobsTest {
    AppHost host;
    MainActivity a;

    /**
     * The fake location's coordinates; the city test asks the server for the nearest city to this
     * same point to know which radios to expect.
     */
    static final double LAT = 48.72, LNG = 21.25;

    @Implements(FusedLocationProviderClient.class)
    public static class ShadowFusedLocation {
        @Implementation
        public Task<Location> getLastLocation() {
            Location l = new Location("fused");
            l.setLatitude(LAT);
            l.setLongitude(LNG);
            return Tasks.forResult(l);
        }
    }

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        a = host.launch();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Expected grid for country SK: names of the server radios that pass keep, sorted by order.
     */
    List<String> server(Predicate<RadioServer.Radio> keep, Comparator<RadioServer.Radio> order) {
        return host.server.getRadios().stream().filter(r -> r.PAYS.equals("SK") && keep.test(r)).sorted(order).map(r -> r.NOM).collect(Collectors.toList());
    }

    /**
     * Most likes first; negating the count gives a descending sort, e.g. likes 5, 9, 2 sort as 9,
     * 5, 2, and ties keep server order because sorting an ordered stream is stable.
     */
    static final Comparator<RadioServer.Radio> POPULAR = Comparator.comparingInt(r -> -r.NB_LIKES);

    /**
     * Polls instead of asserting once because the list arrives asynchronously; the final
     * assertEquals reports the difference once the deadline passes.
     */
    void sees(List<String> expected) {
        long end = System.currentTimeMillis() + 15000;
        while (!host.gridNames().equals(expected) && System.currentTimeMillis() < end) host.idle(20);
        assertEquals(expected, host.gridNames());
    }

    /**
     * Waits for the text to appear, then clicks every child cell containing it, so a text shown in
     * two cells clicks both.
     */
    void tap(int recyclerId, String text) {
        RecyclerView rv = a.findViewById(recyclerId);
        host.waitFor(() -> texts(rv).contains(text));
        for (int i = 0; i < rv.getChildCount(); i++)
            if (AppHost.texts(rv.getChildAt(i), new ArrayList<>()).contains(text)) rv.getChildAt(i).performClick();
        host.idle(20);
    }

    static List<String> texts(View v) {
        return AppHost.texts(v, new ArrayList<>());
    }

    void pull() throws Exception {
        // Reads the private mListener field by reflection and invokes it directly; this depends on
        // the library keeping that field name.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swipe))).onRefresh();
    }

    /**
     * isShown also needs every ancestor visible, so a view inside a hidden include reads as not
     * shown.
     */
    boolean shown(int id) {
        return a.findViewById(id).isShown();
    }

    @Test // a pull ends in the widget calling its listener; its spinner animation doesn't run here
    public void radioListPagesRefreshesAndRetries() throws Exception {
        sees(server(r -> true, POPULAR));
        host.server.stop();
        pull();
        host.waitFor(() -> shown(R.id.iv_refresh));
        assertEquals(a.getString(R.string.echec_r_cup_ration_de_la_liste_des_radios), ShadowToast.getTextOfLatestToast());
        // Same port, because api.host was set from the first server's base URL and the app keeps
        // using it.
        RadioServer again = new RadioServer(host.server.getPort());
        again.start();
        try {
            a.findViewById(R.id.iv_refresh).performClick();
            host.waitFor(() -> !shown(R.id.iv_refresh) && !a.swipeRefresh.isRefreshing());
            sees(server(r -> true, POPULAR));
        } finally {
            again.stop();
        }
    }

    @Test
    public void tabsReloadAndSortIsKept() throws Exception {
        tap(R.id.msrv, a.getString(R.string.recent));
        // Recent tab order: newest DATE_AJOUT first.
        sees(server(r -> true, Comparator.comparing((RadioServer.Radio r) -> r.DATE_AJOUT).reversed()));
        search().setText("zzz");
        sees(List.of());
        // An empty search result inside a tab shows that tab's own empty message.
        assertEquals(a.getString(R.string.no_radios_recentes), ((TextView) a.findViewById(R.id.tv_no_radios)).getText().toString());
        search().setText("");
        tap(R.id.msrv, a.getString(R.string.favoris));
        sees(List.of());
        assertEquals(a.getString(R.string.no_radios_favoris), ((TextView) a.findViewById(R.id.tv_no_radios)).getText().toString());
        List<RadioServer.Radio> top = host.server.getRadios().stream().filter(r -> r.PAYS.equals("SK")).sorted(POPULAR).collect(Collectors.toList());
        List<String> liked = new ArrayList<>();
        // Likes are added through the API in the order 2nd, 1st, 3rd most popular, and each name
        // goes to the front, so the expected favourites read [3rd, 1st, 2nd], latest like first.
        for (RadioServer.Radio r : List.of(top.get(1), top.get(0), top.get(2))) {
            json("/like/add/ANDROID/" + r.ID + "/" + a.api.deviceId);
            liked.add(0, r.NOM);
        }
        // Tapping the tab again makes it reload, so likes added directly on the server appear.
        tap(R.id.msrv, a.getString(R.string.favoris));
        sees(liked);
        // Each sort control is checked against a case-insensitive name sort, first descending,
        // then ascending after the order toggle.
        a.findViewById(R.id.tv_sort_by).performClick();
        liked.sort(Comparator.comparing(String::toLowerCase, Comparator.reverseOrder()));
        sees(liked);
        a.findViewById(R.id.tv_order_by).performClick();
        liked.sort(Comparator.comparing(String::toLowerCase));
        sees(liked);
        // After a relaunch, the sort bar and the chosen sort must still apply.
        a = host.launch();
        assertTrue(shown(R.id.ll_sort_by));
        sees(liked);
    }

    @Test
    public void searchFiltersIsKeptAndClears() throws Exception {
        Predicate<RadioServer.Radio> radio = r -> r.NOM.toLowerCase().contains("radio");
        search().setText("radio");
        sees(server(radio, POPULAR));
        // The search text is restored after relaunch and still filters.
        a = host.launch();
        assertEquals("radio", search().getText().toString());
        sees(server(radio, POPULAR));
        int cat = pickCategory(0);
        // Category and search text combine: a radio must pass both.
        sees(server(radio.and(r -> hasCategorie(r, cat)), POPULAR));
        a.findViewById(R.id.iv_effacer).performClick();
        assertEquals("", search().getText().toString());
        sees(server(r -> true, POPULAR));
        search().setText("zzz");
        sees(List.of());
        // Back with search text only clears it and keeps the activity open.
        a.onBackPressed();
        assertEquals("", search().getText().toString());
        assertFalse(a.isFinishing());
        sees(server(r -> true, POPULAR));
    }

    @Test
    public void categoryPageListsAndFilters() throws Exception {
        // Expected category page: the "all" entry, then the server's categories in server order.
        List<String> labels = new ArrayList<>(List.of(a.getString(R.string.all)));
        for (Map<?, ?> c : categories()) labels.add((String) c.get("LIBELLE"));
        RecyclerView rv = a.findViewById(R.id.rv_categorie);
        int cat = pickCategory(0);
        assertFalse(shown(R.id.include_page_categorie));
        sees(server(r -> hasCategorie(r, cat), POPULAR));
        a.findViewById(R.id.include_bar_categorie).performClick();
        // Waits until the picked category, at position 1 after "all", shows its check mark; "all"
        // must show none.
        host.waitFor(() -> rv.getChildAt(1) != null && rv.getChildAt(1).findViewById(R.id.iv_check).isShown());
        assertEquals(labels, texts(rv));
        assertFalse(rv.getChildAt(0).findViewById(R.id.iv_check).isShown());
    }

    EditText search() {
        return a.findViewById(R.id.et_search);
    }

    List<Map<?, ?>> categories() throws Exception {
        return (List<Map<?, ?>>) ((Map<?, ?>) json("/categories/ANDROID/x/SK")).get("CATEGORIES");
    }

    int pickCategory(int i) throws Exception {
        // Touches the search field before opening the category bar, then taps the category at
        // index i in server order.
        search().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        a.findViewById(R.id.include_bar_categorie).performClick();
        Map<?, ?> c = categories().get(i);
        tap(R.id.rv_categorie, (String) c.get("LIBELLE"));
        // Gson reads JSON numbers as Double, hence Number.intValue.
        return ((Number) c.get("ID")).intValue();
    }

    static boolean hasCategorie(RadioServer.Radio r, int id) {
        // A radio matches when any of its category ids equals id.
        return Arrays.stream(r.CATEGORIES).anyMatch(c -> c == id);
    }

    @Test
    public void cityPopupFiltersAndCloseClears() throws Exception {
        tap(R.id.msrv, a.getString(R.string.local));
        // Opens the city popup; typing "ko" searches, and the first city the server returns for
        // that same search is tapped by its "name, region" label.
        a.findViewById(R.id.rl_gris).performClick();
        ((EditText) a.findViewById(R.id.et_text)).setText("ko");
        Map<?, ?> ville = ((List<Map<?, ?>>) json("/villes/ANDROID/x/SK?search=ko")).get(0);
        tap(R.id.rv_histo, ville.get("NOM") + ", " + ville.get("REGION"));
        // Only radios whose VILLE equals the city id are expected, and the popup must be closed
        // after the pick.
        sees(server(r -> r.VILLE.equals(ville.get("ID")), POPULAR));
        assertFalse(shown(R.id.container_popup_ville));
        a.findViewById(R.id.rl_gris).performClick();
        // Closing the popup with the close icon drops the city filter and the full list returns.
        a.findViewById(R.id.iv_close).performClick();
        sees(server(r -> true, POPULAR));
        // Grants the permission and replays its result so the app reads the shadowed location; the
        // expected city is the server's nearest to LAT, LNG.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.onRequestPermissionsResult(MainActivity.LOCATION_PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Object near = ((Map<?, ?>) json("/ville_nearest/ANDROID/x/SK?lat=" + LAT + "&lng=" + LNG)).get("ID");
        sees(server(r -> r.VILLE.equals(near), POPULAR));
    }

    Object json(String path) throws Exception {
        // Parses into plain Gson maps and lists, so tests get ids and labels without going through
        // the app.
        return new Gson().fromJson(new InputStreamReader(new URL(host.server.getBaseUrl() + "/radio/api" + path).openStream()), Object.class);
    }

    @Test
    public void longPressLikesAndFavouritesListIt() {
        String name = host.gridNames().get(2);
        // A long press toggles the like: the first makes this radio the device's only like, and
        // the second, from the favourites tab, removes it.
        host.cell(name).performLongClick();
        int id = host.server.getRadios().stream().filter(r -> r.NOM.equals(name)).findFirst().get().ID;
        host.waitFor(() -> host.server.getLikes(a.api.deviceId).equals(List.of(id)));
        tap(R.id.msrv, a.getString(R.string.favoris));
        sees(List.of(name));
        host.cell(name).performLongClick();
        host.waitFor(() -> host.server.getLikes(a.api.deviceId).isEmpty());
    }

    @Test
    public void backClosesInOrderAndRotationRegrids() {
        // Opens the expanded player, the rating popup, the settings page and the category page,
        // and sets search text; back must first clear the search, then close the layers newest
        // first.
        host.cell(host.gridNames().get(0)).performClick();
        a.findViewById(R.id.ll_nom_titre).performClick();
        a.findViewById(R.id.ll_bt_google_plus).performClick();
        a.findViewById(R.id.iv_menu_side).performClick();
        search().setText("radio");
        search().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        a.findViewById(R.id.include_bar_categorie).performClick();
        int[] order = {R.id.include_page_categorie, R.id.include_popup_rating, R.id.include_page_param, R.id.include_page_player_expanded};
        a.onBackPressed();
        assertEquals("", search().getText().toString());
        for (int id : order) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
            a.onBackPressed();
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        RecyclerView rv = a.findViewById(R.id.listView_radio);
        int columns = ((GridLayoutManager) rv.getLayoutManager()).getSpanCount();
        // Landscape must give more grid columns and portrait the original count again; the
        // activity stays open until the final back finishes it.
        RuntimeEnvironment.setQualifiers("+land");
        host.controller.configurationChange();
        assertTrue(((GridLayoutManager) rv.getLayoutManager()).getSpanCount() > columns);
        RuntimeEnvironment.setQualifiers("+port");
        host.controller.configurationChange();
        assertEquals(columns, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
