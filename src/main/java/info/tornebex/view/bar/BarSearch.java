/*
 * Wires the search field of the main screen. A keyboard submit and every text change both pass the
 * text to the onEvent listener, save it through activity.myBddParam and update the clear icon. The
 * clear icon empties both the field and the saved text and calls the listener's close. The menu
 * icon opens the settings page through the page manager. The BarCategorie passed in must already
 * be built, because checkRedrawCroix reads its category and visibility from the constructor on.
 */
package info.tornebex.view.bar;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class BarSearch {
    MainActivity activity;
    View root;
    EditText etSearch;
    ImageView ivClear;
    ImageView ivMenu;
    protected onEvent onEvent = null;
    InputMethodManager inputManager;

    public BarSearch(View view, MainActivity activity, Typeface defautRegular, InputMethodManager inputManager, BarCategorie barCategorie) {
        this.inputManager = inputManager;
        this.barCategorie = barCategorie;
        this.activity = activity;
        root = view;
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // etSearch is assigned further down the constructor; this listener reads it only
                // at click time, when it is set. It then forces the soft keyboard open.
                etSearch.requestFocus();
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }

        });
        etSearch = (EditText) root.findViewById(R.id.et_search);
        ivMenu = (ImageView) root.findViewById(R.id.iv_menu_side);
        ivClear = (ImageView) root.findViewById(R.id.iv_effacer);
        etSearch.setTypeface(defautRegular);
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only the touch-down is reported to the activity and logged as an analytics
                    // event. Returning false lets the EditText still take focus and place the
                    // cursor.
                    activity.checkDisplayBordelTop(true);
                    FlurryAgent.logEvent("search_focus");
                }
                return false;
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    inputManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    // Both the search and done keyboard actions run the search. Returning false
                    // means the action is not consumed, so the editor's default handling still
                    // runs.
                    onEvent.search(etSearch.getText().toString());

                    activity.myBddParam.setSearchText(etSearch.getText().toString());

                    checkRedrawCroix();

                    FlurryAgent.logEvent("search_ok");
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher does nothing until setOnEvent is called. Because of this, the
                // setText in the constructor that restores the saved text fires no search and no
                // save.
                if (onEvent != null) {
                    onEvent.search(etSearch.getText().toString());
                    activity.myBddParam.setSearchText(etSearch.getText().toString());
                    checkRedrawCroix();
                }
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideKeyboard(activity);
                activity.gestionPage.setPageActive(GestionPage.Page.PARAM);
                FlurryAgent.logEvent("menu_open");
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved text is cleared first. The setText("") after it makes the watcher
                // report an empty search when a listener is set, and close is called after that.
                activity.myBddParam.setSearchText("");
                etSearch.setText("");
                onEvent.close();
                checkRedrawCroix();
                BarSearch.this.closeKeyboard();
                activity.gestionPage.refreshWhenClavier();
            }
        });

        // Restores the last saved search text each time the bar is built.
        etSearch.setText(activity.myBddParam.getSearchText());
        checkRedrawCroix();
    }

    BarCategorie barCategorie;

    public void checkRedrawCroix() {
        // The clear icon is hidden only when the field is empty, the category ID is exactly 0 and
        // the category bar is not visible. For example, empty text with category ID 5 keeps it
        // visible.
        if (etSearch.getText().toString().isEmpty() && this.barCategorie.categorie.ID == 0 && !this.barCategorie.isDisplayed())
            ivClear.setVisibility(View.GONE);
        else ivClear.setVisibility(View.VISIBLE);
    }

    public void clear() {
        etSearch.setText("");
        // setText("") already runs the watcher's search when a listener is set. This call sends
        // the empty search again and needs onEvent to be set.
        onEvent.search("");
        checkRedrawCroix();
    }

    public void setText(String txt) {
        etSearch.setText(txt);
        checkRedrawCroix();
    }

    public void closeKeyboard() {
        inputManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    public String getText() {
        return etSearch.getText().toString();
    }

    public void redrawCroix() {
        // Shows the icon without the checks made in checkRedrawCroix.
        ivClear.setVisibility(View.VISIBLE);
    }

    public void setOnEvent(BarSearch.onEvent evento) {
        onEvent = evento;
    }

    public interface onEvent {
        public void search(String txt);

        public void close();
    }
}
