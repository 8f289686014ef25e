/*
 * Robolectric tests that launch the main activity through AppHost and call its list helpers
 * directly, checking list rules against the test radio server. The rules are: stepping between
 * radios past non-radio rows, dropping stale page requests, which query parameters reach the
 * server, when the category bar shows, and how a permission result is looked up. setUp waits until
 * the list holds exactly as many rows as the server has radios with country SK, so every test
 * starts from a fully loaded list. tearDown closes the host after each test.
 */
package info.tornebex.slovaquie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.view.View;

import com.radios.radiolib.objet.Categorie;
import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.divers.MyWrapper;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import info.tornebex.adapter.ListViewRadio;
import info.tornebex.objet.JsonData;
import info.tornebex.utils.WrapperRadios;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ListRulesTest {
    AppHost host;
    MainActivity a;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        a = host.launch();
        // Counts the server's SK radios so the wait below ends only once the list size matches
        // that count.
        long sk = host.server.getRadios().stream().filter(r -> r.PAYS.equals("SK")).count();
        host.waitFor(() -> a.myListViewRadio.mList.size() == sk);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Keeps the display order and drops rows whose isAd is true, so index i is the i-th radio on
     * screen. The result is a separate list, so rows inserted into mList later leave it unchanged.
     */
    List<UneRadio> radios(ListViewRadio list) {
        return list.mList.stream().filter(o -> !o.isAd()).map(o -> (UneRadio) o).collect(Collectors.toList());
    }

    @Test // ListViewRadio: next/previous step over ad rows and the loading row and wrap at the ends; findRadio by phrase, then word
    public void nextPreviousAndFindSkipAdRows() {
        ListViewRadio list = a.myListViewRadio;
        List<UneRadio> r = radios(list);
        int last = r.size() - 1;
        List<ObjRecyclerViewAbstract> rows = list.mList;
        // After these three inserts the rows read X, r0, r1, X, r2 … r[last-1], X, r[last]. The
        // second insert at index 3 lands between r1 and r2 because the first insert already
        // shifted everything by one. Inserting at size-1 puts a row just before the last radio, so
        // each case below has to step over or wrap past an inserted row.
        rows.add(0, new ObjRecyclerView());
        rows.add(3, new ObjRecyclerView());
        rows.add(rows.size() - 1, new ObjRecyclerView());
        // Each case is {current radio, expected next, expected previous}. The last case uses a
        // radio that is not in the list, and both directions are expected to give r0.
        Object[][] cases = {{r.get(1), r.get(2), r.get(0)}, {r.get(2), r.get(3), r.get(1)}, {r.get(last), r.get(0), r.get(last - 1)},
                {r.get(0), r.get(1), r.get(last)}, {r.get(last - 1), r.get(last), r.get(last - 2)}, {new UneRadio(), r.get(0), r.get(0)}};
        for (Object[] c : cases) {
            list.setRadioEnCours((UneRadio) c[0]);
            // The current radio's name is the assertion message, so a failure names the case.
            assertEquals(((UneRadio) c[0]).getNom(), ((UneRadio) c[1]).getNom(), list.getNextRadio().getNom());
            // The current radio is set again before asking for the previous one, so both lookups
            // start from the same radio even if getNextRadio moved it.
            list.setRadioEnCours((UneRadio) c[0]);
            assertEquals(((UneRadio) c[0]).getNom(), ((UneRadio) c[2]).getNom(), list.getPreviousRadio().getNom());
        }
        // A loading row now follows the last radio, and next from the last radio must still wrap
        // to r0.
        list.addLoading();
        list.setRadioEnCours(r.get(last));
        assertEquals(r.get(0), list.getNextRadio());
        list.setRadioEnCours(r.get(3));
        // Takes the first space-separated word of r5's name for the word-match check.
        String word = r.get(5).getNom().split(" ")[0];
        assertEquals(r.get(5), list.findRadio(r.get(5).getNom()));
        // Padding the word with "zzz" means the whole phrase matches no name, so the expected
        // result is the first radio in list order whose name contains the word.
        assertEquals(r.stream().filter(x -> x.getNom().contains(word)).findFirst().get(), list.findRadio("zzz " + word + " zzz"));
        // With r3 current, the upper-cased name of r5 is expected to give r4.
        assertEquals(r.get(4), list.findRadio(r.get(5).getNom().toUpperCase()));
    }

    @Test // WrapperRadios.ObjTask.isDifferentAction: a new search, order, sort or direction drops the waiting page and the running page's answer; a new category or city doesn't
    public void differentActionDropsTheWaitingTask() {
        // One-element array so the anonymous listener can increment it. It counts endLoading
        // calls, one per finished request.
        int[] ends = {0};
        // Records the first flag of every onGetData, in arrival order.
        List<Boolean> answers = new java.util.ArrayList<>();
        WrapperRadios w = new WrapperRadios(a.api, "RADIO", "SK", new MyWrapper.MyOnEventLoading() {
            public void startLoading() {
            }

            public void endLoading() {
                ends[0]++;
            }
        }, new WrapperRadios.OnEventDataReceived() {
            public void onGetData(JsonData u, boolean first) {
                answers.add(first);
            }

            public void onError(String msg) {
            }
        });
        // Each row gives the arguments of the third execute call and whether all three pages are
        // expected. Row 0 changes only the int and the fourth string, which the test comment calls
        // category and city. The other rows change the search, the order, the sort or the
        // direction (including a null direction).
        Object[][] next = {{"a", 3, "POPULAR", "2", "SORT_BY_DATE", "desc", true}, {"b", 0, "POPULAR", "", "SORT_BY_DATE", "desc", false},
                {"a", 0, "RECENT", "", "SORT_BY_DATE", "desc", false}, {"a", 0, "POPULAR", "", "SORT_BY_NAME", "desc", false},
                {"a", 0, "POPULAR", "", "SORT_BY_DATE", "asc", false}, {"a", 0, "POPULAR", "", "SORT_BY_DATE", null, false}};
        for (Object[] n : next) {
            // Snapshots the server's query count and the end count, so each row looks only at its
            // own requests.
            int before = host.server.getListQueries().size(), runs = ends[0];
            answers.clear();
            // Three calls in a row: page 1 starts, page 2 waits behind it, and page 3 arrives with
            // the row's parameters.
            w.execute(1, "a", 0, "POPULAR", "", "SORT_BY_DATE", "desc");
            w.execute(2, "a", 0, "POPULAR", "", "SORT_BY_DATE", "desc");
            w.execute(3, (String) n[0], (int) n[1], (String) n[2], (String) n[3], (String) n[4], (String) n[5]);
            // For a differing action, page 2 is never sent, so only two requests end (pages 1 and
            // 3). Otherwise all three end.
            int expected = (boolean) n[6] ? 3 : 2;
            host.waitFor(() -> ends[0] == runs + expected);
            List<String> pages = host.server.getListQueries().subList(before, before + expected).stream().map(q -> q.get("page")).collect(Collectors.toList());
            assertEquals((boolean) n[6] ? List.of("1", "2", "3") : List.of("1", "3"), pages);
            // For the same action, only page 1 reports first=true. For a different action, page
            // 1's answer is dropped and only page 3's (false) arrives.
            assertEquals((boolean) n[6] ? List.of(true, false, false) : List.of(false), answers);
        }
    }

    @Test // WsApi.getListRadio: liked=1 only for the whole list (-1) of FAVORIS; ville only when a city is given
    public void likedAndCityParametersReachTheServer() throws Exception {
        // Each case is {page, order, city, expected liked, expected ville}, where null means the
        // parameter is absent from the query.
        Object[][] cases = {{"-1", "FAVORIS", "", "1", null}, {"1", "FAVORIS", "", null, null}, {"-1", "POPULAR", "4", null, "4"}, {"2", "LOCAL", "4", null, "4"}};
        for (Object[] c : cases) {
            // No wait follows, so the request must already be recorded by the server when this
            // call returns.
            a.api.getListRadio("SK", (String) c[0], "", 0, false, (String) c[1], (String) c[2], "SORT_BY_DATE", "desc");
            List<Map<String, String>> q = host.server.getListQueries();
            assertEquals(c[3], q.get(q.size() - 1).get("liked"));
            assertEquals(c[4], q.get(q.size() - 1).get("ville"));
        }
    }

    @Test // BarCategorie.checkDisplay: shown with a city, search text, a category or a filter, else hidden (and the tabs shown)
    public void categoryBarShowsOnlyWithAFilter() {
        // Columns are the two checkDisplay flags, hasTextInSearch, the category ID and whether the
        // bar is expected. Only the all-false row with ID 0 expects the bar hidden.
        Object[][] cases = {{false, false, false, 0, false}, {true, false, false, 0, true}, {false, true, false, 0, true},
                {false, false, true, 0, true}, {false, false, false, 4, true}};
        View bar = a.findViewById(R.id.include_bar_categorie), tabs = a.findViewById(R.id.msrv);
        for (Object[] c : cases) {
            a.barCategorie.hasTextInSearch = (boolean) c[2];
            // Starts from the default all category and overwrites its ID, so ID 0 stands for no
            // category chosen.
            Categorie cat = Categorie.createDefautAll("x");
            cat.ID = (int) c[3];
            a.barCategorie.setCatSelected(cat);
            a.barCategorie.checkDisplay((boolean) c[0], (boolean) c[1]);
            assertEquals(c[4], bar.getVisibility() == View.VISIBLE);
            // In every case the tabs show exactly when the bar is hidden.
            assertEquals(c[4], tabs.getVisibility() != View.VISIBLE);
        }
    }

    @Test // MainActivity.isPermissionGranted: the first entry of the permission decides; absent means not granted
    public void permissionGrantedReadsTheMatchingResult() {
        String p = "android.permission.ACCESS_FINE_LOCATION", o = "android.permission.CAMERA";
        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        // p granted at index 1 counts, so the result is read at the index where the name matches.
        assertTrue(MainActivity.isPermissionGranted(new String[]{o, p}, new int[]{d, g}, p));
        // p denied at index 0 fails even though the other entry is granted.
        assertFalse(MainActivity.isPermissionGranted(new String[]{p, o}, new int[]{d, g}, p));
        assertFalse(MainActivity.isPermissionGranted(new String[]{o}, new int[]{g}, p));
        // p listed twice, denied then granted, fails: the first matching entry decides.
        assertFalse(MainActivity.isPermissionGranted(new String[]{p, p}, new int[]{d, g}, p));
        assertFalse(MainActivity.isPermissionGranted(new String[]{}, new int[]{}, p));
    }
}
