/*
 * Builds the horizontal tab strip that picks which radio list order is shown, plus the sort bar
 * beneath it. The constructor fills a RvOnglet adapter with fixed tabs, wires tab taps and the two
 * sort toggles, and ends with refreshControls so the views match the current state. A tab choice
 * or a sort toggle runs applyOnglet, which saves the choice, reloads MainActivity's radio list and
 * closes the city popup. It then runs refreshControls, which syncs visibility and labels. The
 * selected tab lives in the adapter's selectedOnglet, while sortBy and orderBy live on
 * MainActivity and are also saved through MyBddParam.
 */
package info.tornebex.onglet_order;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.flurry.android.FlurryAgent;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.takusemba.multisnaprecyclerview.OnSnapListener;

import info.tornebex.adapter.RvOnglet;
import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.view.bar.BarCategorie;
import info.tornebex.view.bar.BarVille;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class OngletOrder {
    MainActivity mainActivity;

    MultiSnapRecyclerView snapRecycler;
    RvOnglet ongletAdapter;

    LinearLayout sortBar;

    ImageView sortIcon;
    TextView sortByText;
    TextView orderByText;

    Campagne campagne;

    public OngletOrder(MainActivity mainActivity, MultiSnapRecyclerView snapRecycler, LinearLayout sortBar) {
        this.mainActivity = mainActivity;
        this.snapRecycler = snapRecycler;
        this.sortBar = sortBar;

        // sortBar must contain these three views, since they are looked up inside it rather than
        // in the activity.
        sortIcon = sortBar.findViewById(R.id.iv_sort_by);
        orderByText = sortBar.findViewById(R.id.tv_order_by);
        sortByText = sortBar.findViewById(R.id.tv_sort_by);

        orderByText.setTypeface(mainActivity.mf.getDefautBold());
        sortByText.setTypeface(mainActivity.mf.getDefautBold());

        orderByText.setPaintFlags(orderByText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        sortByText.setPaintFlags(orderByText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ongletAdapter = new RvOnglet(mainActivity, new RvOnglet.OnEvent() {
            @Override
            public void onOngletSelected(EltOngletOrder elt) {
                FlurryAgent.logEvent("onglet_" + elt.getOrder());

                // The PODCAST tab opens the campaign popup instead of becoming the selected tab,
                // so the list order and the saved tab stay as they were.
                if (elt.getOrder().equals("PODCAST")) {
                    mainActivity.displayPopupPodcast(campagne);
                } else {
                    ongletAdapter.selectedOnglet = elt.getOrder();
                    applyOnglet();
                }
                mainActivity.checkDisplayBanner();
                refreshControls();
            }
        });

        // Tabs appear in insertion order; the third argument is the order key that is saved and
        // passed to the radio list.
        ongletAdapter.mList.add(new EltOngletOrder(mainActivity, "Top " + mainActivity.getString(R.string.top_radio), "TRENDING"));
        ongletAdapter.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.all_radios), "POPULAR"));
        ongletAdapter.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.recent), "RECENT"));
        ongletAdapter.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.favoris), "FAVORIS"));

        ongletAdapter.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.local), "LOCAL"));

        LinearLayoutManager llm = new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false);
        snapRecycler.setLayoutManager(llm);
        ongletAdapter.setLayoutManager(llm);

        snapRecycler.setAdapter(ongletAdapter);

        snapRecycler.setOnSnapListener(new OnSnapListener() {
            @Override
            public void snapped(int i) {
            }
        });

        sortByText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the two sort keys, and any other value becomes SORT_BY_DATE. The
                // field changes before applyOnglet and refreshControls run, and is saved after
                // them.
                if (mainActivity.sortBy.equals("SORT_BY_DATE")) {
                    mainActivity.sortBy = "SORT_BY_NAME";
                } else {
                    mainActivity.sortBy = "SORT_BY_DATE";
                }
                applyOnglet();
                refreshControls();
                mainActivity.myBddParam.setSortBy(mainActivity.sortBy);
            }
        });

        orderByText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // asc becomes desc; anything else, including desc, becomes asc.
                if (mainActivity.orderBy.equals("asc")) {
                    mainActivity.orderBy = "desc";
                } else {
                    mainActivity.orderBy = "asc";
                }
                applyOnglet();
                refreshControls();
                mainActivity.myBddParam.setOrderBy(mainActivity.orderBy);
            }
        });

        refreshControls();
    }

    private void applyOnglet() {
        // LOCAL is never saved as the selected tab, so the stored choice keeps the last other tab;
        // for example, choosing POPULAR then LOCAL leaves POPULAR stored.
        if (!ongletAdapter.selectedOnglet.equals("LOCAL")) {
            mainActivity.myBddParam.setOngletOrderSelected(ongletAdapter.selectedOnglet);
        }

        mainActivity.myListViewRadio.setOrder(ongletAdapter.selectedOnglet);
        mainActivity.myListViewRadio.reload();

        mainActivity.barVille.closePopup();
    }

    private void refreshControls() {
        UIUtil.hideKeyboard(mainActivity);

        ongletAdapter.notifyDataSetChanged();
        BarVille barVille = mainActivity.barVille;
        // The city bar may not exist yet; when it does, it is shown only on the LOCAL tab.
        if (barVille != null) {
            barVille.setDisplayed(ongletAdapter.selectedOnglet.equals("LOCAL"));
        }

        // The sort bar shows only on the FAVORIS tab.
        sortBar.setVisibility(ongletAdapter.selectedOnglet.equals("FAVORIS") ? View.VISIBLE : View.GONE);

        sortByText.setText(mainActivity.sortBy.equals("SORT_BY_DATE") ? R.string.sort_by_date : R.string.sort_by_name);
        orderByText.setText(mainActivity.orderBy.equals("asc") ? R.string.ascending : R.string.descending);
        sortIcon.setImageResource(mainActivity.orderBy.equals("asc") ? R.mipmap.ascending : R.mipmap.descending);
    }

    public void setAutoPromoPartenaire(Campagne campagne) {
        // A null campaign is ignored, so the PODCAST tab exists only when a campaign is stored for
        // its popup.
        if (campagne != null) {
            this.campagne = campagne;
            ongletAdapter.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.podcasts), "PODCAST"));
            ongletAdapter.notifyDataSetChanged();
        }
    }

    // get displayed from bar categorie
    public void updateDisplayed() {
        BarCategorie barCategorie = mainActivity.barCategorie;
        // The tab strip hides while the category bar is displayed, and shows when that bar is
        // missing or hidden.
        setListVisible(barCategorie == null || !barCategorie.isDisplayed());
    }

    private void setListVisible(boolean visible) {
        snapRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
