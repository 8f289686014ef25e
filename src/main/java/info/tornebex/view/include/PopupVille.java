/*
 * Builds a city search popup, inflates it into a given container and drives an RvVille list
 * adapter from the search field. Every text change, and each search or done key action, runs
 * rvVille.search on the current text. The OnEvent listener receives the city picked in the list,
 * or null when the close icon is tapped. In both cases the popup hides the soft keyboard and the
 * container.
 */
package info.tornebex.view.include;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.radios.radiolib.objet.Ville;

import info.tornebex.adapter.RvVille;
import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class PopupVille {

    View rootView;
    EditText searchText;
    public RvVille rvVille;
    RelativeLayout container;
    RelativeLayout parentLayout;
    MainActivity activity;

    OnEvent eventListener;

    ImageView closeButton;
    RecyclerView historyList;

    public interface OnEvent {
        public void onVilleSelected(Ville ville);
    }

    public PopupVille(final MainActivity activity, final RelativeLayout container, RelativeLayout parentLayout, OnEvent eventListener) {
        rootView = View.inflate(activity, R.layout.popup_ville, null);
        activity.mf.setRegularToAll(rootView);

        this.container = container;
        this.parentLayout = parentLayout;
        this.eventListener = eventListener;

        // setDisplay and isVisible act on the container's visibility, not on the inflated view, so
        // hiding also hides anything else the container holds.
        this.container.addView(rootView);

        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        historyList = (RecyclerView) rootView.findViewById(R.id.rv_histo);
        searchText = (EditText) rootView.findViewById(R.id.et_text);

        // This no-op listener consumes taps on the popup body, so they do not fall through to
        // views behind it.
        rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //do rien
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeKeyboard();
                setDisplay(false);
                // Clearing the text fires afterTextChanged, so the list is searched again with an
                // empty string.
                searchText.setText("");
                // null tells the listener that the popup closed without a choice.
                PopupVille.this.eventListener.onVilleSelected(null);
            }
        });

        // The progress bar id comes from the radiolib R class. On a pick, the listener is notified
        // before the keyboard and popup are hidden, and unlike close, the typed text is kept.
        rvVille = new RvVille(activity, (ProgressBar) rootView.findViewById(com.radios.radiolib.R.id.progressBar), new RvVille.OnEvent() {
            @Override
            public void onVilleSelected(Ville ville) {
                PopupVille.this.eventListener.onVilleSelected(ville);
                closeKeyboard();
                setDisplay(false);
            }
        });
        historyList.setAdapter(rvVille);
        historyList.setLayoutManager(new LinearLayoutManager(activity));

        setupListeners();

        // closeKeyboard reads this field, so it can only work once the constructor has finished.
        this.activity = activity;
    }

    private void setupListeners() {
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the key to the default handling after the search. The
                // watcher has already searched this same text, so the key repeats that search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    closeKeyboard();
                    rvVille.search(searchText.getText().toString());
                }
                return false;
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rvVille.search(searchText.getText().toString());
            }
        });
    }

    public void closeKeyboard() {
        searchText.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the search field's window token, after focus is cleared so
        // the field is no longer the input target.
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    }

    public void setDisplay(boolean b) {
        container.setVisibility(b ? View.VISIBLE : View.GONE);
        // Only showing moves focus to the search field; hiding leaves the keyboard to the callers,
        // which call closeKeyboard first.
        if (b) searchText.requestFocus();
    }

    public boolean isVisible() {
        return container.getVisibility() == View.VISIBLE;
    }
}
