/*
 * Shows a grid of categories, backed by RvCategorieSelection, and forwards a tapped category to
 * the listener given to setOnEvent. That listener is called without a null check, so it must be
 * set before any selection. Items load once, on the first display; later displays only redraw
 * them. The OK label hides the page and calls the page manager's refreshWhenClavier. The column
 * count comes from a string resource and is read again on configuration changes.
 */
package info.tornebex.view.page;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.radios.radiolib.objet.Categorie;

import info.tornebex.adapter.RvCategorieSelection;
import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class PageCategorie {

    public interface onEvent {
        public void onCategorieSelected(Categorie categorie);
    }

    public RvCategorieSelection rvCategorieSelection;
    RecyclerView recyclerView;
    MainActivity activity;
    View rootView;
    TextView okText;
    GridLayoutManager layoutManager;
    /**
     * Null until setOnEvent is called.
     */
    protected onEvent onEvent = null;

    public PageCategorie(View rootView, MainActivity activity) {
        this.activity = activity;
        this.rootView = rootView;
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rv_categorie);
        okText = (TextView) this.rootView.findViewById(R.id.tv_ok);
        rvCategorieSelection = new RvCategorieSelection(activity, (ProgressBar) this.rootView.findViewById(R.id.pb_cat));
        rvCategorieSelection.setOnEventListener(new RvCategorieSelection.OnEventRecycleView() {
            @Override
            public void onCategorieSelected(Categorie categorie) {
                onEvent.onCategorieSelected(categorie);
            }
        });

        okText.setTypeface(activity.mf.getDefautBold());

        recyclerView.setAdapter(rvCategorieSelection);
        // The column count is parsed from a string resource, so that resource must hold an
        // integer.
        layoutManager = new GridLayoutManager(activity, Integer.parseInt(activity.getString(R.string.gridview_nb_case_categorie_selection)));
        recyclerView.setLayoutManager(layoutManager);
        // Starts hidden; hiding does not trigger loading.
        setDisplayed(false);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisplayed(false);
                activity.gestionPage.refreshWhenClavier();
            }
        });
    }

    /**
     * Ensures rvCategorieSelection.load runs only once, whatever the number of displays.
     */
    boolean loaded = false;

    public void load() {
        if (!loaded) {
            rvCategorieSelection.load();
            loaded = true;
        }
    }

    public void setDisplayed(boolean bDisplayed) {
        if (bDisplayed) {
            // Redraws the items already held before the one-time load and before the page becomes
            // visible.
            rvCategorieSelection.notifyDataSetChanged();
            load();
            rootView.setVisibility(View.VISIBLE);
        } else rootView.setVisibility(View.GONE);
    }

    public boolean isDisplayed() {
        return rootView.getVisibility() == View.VISIBLE;
    }


    /**
     * Re-reads the column count, since the resource can have a different value in the new
     * configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        layoutManager.setSpanCount(Integer.parseInt(activity.getString(R.string.gridview_nb_case_categorie_selection)));
    }

    public void setOnEvent(PageCategorie.onEvent onE) {
        onEvent = onE;
    }
}
