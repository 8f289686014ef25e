/*
 * Drives a form for proposing a new radio station, with a country list and a category list fetched
 * from a loader. The constructor binds the widgets, registers the loader callback that refills
 * both spinners, and sets the add button to validate and then submit. setDisplayed starts the
 * loader on the first display, or on the next display after a failed load. validateInput paints
 * each invalid field red and each valid one grey. A valid form is sent through a one-off submit
 * wrapper, with the spinner labels turned into a country code and a category id through the loaded
 * data.
 */
package info.tornebex.view.page;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.radios.radiolib.objet.Pays;

import info.tornebex.objet.Category;
import info.tornebex.objet.JsonDataNeedsPageAjoutRadio;
import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.utils.WrapperNeedsPageAjout;
import info.tornebex.utils.WrapperSubmitRadio;
import info.tornebex.view.bar.GestionPage;

import java.util.ArrayList;
import java.util.List;

public class PageAjout {

    /**
     * Holds the lists used to fill the spinners and to turn labels into codes. It starts as an
     * empty object and is replaced when the loader answers.
     */
    JsonDataNeedsPageAjoutRadio data;
    /**
     * Stops the loader from being started again on each display; OnError clears it so the next
     * display retries.
     */
    boolean dataRequested = false;
    MainActivity activity;
    View rootView;

    ProgressBar progressBar;
    EditText urlSiteInput;
    CheckBox privacyCheckBox;
    Button addButton;
    EditText imageUrlInput;
    EditText streamUrlInput;
    EditText nameInput;
    Spinner categorySpinner;
    Spinner countrySpinner;
    TextView privacyText;
    WrapperNeedsPageAjout radioDataWrapper;

    public PageAjout(View rootView, MainActivity activity) {

        data = new JsonDataNeedsPageAjoutRadio();
        this.activity = activity;
        this.rootView = rootView;
        // Setting a listener, even an empty one, makes the root view clickable, so taps on blank
        // parts of the page are consumed here instead of reaching views underneath.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        progressBar = (ProgressBar) this.rootView.findViewById(R.id.pb_ajout);
        urlSiteInput = (EditText) this.rootView.findViewById(R.id.et_url_site);
        privacyCheckBox = (CheckBox) this.rootView.findViewById(R.id.cb_privacy);
        addButton = (Button) this.rootView.findViewById(R.id.bt_ajouter);
        imageUrlInput = (EditText) this.rootView.findViewById(R.id.et_url_image);
        streamUrlInput = (EditText) this.rootView.findViewById(R.id.et_url_flux);
        nameInput = (EditText) this.rootView.findViewById(R.id.et_nom_radio);
        categorySpinner = (Spinner) this.rootView.findViewById(R.id.spinner_categories);
        countrySpinner = (Spinner) this.rootView.findViewById(R.id.spinner_pays);
        privacyText = (TextView) this.rootView.findViewById(R.id.tv_text_privacy);


        radioDataWrapper = new WrapperNeedsPageAjout(activity);
        radioDataWrapper.setOnEvent(new WrapperNeedsPageAjout.OnEventDataReceived() {
            @Override
            public void OnGetData(JsonDataNeedsPageAjoutRadio dataFromApi) {
                // The data is replaced before the spinners are refilled, because validation and
                // submission look up codes in this object by the spinner labels.
                data = dataFromApi;
                fillCountrySpinner(data.getPays());
                fillCategorySpinner(data.getCategories());
            }

            @Override
            public void OnError(String errorMessage) {
                // The next display asks again.
                dataRequested = false;
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput also repaints every field, so one press shows all problems at
                // once; nothing is sent unless all checks pass.
                if (validateInput()) {
                    WrapperSubmitRadio wrapperSubmit = new WrapperSubmitRadio(activity);
                    wrapperSubmit.setOnEvent(new WrapperSubmitRadio.OnEventDataReceived() {
                        @Override
                        public void OnSuccess() {
                            progressBar.setVisibility(View.GONE);
                            addButton.setVisibility(View.VISIBLE);
                            Toast.makeText(activity, activity.getString(R.string.demande_envoye), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void OnError(String errorMsg) {
                            progressBar.setVisibility(View.GONE);
                            addButton.setVisibility(View.VISIBLE);
                            Log.e("DEBUG", "Ajout radio : " + errorMsg);
                            Toast.makeText(activity, activity.getString(R.string.erreur_ajout), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The button is hidden while the request runs so it can't be pressed twice;
                    // both callbacks above restore it and hide the progress bar.
                    progressBar.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.GONE);
                    // Arguments go in the order name, site URL, stream URL, image URL, country
                    // code, category id. The site URL is not checked by validateInput and may be
                    // empty.
                    wrapperSubmit.execute(nameInput.getText().toString(),
                            urlSiteInput.getText().toString(),
                            streamUrlInput.getText().toString(),
                            imageUrlInput.getText().toString(),
                            data.getCodePaysFromLibelle((String) countrySpinner.getSelectedItem()),
                            data.getIdCategorieFromLibelle((String) categorySpinner.getSelectedItem()));
                }
            }
        });

        // OR-ing keeps the paint flags already set and only adds underlining.
        privacyText.setPaintFlags(privacyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.gestionPage.setPageActive(GestionPage.Page.PRIVACY_AJOUT);
            }
        });

        privacyCheckBox.setButtonTintList(ContextCompat.getColorStateList(activity, R.color.timerVert));
    }

    /**
     * Runs every check instead of stopping at the first failure, and returns true only when none
     * set bValid to false.
     */
    private boolean validateInput() {
        boolean bValid = true;

        // Only an empty name fails; a name made of spaces passes.
        if (nameInput.getText().toString().equals("")) {
            nameInput.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_rouge));
            nameInput.setTextColor(ContextCompat.getColor(activity,R.color.inputRouge));
            nameInput.setHintTextColor(ContextCompat.getColor(activity,R.color.inputRouge));
            bValid = false;
        } else {
            nameInput.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_normal));
            nameInput.setTextColor(ContextCompat.getColor(activity,R.color.inputGris));
            nameInput.setHintTextColor(ContextCompat.getColor(activity,R.color.inputGris));
        }

        if (streamUrlInput.getText().toString().equals("") ||
                !streamUrlInput.getText().toString().startsWith("http") ||
                streamUrlInput.getText().toString().length() < 14) {
            streamUrlInput.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_rouge));
            streamUrlInput.setTextColor(ContextCompat.getColor(activity,R.color.inputRouge));
            streamUrlInput.setHintTextColor(ContextCompat.getColor(activity,R.color.inputRouge));
            bValid = false;
        } else {
            streamUrlInput.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_normal));
            streamUrlInput.setTextColor(ContextCompat.getColor(activity,R.color.inputGris));
            streamUrlInput.setHintTextColor(ContextCompat.getColor(activity,R.color.inputGris));
        }

        if (imageUrlInput.getText().toString().equals("") ||
                imageUrlInput.getText().toString().startsWith("http")) {
            imageUrlInput.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_normal));
            imageUrlInput.setTextColor(ContextCompat.getColor(activity,R.color.inputGris));
            imageUrlInput.setHintTextColor(ContextCompat.getColor(activity,R.color.inputGris));
        } else {
            imageUrlInput.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_rouge));
            imageUrlInput.setTextColor(ContextCompat.getColor(activity,R.color.inputRouge));
            imageUrlInput.setHintTextColor(ContextCompat.getColor(activity,R.color.inputRouge));
            bValid = false;
        }

        if (!privacyCheckBox.isChecked()) {
            privacyCheckBox.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_rouge));
            privacyCheckBox.setTextColor(ContextCompat.getColor(activity,R.color.inputRouge));
            privacyCheckBox.setHintTextColor(ContextCompat.getColor(activity,R.color.inputRouge));
            bValid = false;
        } else {
            // A checked box gets no background at all, not the normal field drawable used
            // elsewhere.
            privacyCheckBox.setBackground(null);
            privacyCheckBox.setTextColor(ContextCompat.getColor(activity,R.color.inputGris));
            privacyCheckBox.setHintTextColor(ContextCompat.getColor(activity,R.color.inputGris));
        }

        // Any exception in the spinner checks, for example a lookup on lists not yet loaded, marks
        // the form invalid without highlighting either spinner.
        try {
            // Position 0 is the placeholder label added by the fill methods, so it is never
            // accepted. Any other label must also map to a non-empty country code.
            if (countrySpinner.getSelectedItemPosition() == 0 ||
                    data.getCodePaysFromLibelle((String) countrySpinner.getSelectedItem()).equals("")) {
                countrySpinner.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_rouge));
                bValid = false;
            } else {
                countrySpinner.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_normal));
            }

            if (categorySpinner.getSelectedItemPosition() == 0 ||
                    data.getIdCategorieFromLibelle((String) categorySpinner.getSelectedItem()).equals("")) {
                categorySpinner.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_rouge));
                bValid = false;
            } else {
                categorySpinner.setBackground(ContextCompat.getDrawable(activity, R.drawable.et_pa_normal));
            }
        }catch(Exception ex){
            ex.printStackTrace();
            bValid = false;
        }

        return bValid;
    }

    /**
     * Builds the labels as the translated placeholder followed by each category's NOM in array
     * order, so position i ≥ 1 is data[i-1]. The parameter hides the data field inside this
     * method.
     */
    private void fillCategorySpinner(Category[] data) {
        List<String> categories = new ArrayList<>();
        categories.add(activity.getString(R.string.categorie));
        for (Category item : data) {
            categories.add(item.NOM);
        }
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(activity, R.layout.spinner_ajout, categories);
        categoryAdapter.setDropDownViewResource(R.layout.spinner_ajout_dropdown);
        categorySpinner.setAdapter(categoryAdapter);
    }

    /**
     * Same layout as the category list: the placeholder at position 0, then each country's NOM in
     * array order.
     */
    private void fillCountrySpinner(Pays[] data) {
        List<String> countries = new ArrayList<>();
        countries.add(activity.getString(R.string.pays));
        for (Pays item : data) {
            countries.add(item.NOM);
        }
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(activity, R.layout.spinner_ajout, countries);
        countryAdapter.setDropDownViewResource(R.layout.spinner_ajout_dropdown);
        countrySpinner.setAdapter(countryAdapter);
    }

    /**
     * The form data is requested on the first display; later displays reuse what was loaded, or
     * ask again after a failed request.
     */
    public void setDisplayed(boolean bDisplayed) {
        if (bDisplayed) {
            rootView.setVisibility(View.VISIBLE);
            // The flag is set before the request starts, so showing the page again while it runs
            // does not start a second one.
            if (!dataRequested) {
                dataRequested = true;
                radioDataWrapper.execute();
            }
        } else rootView.setVisibility(View.GONE);
    }
}
