/*
 * Builds the settings page and wires each of its rows to an action: opening system settings,
 * sharing, switching pages through activity.gestionPage, or showing a choice dialog. The
 * column-count, theme and country dialogs write the choice into activity.myBddParam and then
 * refresh the matching label or restart the activity. The labels are read from myBddParam when the
 * page is constructed. Which optional rows appear is recomputed each time setDisplayed(true) runs.
 * The podcasts row is toggled by setLienPodcasts, and the all-our-apps row stays hidden until
 * allowLinkAllOurApps is called.
 */
package info.tornebex.view.page;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flurry.android.FlurryAgent;
import com.radios.radiolib.objet.Pays;
import com.radios.radiolib.objet.TabPays;
import com.radios.radiolib.wrapper.WrapperPays;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.view.bar.GestionPage;

import java.util.ArrayList;

public class PageParam {

    /**
     * Shared owner: myBddParam holds the settings these rows read and write, gestionPage switches
     * pages, and the popups and list views it exposes are driven from the click handlers below.
     */
    MainActivity activity;

    TextView tvHomeDisplay,tvThemeValue,tvCountryValue;
    LinearLayout llBot;
    /**
     * Starts empty, and the podcasts row opens whatever this holds with ACTION_VIEW;
     * setLienPodcasts is what replaces it and shows or hides that row.
     */
    String lienPodcasts = "";

    /**
     * The only public row, so other classes can reach the remove-ads entry directly.
     */
    public RelativeLayout rl_remove_ads;
    RelativeLayout rlMyDownload,rlTimer,rlShare,rlAlarm,rlRateThisApp,rlAllOursApps,rlPodcasts,rlHomeDisplay,rlConsent,rlAllowNotifications,rlOptimization,rlPrivacyPolicy,rlCountry,rlTheme,rlAjout;
    View root;

    public PageParam(View root, MainActivity activity) {

        this.activity = activity;
        this.root = root;

        // Consume clicks so they don't reach the views underneath
        this.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        tvHomeDisplay = (TextView)root.findViewById(R.id.tv_home_display);
        llBot = (LinearLayout)root.findViewById(R.id.ll_bot);

        rlPrivacyPolicy = (RelativeLayout)root.findViewById(R.id.rl_privacy_policy);
        rlCountry = (RelativeLayout)root.findViewById(R.id.rl_country);
        rlTheme = (RelativeLayout)root.findViewById(R.id.rl_theme);
        rlAjout = (RelativeLayout)root.findViewById(R.id.rl_ajout);

        tvThemeValue = (TextView)root.findViewById(R.id.tv_theme_value);
        tvCountryValue = (TextView)root.findViewById(R.id.tv_country_value);


        rl_remove_ads = (RelativeLayout)root.findViewById(R.id.rl_remove_ads);
        rlMyDownload = (RelativeLayout)root.findViewById(R.id.rl_my_download);
        rlTimer = (RelativeLayout)root.findViewById(R.id.rl_timer);
        rlShare = (RelativeLayout)root.findViewById(R.id.rl_share);
        rlAlarm = (RelativeLayout)root.findViewById(R.id.rl_alarm);
        rlRateThisApp = (RelativeLayout)root.findViewById(R.id.rl_rate_this_app);
        rlAllOursApps = (RelativeLayout)root.findViewById(R.id.rl_all_ours_apps);
        rlPodcasts = (RelativeLayout)root.findViewById(R.id.rl_podcasts);
        rlHomeDisplay = (RelativeLayout)root.findViewById(R.id.rl_home_display);
        rlConsent = (RelativeLayout)root.findViewById(R.id.rl_consent);

        rlAllowNotifications = (RelativeLayout)root.findViewById(R.id.rl_allow_notifications);
        rlAllowNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FlurryAgent.logEvent("menu_click_allow_notification");

                // The per-app notification settings screen is only opened on Android 13 (API 33)
                // and later; on older versions the tap only logs and closes the page, and
                // setDisplayed(true) hides this row there anyway.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {



                    // EXTRA_APP_PACKAGE points the settings screen at this app's own entry, and
                    // FLAG_ACTIVITY_NEW_TASK launches it as its own task.
                    Intent i = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(i);

                }
// Closing the page means the row visibility is recomputed by setDisplayed(true) on the next
// opening, so a permission granted meanwhile hides this row.
PageParam.this.setDisplayed(false);

            }
        });

        rlOptimization = (RelativeLayout)root.findViewById(R.id.rl_optimization);
        rlOptimization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FlurryAgent.logEvent("menu_click_battery_optimisation");
                GestionApp.openBatteryOptimizations(activity);
                // Closed for the same reason as the notification row: the next setDisplayed(true)
                // rechecks whether battery optimizations are ignored.
                PageParam.this.setDisplayed(false);



            }
        });

        rlConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FlurryAgent.logEvent("menu_open_consent");
                // The page stays open here; the consent row's visibility is only recomputed on the
                // next setDisplayed(true).
                activity.gestionApp.gestionPub.displayConsent();

            }
        });

        llBot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {activity.gestionPage.setPageActive(GestionPage.Page.LIST_RADIO);}
        });

        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If building or starting the chooser throws, the stack trace is printed and
                // setDisplayed(false) is skipped, so the page stays open.
                try {
                    FlurryAgent.logEvent("menu_share_app");
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(R.string.url_app));
                    activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.partager_l_application)));
PageParam.this.setDisplayed(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rlHomeDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoixDisplay();
            }
        });

        rlPodcasts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
// The page is hidden before the link is opened; with the default empty lienPodcasts the row is
// never made visible by setLienPodcasts.
PageParam.this.setDisplayed(false);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lienPodcasts));
                activity.startActivity(intent);
            }
        });
// Hidden from the start, but the listener below is attached anyway so the row works as soon as
// allowLinkAllOurApps shows it.
rlAllOursApps.setVisibility(View.GONE);

            rlAllOursApps.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {



                    FlurryAgent.logEvent("menu_apps");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                    activity.startActivity(intent);
                }
            });

        rlRateThisApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

FlurryAgent.logEvent("menu_click_rating");
                // Unlike share, podcasts or the settings rows, this row and the page-switching
                // rows below do not call setDisplayed(false) themselves.
                activity.popupRating.setDisplayed(true);
            }
        });
        rlPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                FlurryAgent.logEvent("menu_open_privacy");
                activity.gestionPage.setPageActive(GestionPage.Page.PRIVACY);
            }
        });
        rlAlarm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                activity.gestionPage.setPageActive(GestionPage.Page.ALARM);
            }
        });

        rlTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.gestionPage.setPageActive(GestionPage.Page.TIMER);
            }
        });

        rlMyDownload.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                FlurryAgent.logEvent("player_open_history");

                activity.gestionPage.setPageActive(GestionPage.Page.HISTO);
            }
        });

        this.rl_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                FlurryAgent.logEvent("menu_pay");
                // The remove-ads popup is handed activity.myInApp along with the show flag.
                activity.popupRemoveAds.setDisplayed(activity.myInApp,true);
            }
        });

        this.rlAjout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                activity.gestionPage.setPageActive(GestionPage.Page.AJOUT);
            }
        });



        rlTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            showChoixTheme();
            }
        });




        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Load the country list first if it has not been fetched yet
                if(activity.myBddParam.getPays().PAYS.length == 0){

                    WrapperPays w = new WrapperPays(activity.api);
                    w.setOnEvent(new WrapperPays.OnEventDataReceived() {
                        @Override
                        public void OnGetData(TabPays tabPays) {
                            // Stored before showChoixPays because that method builds its items
                            // from myBddParam.getPays(), not from the received tabPays.
                            activity.myBddParam.setPays(tabPays);
                            showChoixPays();
                        }

                        @Override
                        public void OnError(String error) {

                        }
                    });
                    w.execute();
                }
                else{
                    showChoixPays();
                }

            }
        });

        // Fills the theme and column labels from myBddParam once at construction.
        refreshTheme();
        refreshNbCols();

        // The country row only stays visible when the code_pays string is "ALL"; only then is its
        // label filled from the stored selection.
        if(!activity.getString(R.string.code_pays).equals("ALL")){
            this.rlCountry.setVisibility(View.GONE);
        }
        else{
            setPaysSelected(activity.myBddParam.getPaysSelected());
        }

    }

    public void refreshTheme(){

        // Night mode true shows the black label, false the white one, matching index 1 and 0 of
        // showChoixTheme.
        if(activity.myBddParam.isNightMode()) this.tvThemeValue.setText(this.activity.getString(R.string.black));
        else this.tvThemeValue.setText(this.activity.getString(R.string.white));

    }

    /**
     * Showing the page recomputes which optional rows appear. The optimization row hides when the
     * app already ignores battery optimizations, the notification row hides before Android 13 and
     * once POST_NOTIFICATIONS is granted, and the consent row only shows when the ad manager asks for
     * it.
     */
    public void setDisplayed(boolean b){

        if(b) {
            this.rlOptimization.setVisibility(GestionApp.isIgnoringBatteryOptimizations(activity)? View.GONE : View.VISIBLE);


            this.rlAllowNotifications.setVisibility( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED ? View.GONE : View.VISIBLE);

this.rlConsent.setVisibility( activity.gestionApp.gestionPub.hasToDisplayGrpd() ? View.VISIBLE : View.GONE);

            // The root is shown only after the optional rows are set, so the page never appears
            // with stale rows.
            this.root.setVisibility(View.VISIBLE);
        }
        else{
            this.root.setVisibility(View.GONE);
        }
    }

    /**
     * lienPodcasts must not be null, since isEmpty is called on it; an empty string hides the
     * podcasts row, anything else shows it.
     */
    public void setLienPodcasts(String lienPodcasts) {
        this.lienPodcasts = lienPodcasts;
        this.rlPodcasts.setVisibility(lienPodcasts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showChoixDisplay(){
        final ArrayList<String> nbColsList = new ArrayList<>();
        // Builds the labels "1" through "9"; the loop stops before 10, so nine columns is the
        // largest choice.
        for (int i=1;i<10;i++) {
            nbColsList.add(String.valueOf(i));
        }

        final CharSequence[] items = nbColsList.toArray(new CharSequence[nbColsList.size()]);

        AlertDialog.Builder b = new AlertDialog.Builder(activity);

        b.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the zero-based item index, so tapping "4" gives which 3 and stores 4
                // columns; setLayoutManager then applies it and refreshNbCols updates the label.
                activity.myBddParam.setNbColsListRadio(which+1);
                activity.setLayoutManager();
                refreshNbCols();
            }
        });

        b.create().show();
    }

    public void showChoixPays(){

        ArrayList<String> country = new ArrayList<>();
        // Items are listed in PAYS order, which is what lets the click handler index PAYS with
        // which.
        for (Pays p:activity.myBddParam.getPays().PAYS) {
            country.add(p.NOM);
        }

        final CharSequence[] items = country.toArray(new CharSequence[country.size()]);

        AlertDialog.Builder b = new AlertDialog.Builder(activity);

        b.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which indexes the same array the labels came from, so picking the third name
                // selects PAYS[2].
                Pays p = activity.myBddParam.getPays().PAYS[which];

                activity.myBddParam.setPaysSelected(p);

                // The radio list wrapper gets the new country code and reloads before the label is
                // updated.
                activity.myListViewRadio.wr.setCodePays(p.CODE);
                activity.myListViewRadio.reload();
                setPaysSelected(p);
                // The city bar, its popup and its list may not exist yet, so each link is
                // null-checked; when present, the wrapper is reinitialised and an empty search
                // refreshes the city list for the new country.
                if(activity.barVille != null && activity.barVille.popupVille != null && activity.barVille.popupVille.rvVille != null){
                    activity.barVille.popupVille.rvVille.initWrapper();
                    activity.barVille.popupVille.rvVille.search("");
                }

            }
        });

        b.create().show();

    }


    public void showChoixTheme(){

        final ArrayList<String> array = new ArrayList<>();
        // Index 0 is white and index 1 black, so which==1 below turns night mode on.
        array.add(activity.getString(R.string.white));
        array.add(activity.getString(R.string.black));

        final CharSequence[] items = array.toArray(new CharSequence[array.size()]);
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Restart the activity so the new theme is applied
                activity.myBddParam.setNightMode(which==1);
                // The current activity is finished and a new MainActivity started with CLEAR_TOP
                // and NEW_TASK, so the stored theme takes effect on the fresh instance.
                activity.finish();
                Intent i = new Intent(activity, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
        });
        b.create().show();
    }

    private void refreshNbCols(){
        // Shows the stored column count, for example "3" when getNbColsListRadio returns 3.
        this.tvHomeDisplay.setText(String.valueOf(activity.myBddParam.getNbColsListRadio()));
    }

    public void allowLinkAllOurApps() {

        rlAllOursApps.setVisibility(View.VISIBLE);

    }


    public void setPaysSelected(Pays p) {
        // p must not be null; only its NOM is shown, and the stored selection is not changed here.
        this.tvCountryValue.setText(p.NOM);
    }
}
