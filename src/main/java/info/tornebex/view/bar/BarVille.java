/*
 * Manages the city bar of the radio list: it shows the chosen city or a prompt, opens a
 * city-picker popup on a tap, and on its first display tries to pick the nearest city from the
 * device location. A city can be set by a popup selection, by the location lookup, or simply by
 * showing the bar. Each of these writes the city's ID, or "" for none, into
 * activity.myListViewRadio.ville_id, reloads the list and refreshes the label, so the list filter
 * and the bar stay in step. All of these paths share the ville field, so a later result overwrites
 * an earlier one.
 */
package info.tornebex.view.bar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.radios.radiolib.objet.Ville;
import com.radios.radiolib.wrapper.WrapperVilleNearest;
import com.ravencorp.ravenesslibrary.divers.MyPage;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.view.include.PopupVille;

public class BarVille extends MyPage {

    TextView tvText, tvEdit;
    RelativeLayout rlGris;
    MainActivity activity;
    Ville ville = null;
    public PopupVille popupVille = null;
    boolean locationRequested = false;

    public BarVille(View root, MainActivity activity, RelativeLayout container, RelativeLayout container_full) {
        super(root);
        this.activity = activity;
        tvText = (TextView) this.root.findViewById(R.id.tv_text);
        tvEdit = (TextView) this.root.findViewById(R.id.tv_edit);
        rlGris = (RelativeLayout) this.root.findViewById(R.id.rl_gris);
        rlGris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap and reused after that, so its selection
                // listener is created only once.
                if (popupVille == null) {
                    popupVille = new PopupVille(activity, container, container_full, new PopupVille.OnEvent() {
                        @Override
                        public void onVilleSelected(Ville villeReturned) {
                            ville = villeReturned;
                            // A null city from the popup clears the filter by writing an empty ID.
                            activity.myListViewRadio.ville_id = villeReturned != null ? villeReturned.ID : "";
                            activity.myListViewRadio.reload();
                            refresh();
                        }
                    });
                }
                popupVille.setDisplay(true);
            }
        });
        // This goes through the override below with false, so nothing is reloaded and no location
        // is asked for at creation.
        this.setDisplayed(false);
    }

    private void fetchNearestVille() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // getLastLocation can return null when no recent fix is known; in that
                        // case no lookup runs and the current city is kept.
                        if (location != null) {
                            // The nearest-city search is limited to the country code currently
                            // selected in activity.myBddParam.
                            WrapperVilleNearest task = new WrapperVilleNearest(activity.api, activity.myBddParam.getPaysSelected().CODE);
                            task.setOnEvent(new WrapperVilleNearest.OnEventDataReceived() {
                                @Override
                                public void OnGetData(Ville ville_from_server) {
                                    ville = ville_from_server;
                                    activity.myListViewRadio.ville_id = ville != null ? ville.ID : "";
                                    activity.myListViewRadio.reload();
                                    refresh();
                                }

                                // Lookup errors are ignored, so the bar and the list stay as they
                                // were.
                                @Override
                                public void OnError(String messageError) {
                                }
                            });
                            // Latitude and then longitude are passed as strings.
                            task.execute(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    public void checkCanDisplayed() {
        // This method only hides the bar and closes the popup, and only while the category bar is
        // visible; it never shows the bar.
        boolean isCategorie = activity.barCategorie != null && activity.barCategorie.isDisplayed();
        if (isCategorie) {
            if (popupVille != null) popupVille.setDisplay(false);
            setDisplayed(false);
        }
    }

    public void closePopup() {
        if (popupVille != null) popupVille.setDisplay(false);
    }

    public void refresh() {
        // With no city, the edit hint is hidden and the prompt appears in the regular font. With a
        // city, its full name appears in bold.
        tvEdit.setVisibility(ville == null ? View.GONE : View.VISIBLE);
        tvText.setTypeface(ville == null ? this.activity.mf.getDefautRegular() : this.activity.mf.getDefautBold());
        tvText.setText(ville == null ? activity.getString(R.string.look_for_a_city) : ville.getComplet());
    }

    public void requestLocation() {
        // When permission is missing, the lookup does not start here and the grant
        // has to be handled elsewhere.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MainActivity.LOCATION_PERMISSION_REQUEST_CODE);
        } else fetchNearestVille();
    }

    @Override
    public void setDisplayed(boolean d) {
        super.setDisplayed(d);
        if (d) {
            // Every time the bar is shown, the list is reloaded with the current city, even if the
            // city has not changed.
            activity.myListViewRadio.ville_id = ville != null ? ville.ID : "";
            activity.myListViewRadio.reload();
            refresh();
            // The flag is set on both permission paths, so this path asks for the location at most
            // once per BarVille instance, even when permission is then denied.
            if (!locationRequested) {
                requestLocation();
                locationRequested = true;
            }
        }

    }
}
