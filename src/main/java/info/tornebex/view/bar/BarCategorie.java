/*
 * Runs the category bar of the main screen: it shows the selected category label, opens the
 * category page on a tap and decides whether it is visible. Every visibility change goes through
 * setDisplayed. That method reports the new state to the onEvent listener and, when showing the
 * bar, asks the search bar to update its clear icon. The listener must be given at construction,
 * because the constructor already calls setDisplayed(false).
 */
package info.tornebex.view.bar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.radios.radiolib.objet.Categorie;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class BarCategorie {
    public boolean hasTextInSearch = false;
    MainActivity activity;
    View root;
    protected onEvent onEvent = null;
    TextView tvCatSelected;
    ImageView ivFilter;
    TextView tvCat;
    Categorie categorie;

    public BarCategorie(View view, MainActivity activity, onEvent onEvent) {
        this.activity = activity;
        root = view;
        this.onEvent = onEvent;
        tvCat = (TextView) root.findViewById(R.id.tv_cat);
        tvCatSelected = (TextView) root.findViewById(R.id.tv_cat_selected);
        ivFilter = (ImageView) root.findViewById(R.id.iv_filter);
        tvCat.setTypeface(activity.mf.getDefautBold());
        tvCatSelected.setTypeface(activity.mf.getDefautBold());

        // Starts with a default "all" category; checkDisplay treats an ID of 0 or less as no
        // category chosen.
        categorie = Categorie.createDefautAll(activity.getString(R.string.all));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the bar asks the listener for the category page and then hides
                // the keyboard.
                BarCategorie.this.onEvent.askDisplayPageCategorie();
                closeKeyboard();
            }
        });

        setDisplayed(false);
    }

    /**
     * Shows the bar when the keyboard is up, there is search text, a category with a positive ID,
     * or an active filter. It is hidden only when none of these apply.
     */
    public void checkDisplay(boolean keyboardVisible, boolean isFiltre) {
        // si sans texte
        if (!keyboardVisible && !hasTextInSearch) {
            // For example, with the keyboard hidden, no search text and no filter, category ID 0
            // hides the bar, while ID 3 shows it.
            if (categorie.ID <= 0 && !isFiltre) {
                setDisplayed(false);
            } else setDisplayed(true);
        } else setDisplayed(true);
    }

    public void setCatSelected(Categorie selected) {
        categorie = selected;
        tvCatSelected.setText(categorie.LIBELLE);

        // Choosing a category with ID 0 or less only changes the label; it does not hide a bar
        // that is already shown.
        if (categorie.ID > 0) setDisplayed(true);
    }

    public void setDisplayed(boolean b) {
        if (b) {
            root.setVisibility(View.VISIBLE);
            // Showing the bar needs activity.barSearch to exist already, because its clear icon
            // depends on whether this bar is visible.
            activity.barSearch.checkRedrawCroix();
        } else root.setVisibility(View.GONE);

        onEvent.isDisplayed(b);
    }

    public interface onEvent {
        public void askDisplayPageCategorie();

        public void isDisplayed(boolean b);
    }

    public void clear() {
        // Only the label is reset; the stored categorie is kept, so checkDisplay and the search
        // bar still use its ID.
        tvCatSelected.setText(R.string.all);
    }

    public void closeKeyboard() {
        UIUtil.hideKeyboard(activity);
    }

    public boolean isDisplayed() {
        return root.getVisibility() == View.VISIBLE;
    }
}
