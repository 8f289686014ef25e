/*
 * Runs the radio app's main screen. It builds the list, bars, pages and popups over one layout,
 * wires their callbacks back into itself, and drives one player whose state is kept in
 * mGestionRadio and shown by the list and the player page. onCreate reads saved settings before
 * the layout is inflated so night mode applies to it. It then creates the views, the radio list,
 * the player, the app-management helper and the in-app purchase helper in an order that later
 * callbacks depend on. Playback changes go through playRadio, stopPlayback and the player
 * listener, which end in refreshPlayerUi to redraw the player page and re-check banner visibility.
 * Back presses, keyboard visibility and orientation changes call the same helpers, so ad
 * containers and bars stay in step.
 */
package info.tornebex.slovaquie;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.radios.radiolib.objet.Categorie;
import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.objet.Pays;
import com.radios.radiolib.objet.TabPays;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.MyMainActivity;
import com.radios.radiolib.utils.MyPlayerAbstract;
import com.radios.radiolib.wrapper.WrapperPays;
import com.ravencorp.ravenesslibrary.divers.MyFlurry;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.divers.MyInApp;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;
import com.ravencorp.ravenesslibrary.gestionapp.MyRecyclerView;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;
import com.ravencorp.ravenesslibrarycast.core.MyCast;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

import info.tornebex.adapter.ListViewRadio;
import info.tornebex.objet.JsonData;
import info.tornebex.onglet_order.OngletOrder;
import info.tornebex.utils.GestionRadio;
import info.tornebex.utils.MyBdd;
import info.tornebex.utils.MyBddParam;
import info.tornebex.utils.MyGestionApp;
import info.tornebex.utils.MyPlayer;
import info.tornebex.utils.WsApi;
import info.tornebex.view.bar.BarCategorie;
import info.tornebex.view.bar.BarSearch;
import info.tornebex.view.bar.BarVille;
import info.tornebex.view.bar.GestionPage;
import info.tornebex.view.include.PopupPodcast;
import info.tornebex.view.include.PopupRating;
import info.tornebex.view.include.PopupRemoveAds;
import info.tornebex.view.page.PageAjout;
import info.tornebex.view.page.PageCategorie;
import info.tornebex.view.page.PageHistorique;
import info.tornebex.view.page.PageParam;
import info.tornebex.view.page.PagePlayer;
import info.tornebex.view.page.PagePrivacyPolicy;
import info.tornebex.view.page.PageTimerAlarm;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class MainActivity extends MyMainActivity {
    public GestionPage gestionPage;
    public BarSearch barSearch;
    public BarVille barVille;
    public OngletOrder ongletOrder;
    public BarCategorie barCategorie;
    /**
     * Launch count, read in onCreate after AddNbLaunch has run, so it already counts the current
     * start.
     */
    int nbLaunch;
    public GestionRadio mGestionRadio;
    private AudioManager audioManager;
    public PagePlayer pagePlayer = null;
    private RecyclerView radioRecycler;
    private LinearLayout grpdLayout;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Guards checkDisplayBordelTop so that its keyboard listener is registered only on the first
     * call; the flag is set to true before the listener is registered.
     */
    boolean keyboardListenerSet = false;
    public PopupPodcast popupPodcast = null;
    public PopupRating popupRating;
    /**
     * Starts from the copy held by the settings store and is replaced whenever the radio list
     * reports new data through OnGetData.
     */
    JsonData jsonData;
    public ListViewRadio myListViewRadio = null;
    public ObjAlarm objAlarm = null;
    public PagePrivacyPolicy pagePrivacyPolicy;
    public PageCategorie pageCategorie;
    public PageHistorique pageHistorique;
    public PageAjout pageAjout;
    public PageParam pageParam;
    public PopupRemoveAds popupRemoveAds;
    public MyBddParam myBddParam;
    public PageTimerAlarm pageTimerAlarm;
    public MyFonts mf;
    public WsApi api;
    /**
     * Stream title shown beside the radio name. It is reset to empty on stop, pause and
     * stopPlayback, so an old title is not kept after playback ends.
     */
    private String playingTitle = "";
    public MyGestionApp gestionApp;
    /**
     * Set when gestionApp asks for the remove-ads popup before myInApp exists. skuInAvaliable then
     * shows the popup and resets the flag to false in every case.
     */
    boolean removeAdsPending = false;
    private LinearLayout nativeAdsLayout;
    private LinearLayout nativeInterLayout;
    private LinearLayout adBottomLayout;
    private LinearLayout adMiddleLayout;
    private LinearLayout adTopLayout;
    /**
     * Sort field and sort direction. Both are empty until onCreate loads them from the settings
     * store.
     */
    public String sortBy = "";
    public String orderBy = "";

    /**
     * Request code checked in onRequestPermissionsResult; only results that carry this code can
     * trigger a location request.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The settings store is opened before super.onCreate because it holds the night-mode
        // choice, which must be set before the activity inflates its layout.
        myBddParam = new MyBddParam(new MyBdd(this).getLink());

        Log.i("DEBUG_8", " AppCompatDelegate.getDefaultNightMode()=" + AppCompatDelegate.getDefaultNightMode());
        Log.i("DEBUG_8", " savedInstanceState=" + savedInstanceState);

        // Creating a throwaway WebView is wrapped in try/catch, so a failure is only logged and
        // startup goes on.
        try {
            new WebView(getApplicationContext());
        } catch (Exception e) {
            Log.e("DEBUG_8", "Got exception while trying to instantiate WebView to avoid night mode issue. Ignoring problem.", e);
        }
        if (myBddParam.isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The navigation and status bar colours are set only in night mode; in day mode the
        // theme's colours stay.
        if (myBddParam.isNightMode()) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.fondBase));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.fondBase));
        }

        // The counter is increased on every onCreate, before nbLaunch reads it further down.
        myBddParam.AddNbLaunch();
        sortBy = myBddParam.getSortBy(); orderBy = myBddParam.getOrderBy();

        objAlarm = myBddParam.getAlarm();


        // When the build's country string names one country and no country is saved yet, that
        // country is stored. The "ALL" case is left to initCodePays, which chooses a country from
        // the device locale.
        if (!getString(R.string.code_pays).equals("ALL")
                && myBddParam.getPaysSelected().CODE.isEmpty()) {
            myBddParam.setPaysSelected(new Pays(getString(R.string.code_pays)));
        }

        // Any failure while starting analytics is printed and ignored, so it cannot stop startup.
        try {
            FirebaseAnalytics.getInstance(this);
            MyFlurry.initFlurry(this, getString(R.string.flurry));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mf = new MyFonts(getAssets());
        api = new WsApi(this, getString(R.string.type_radio), myBddParam.getIdentifiant(this));
        ((TextView) findViewById(R.id.tv_grpd_settings)).setTypeface(mf.getDefautBold());
        grpdLayout = (LinearLayout) findViewById(R.id.ll_grpd);
        nativeAdsLayout = (LinearLayout) findViewById(R.id.ll_native_ads);
        nativeInterLayout = (LinearLayout) findViewById(R.id.ll_native_inter);
        adBottomLayout = (LinearLayout) findViewById(R.id.main_ad_bottom);
        adMiddleLayout = (LinearLayout) findViewById(R.id.main_ad_middle);
        adTopLayout = (LinearLayout) findViewById(R.id.main_ad_top);
        radioRecycler = (RecyclerView) findViewById(R.id.listView_radio);
        swipeRefresh = findViewById(R.id.swipe);
        swipeRefresh.setColorSchemeResources(R.color.black, R.color.bleu, R.color.bleu_clair, R.color.bleu_fonce);
        swipeRefresh.setRefreshing(true);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//Afin de ne pas ouvrir automatiquement le clavier au chargement

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        nbLaunch = myBddParam.getNbLaunch();

        jsonData = myBddParam.getJsonData();

        popupRemoveAds = new PopupRemoveAds(findViewById(R.id.include_popup_remove_ads), this);
        popupRating = new PopupRating(findViewById(R.id.include_popup_rating), this);
        pageTimerAlarm = new PageTimerAlarm(findViewById(R.id.include_timer_alarm), this);

        pageCategorie = new PageCategorie(findViewById(R.id.include_page_categorie), this);
        // Choosing a category closes the category page, updates the bar label and reloads the list
        // filtered by the selected id. The reload and banner check are skipped while the list does
        // not exist yet, but the search bar's clear cross is redrawn either way.
        pageCategorie.setOnEvent(new PageCategorie.onEvent() {
            @Override
            public void onCategorieSelected(Categorie categorie) {
                pageCategorie.setDisplayed(false);
                barCategorie.setCatSelected(categorie);
                if (myListViewRadio != null) {
                    myListViewRadio.reload(pageCategorie.rvCategorieSelection.selectedCategorieId);
                    checkDisplayBanner();
                }
                barSearch.redrawCroix();
            }
        });
        barVille = new BarVille(findViewById(R.id.include_bar_ville), this, (RelativeLayout) findViewById(R.id.container_popup_ville), (RelativeLayout) findViewById(R.id.container_popup_ville_top));

        ongletOrder = new OngletOrder(this, (MultiSnapRecyclerView) findViewById(R.id.msrv), (LinearLayout) findViewById(R.id.ll_sort_by));
        barCategorie = new BarCategorie(findViewById(R.id.include_bar_categorie), this,
                new BarCategorie.onEvent() {
                    @Override
                    public void isDisplayed(boolean display) {
                        if (display) {
                            pageCategorie.load();
                        }
                        ongletOrder.updateDisplayed();
                    }

                    @Override
                    public void askDisplayPageCategorie() {
                        pageCategorie.setDisplayed(true);
                    }
                });
        pageHistorique = new PageHistorique(findViewById(R.id.include_page_historique), this);
        pageAjout = new PageAjout(findViewById(R.id.include_page_ajout), this);
        pageParam = new PageParam(findViewById(R.id.include_page_param), this);
        pagePlayer = new PagePlayer(findViewById(R.id.include_page_player), this, new PagePlayer.onEvent() {
            @Override
            public void playPause() {
                // Records a user action, then plays or stops the current radio according to its
                // state (see toggleCurrentRadio), and redraws the player and the list.
                mGestionRadio.addAction();
                toggleCurrentRadio();
                refreshPlayerUi();
                myListViewRadio.notifyDataSetChanged();
            }

            @Override
            public void stopAndclose() {
                // Stops playback, goes back to the radio list page and re-checks banners, because
                // banner visibility depends on whether the player is shown.
                stopPlayback();
                refreshPlayerUi();
                gestionPage.setPageActive(GestionPage.Page.LIST_RADIO);
                myListViewRadio.notifyDataSetChanged();
                checkDisplayBanner();
            }
        });


        gestionPage = new GestionPage(this);

        gestionPage.setOnEvent(new GestionPage.onEvent() {
        });

        barSearch = new BarSearch(findViewById(R.id.include_bar_search), this,
                mf.getDefautRegular(), (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE), barCategorie);
        barSearch.setOnEvent(new BarSearch.onEvent() {
            @Override
            public void close() {
                pageCategorie.rvCategorieSelection.selectedCategorieId = 0;
                myListViewRadio.reload("", 0);
                checkDisplayBanner();
                barCategorie.setCatSelected(Categorie.createDefautAll(getString(R.string.all)));
                barCategorie.setDisplayed(false);
                pageCategorie.setDisplayed(false);
                mGestionRadio.addAction();
            }

            @Override
            public void search(String text) {
                // Each search text reloads the list when it exists. hasTextInSearch is updated
                // even when the list is missing, so the category bar knows whether a search is
                // active; empty text sets it to false.
                if (myListViewRadio != null) {
                    myListViewRadio.reload(text);
                    checkDisplayBanner();
                }
                barCategorie.hasTextInSearch = !text.isEmpty();
            }
        });

        // The list is built with the country code saved at this point; initCodePays may later
        // change it through wr.setCodePays and reload.
        myListViewRadio = new ListViewRadio(
                this, myBddParam, myBddParam.getParamGestionApp(), getString(R.string.type_radio),
                myBddParam.getPaysSelected().CODE, swipeRefresh, (ProgressBar) findViewById(R.id.progressBar_first_load),
                (ImageView) findViewById(R.id.iv_refresh), radioRecycler, (TextView) findViewById(R.id.tv_no_radios));
        myListViewRadio.setOnEventListener(new ListViewRadio.OnEventRecycleView() {
            @Override
            public void onLongClickRadio(UneRadio radio) {
                // A long click and the like toggle take the same path: the like is flipped in
                // mGestionRadio, then the list and player are redrawn so the like state matches.
                mGestionRadio.setLikeRevert(radio);
                myListViewRadio.notifyDataSetChanged();
                refreshPlayerUi();
            }

            @Override
            public void revertLike(UneRadio radio) {
                mGestionRadio.setLikeRevert(radio);
                myListViewRadio.notifyDataSetChanged();
                refreshPlayerUi();
            }

            @Override
            public void OnGetData(JsonData mJsonData) {
                jsonData = mJsonData;
            }

            @Override
            public void onClickRadio(UneRadio radio) {
                clickRadio(radio);
            }
        });
        // List ads are allowed only in portrait. The same rule is applied again when the keyboard
        // hides and when the orientation changes.
        myListViewRadio.setAdsAllowToBeDisplayed(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        // The callbacks wired above use mGestionRadio only when they fire, so it can be created
        // after them.
        mGestionRadio = new GestionRadio(this);

        // First load of the list; initCodePays may start another reload once it has chosen a
        // country.
        myListViewRadio.reload();

        pagePrivacyPolicy = new PagePrivacyPolicy(findViewById(R.id.include_privacy), this, api);

        // The player is built before the volume seek bar is wired, because the seek bar listener
        // reads player.myCast on every change.
        createPlayer();

        pagePlayer.ll_bt_google_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("player_rating");
                popupRating.setDisplayed(true);
            }
        });

        // The remove-ads entry starts hidden when ads are already removed or the stored params do
        // not offer removal; onParamReceived can show it again when new params arrive.
        if (myBddParam.isAdsRemoved() || !myBddParam.getParamGestionApp().REMOVE_ADS) {
            pageParam.rl_remove_ads.setVisibility(View.GONE);
        }
        // The bar starts at the current music volume scaled to its range. For example, volume 6 of
        // 15 on a bar with max 100 gives 600/15 = 40.
        pagePlayer.seekBar_volume.setProgress(progressFromVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
        pagePlayer.seekBar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int valCast = progress;
                // The bar is kept between 3 and 97 while its ends map to 100 and 0. Progress 99
                // shows 97 but sends 100; progress 1 shows 3 but sends 0. Calling setProgress here
                // enters this listener again with 97 or 3, which applies that value first, and the
                // outer call then replaces it with 100 or 0.
                if (pagePlayer.seekBar_volume.getProgress() > 97) {
                    pagePlayer.seekBar_volume.setProgress(97);
                    valCast = 100;
                } else if (pagePlayer.seekBar_volume.getProgress() < 3) {
                    pagePlayer.seekBar_volume.setProgress(3);
                    valCast = 0;
                }

                // While casting, the 0–100 value goes straight to the cast device; otherwise it is
                // scaled to the music stream's range by volumeFromProgress.
                if (player.myCast.isConnectedToCast()) {
                    player.myCast.setVolume(valCast);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeFromProgress(valCast), 0);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the list with its current filters.
                myListViewRadio.reload();
            }
        });

        grpdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the privacy-settings strip hides the privacy page; gestionApp controls
                // the strip's visibility through displayBtSettingGrpd.
                if (pagePrivacyPolicy != null) {
                    pagePrivacyPolicy.setDisplayed(false);
                }
            }
        });


        InitListRadio();//Initialise la ListRadio

        // The title and the player page are drawn once from the radio the list reports as current,
        // before any playback event has arrived.
        updatePlayerTitle(false);

        // The banner check inside refreshPlayerUi changes nothing at this point, because
        // gestionApp is still null until the next statement.
        refreshPlayerUi();

        initCodePays();

        // The app-management helper is built after the pages, popups and list exist, because its
        // callbacks use pageParam, pagePlayer, popupRating and myListViewRadio.
        gestionApp = new MyGestionApp(getApplication(), this, myBddParam.getIdentifiant(this), false, getString(R.string.link_api_gestion_app), myBddParam, new MyFonts(getAssets()),
                new GestionApp.onEventGestionApp() {
                    @Override
                    public void showPopupPodcast(Campagne campagne) {
                        displayPopupPodcast(campagne);
                    }

                    @Override
                    public void showRating() {
                        popupRating.setDisplayed(true);
                    }

                    @Override
                    public void showRemoveAdsPopup() {
                        // This callback can fire before myInApp is created below. In that case the
                        // request is kept in removeAdsPending and replayed from skuInAvaliable.
                        if (myInApp != null) {
                            popupRemoveAds.setDisplayed(myInApp, true);
                        } else {
                            removeAdsPending = true;
                        }
                    }

                    @Override
                    public void askRemoveAds() {
                        myInApp.askRemoveOrSubAds(gestionApp.getParamGestionApp());
                    }

                    @Override
                    public void displayBtSettingGrpd(boolean display) {
                        grpdLayout.setVisibility(display ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onInterClosed() {
                    }

                    @Override
                    public void loadingAndInterClosed() {
                        // Once loading and the interstitial are closed, the player page is shown
                        // only when checkIfRadioWidgetToPlay returns true.
                        if (checkIfRadioWidgetToPlay()) {
                            pagePlayer.setVisiblity(true);
                        }
                    }

                    @Override
                    public void onParamReceived(ParamGestionApp paramGestionApp) {
                        // New params decide the remove-ads entries. They are shown in settings and
                        // in the expanded player when ads are still on and removal is offered;
                        // otherwise only the settings entry is hidden.
                        if (!myBddParam.isAdsRemoved() && paramGestionApp.REMOVE_ADS) {
                            pageParam.rl_remove_ads.setVisibility(View.VISIBLE);
                            pagePlayer.pagePlayerExpanded.tv_titre_remove_ads.setVisibility(View.VISIBLE);
                            pagePlayer.pagePlayerExpanded.tv_bt_removes_ads.setVisibility(View.VISIBLE);
                        } else {
                            pageParam.rl_remove_ads.setVisibility(View.GONE);
                        }

                        pageParam.setLienPodcasts(paramGestionApp.LIEN_PARTENAIRE);
                        if (paramGestionApp.LINK_ALL_APPS_ALLOWED) {
                            pageParam.allowLinkAllOurApps();
                        }

                        ongletOrder.setAutoPromoPartenaire(paramGestionApp.autopromo_popup_podcast);

                        // Banners are re-checked because BANNER_SOUS_LIST may have changed, then
                        // the available in-app products are checked against the new params.
                        checkDisplayBanner();
                        myInApp.checkAvaliableSku(paramGestionApp);
                    }

                    @Override
                    public void onNativeReceived(ObjRecyclerViewAbstract paramMyApp) {
                        // Native ads are reloaded into the list using the params held by
                        // gestionApp, not the argument passed in.
                        myListViewRadio.setParamGestionAppAndReloadNative(gestionApp.getParamGestionApp(), gestionApp);
                    }

                    @Override
                    public void onNativeInterToDisplay(ObjRecyclerViewAbstract paramMyApp) {
                    }

                    @Override
                    public void onClickNative() {
                        // Clicking a native ad clears the native interstitial container.
                        removeNativeInter();
                    }
                }, null);
        // Set before run(), so the value is already in place when gestionApp starts working.
        gestionApp.placementAdChoiceAdmob = 1;
        gestionApp.run();

        myInApp = new MyInApp(this, new MyInApp.OnEvent() {

            @Override
            public void hasAdsRemoved() {
                Log.i("DEBUG_MY_INAPP", "myInApp.setOnEventListenerInApp.hasAdsRemoved");

                // Ad removal is saved first, then passed on to gestionApp, to the list (which
                // deletes its ads) and to the settings entry.
                myBddParam.setAdsRemoved(true);

                if (gestionApp != null) {
                    gestionApp.setAdsRemoved();
                }

                myListViewRadio.deleteAllAds();
                pageParam.rl_remove_ads.setVisibility(View.GONE);
            }

            @Override
            public void reactiveAds() {
                Log.i("DEBUG_MY_INAPP", "myInApp.setOnEventListenerInApp.reactiveAds");
                // Only the saved flag is cleared here; the list and the settings entry are left as
                // they are.
                myBddParam.setAdsRemoved(false);
            }

            @Override
            public void skuInAvaliable() {
                if (removeAdsPending) {
                    popupRemoveAds.setDisplayed(myInApp, true);
                }

                removeAdsPending = false;
            }
        });

        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean visible) {
                        // Keyboard shown: list ads are blocked, and checkDisplayBanner hides the
                        // banners because it takes keyboard visibility as its onlyMediumAds
                        // argument. Keyboard hidden: ads follow the orientation again. gestionPage
                        // is told in both cases.
                        if (visible) {
                            myListViewRadio.setAdsAllowToBeDisplayed(false);
                        } else {
                            myListViewRadio.setAdsAllowToBeDisplayed(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                        }
                        checkDisplayBanner();
                        gestionPage.refreshWhenClavier();
                    }
                });
    }

    /**
     * Builds the player with the expanded page's media route button, then attaches a cast listener
     * and a playback listener. Most playback events update mGestionRadio and then redraw through
     * refreshPlayerUi or the list.
     */
    private void createPlayer() {
        player = new MyPlayer(this, pagePlayer.pagePlayerExpanded.media_route_button, new MyCast.onEvent() {
            @Override
            public void castAvaliable(boolean avaliable) {
                // Playback stops unless the player is playing and casting is available. So a
                // change in availability stops a player that is not playing, and any stream when
                // casting becomes unavailable.
                if (!player.isPlaying() || !avaliable) {
                    stopPlayback();
                }
            }

            @Override
            public void showBtCast(boolean display) {
                pagePlayer.pagePlayerExpanded.ll_bt_cast.setVisibility(display ? View.VISIBLE : View.GONE);
                pagePlayer.resizeBt();
            }

            @Override
            public void onConnectedToCast(boolean connected) {
            }

            @Override
            public void onConnectedVolume(double volume) {
                // The cast volume is cut to an int and written to the seek bar, which runs
                // onProgressChanged and its 3–97 clamp.
                pagePlayer.seekBar_volume.setProgress((int) volume);
            }
        });

        player.SetOnPlayerListener(new MyPlayerAbstract.OnPlayerListener() {

            @Override
            public void onPlayerStreamFormat(String format) {

            }

            @Override
            public void OnPlayerTitleChangeListener(String title, boolean streaming) {
                // The stored title is reused by updatePlayerTitle until a stop or pause clears it.
                playingTitle = title;
                updatePlayerTitle(streaming);
            }

            @Override
            public void OnPlayerPreviousAsked() {
                // The previous radio comes from the list order; any exception while finding or
                // playing it is printed and ignored.
                try {
                    UneRadio previousRadio = myListViewRadio.getPreviousRadio();
                    playRadio(previousRadio);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnPlayerPlayListener() {
                // Records the player's radio as buffering and current, then moves the state to
                // playing and stops the buffering indicator.
                updateDisplayPlay();
                mGestionRadio.setPlay();
                pagePlayer.myBuffering.stop();
                refreshPlayerUi();
            }

            @Override
            public void OnPlayerBufferingListener(int pourcentage) {
                // In states 2 and 0 buffering events only stop the indicator and leave the state
                // alone. Otherwise, above 70 percent the state becomes playing, and at 70 or below
                // the indicator runs. For example, 80 gives playing and 50 gives buffering.
                if (mGestionRadio.getEtatCourant() == 2 || mGestionRadio.getEtatCourant() == 0) {
                    if (pagePlayer.myBuffering.isBuffering()) {
                        pagePlayer.myBuffering.stop();
                    }
                } else {
                    if (pourcentage > 70) {
                        mGestionRadio.setPlay();
                        pagePlayer.myBuffering.stop();
                    } else {
                        pagePlayer.myBuffering.start();
                        mGestionRadio.setBuffering(null);
                    }
                    refreshPlayerUi();
                }
            }

            @Override
            public void OnPlayerErrorListener(String error, boolean fromError) {
                Log.e("DEBUG", "Main:OnPlayerErrorListener:fromError=" + fromError + " error=" + error);

                // Only errors flagged fromError change the state and the views; other errors are
                // only logged.
                if (fromError) {
                    mGestionRadio.setError();
                    pagePlayer.myBuffering.stop();
                    myListViewRadio.notifyDataSetChanged();
                    refreshPlayerUi();
                }
            }

            @Override
            public void OnPlayerErrorListenerAdmin(String error) {

            }

            @Override
            public void OnPlayerInitNotPlayingListener() {
            }

            @Override
            public void OnPlayerServiceStreamChange(String stream_url) {
            }

            @Override
            public void OnPlayerTimerListener(int timerRemaining) {
                // The remaining timer value, in seconds, is shown on the timer page.
                pageTimerAlarm.pageTimer.setValueInSec(timerRemaining);
            }

            @Override
            public void OnPlayerNextAsked() {
                try {
                    UneRadio nextRadio = myListViewRadio.getNextRadio();
                    playRadio(nextRadio);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnPlayerInitPlayingListener(UneRadio radio) {
                // Uses setPlayForce rather than setPlay, makes the radio current in the list,
                // shows the player and closes any loading screen that is still open.
                updateDisplayPlay();
                mGestionRadio.setPlayForce();
                myListViewRadio.setRadioEnCours(radio);
                refreshPlayerUi();

                pagePlayer.setVisiblity(true);

                if (gestionApp.myLoadingAbstract != null) {
                    gestionApp.myLoadingAbstract.forceClose();
                }
            }

            @Override
            public void OnPlayerStopListener() {
                playingTitle = "";
                mGestionRadio.setStop();
                refreshPlayerUi();
            }

            @Override
            public void OnPlayerPauseListener() {
                // Pause sets the same stop state as a stop, and also stops the buffering indicator
                // and redraws the list.
                mGestionRadio.setStop();
                pagePlayer.myBuffering.stop();
                myListViewRadio.notifyDataSetChanged();
                playingTitle = "";
                refreshPlayerUi();
            }

            @Override
            public void OnPlayerFindAsked(String text) {
                try {
                    // The radio is found in the list by text and played; a failure is printed and
                    // ignored.
                    UneRadio uneRadio = myListViewRadio.findRadio(text);
                    playRadio(uneRadio);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Scans the two parallel arrays and stops at the first entry matching the permission. It
     * returns true only if that entry was granted, and false when the permission is missing or the
     * arrays are empty. For example, ([CAMERA, FINE_LOCATION], [GRANTED, DENIED], FINE_LOCATION)
     * gives false.
     */
    public static boolean isPermissionGranted(String permissionsGrants[], int[] grantResults, String permission) {
        boolean onPermissionGrant = false;
        for (int i = 0; i < permissionsGrants.length; i++) {
            if (permission.equals(permissionsGrants[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGrant = true;
                }
                break;
            }
        }
        return onPermissionGrant;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted fine-location result for this request code makes the city bar ask for the
        // location.
        if ((requestCode == LOCATION_PERMISSION_REQUEST_CODE)) {
            if (isPermissionGranted(permissions, grantResults,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                barVille.requestLocation();
            }
        }
    }

    /**
     * Integer scaling that truncates: progress 50 on a bar with max 100 and a stream max of 15
     * gives 750/100 = 7.
     */
    private int volumeFromProgress(int valProgress) {
        return (valProgress * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) / pagePlayer.seekBar_volume.getMax();
    }

    private int progressFromVolume(int volume) {
        return (volume * pagePlayer.seekBar_volume.getMax()) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Redraws the player page from the list's current radio and the state in mGestionRadio, then
     * re-checks banners, since they depend on whether the player is shown.
     */
    private void refreshPlayerUi() {
        pagePlayer.refresh(myListViewRadio.getRadioEnCours(), mGestionRadio.getEtatCourant());
        checkDisplayBanner();
    }

    /**
     * Combines the current radio's name with the last stream title; streaming is passed through
     * from the player event.
     */
    private void updatePlayerTitle(boolean streaming) {
        pagePlayer.setTitre(myListViewRadio.getRadioEnCours().getNom(), playingTitle, streaming);
    }

    @Override
    public void playRadio(UneRadio uneRadio) {
        // The previous stream is stopped and the state reset before the new one starts. If play
        // throws, the state becomes error, but the list, the player views and the player page are
        // still refreshed.
        try {
            stopPlayback();
            player.play(uneRadio);
            updateDisplayPlay();
        } catch (Exception e) {
            mGestionRadio.setError();
            e.printStackTrace();
        }

        myListViewRadio.notifyDataSetChanged();
        refreshPlayerUi();
        pagePlayer.setVisiblity(true);
    }

    /**
     * Clears the title and the state before stopping the player, then redraws the list and player
     * so no row still looks active.
     */
    private void stopPlayback() {
        playingTitle = "";
        mGestionRadio.setStop();
        player.stop();
        pagePlayer.myBuffering.stop();
        myListViewRadio.notifyDataSetChanged();
        refreshPlayerUi();
    }

    /**
     * States 2 and 3 of mGestionRadio play the current radio again; any other state stops
     * playback. An exception from playRadio is turned into the error state.
     */
    private void toggleCurrentRadio() {
        UneRadio radioEnCours = myListViewRadio.getRadioEnCours();
        int etatCur = mGestionRadio.getEtatCourant();

        if (etatCur != 2 && etatCur != 3) {
            stopPlayback();
        } else {
            try {
                playRadio(radioEnCours);
            } catch (Exception e) {
                mGestionRadio.setError();
                e.printStackTrace();
            }
        }
    }

    /**
     * The adapter is set before the grid layout manager, whose span lookup asks the adapter for
     * item view types.
     */
    public void InitListRadio() {
        radioRecycler.setAdapter(myListViewRadio);
        setLayoutManager();
    }

    /**
     * Shows or hides the category bar from keyboard visibility and the requested flag, and lets
     * the city bar decide whether it can show. On the first call it also adds a keyboard listener
     * that hides the category bar when the keyboard closes.
     */
    public void checkDisplayBordelTop(boolean displayed) {
        boolean keyboardVisible = KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(this);
        barCategorie.checkDisplay(keyboardVisible, displayed);
        barVille.checkCanDisplayed();
        // the keyboard listener is registered only once
        if (!keyboardListenerSet) {
            keyboardListenerSet = true;
            KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    if (!visible) {
                        barCategorie.checkDisplay(false, false);
                    }
                    barVille.checkCanDisplayed();
                }
            });
        }
    }

    public void setLayoutManager() {
        // The span count is the saved column count plus the extra cells from a string resource,
        // which must parse as an integer. Items of view type 0 take one span and all others take
        // the whole row; with 3 saved columns and 1 extra, a radio takes 1 of 4 spans and an ad
        // row takes 4.
        GridLayoutManager mLayoutManager =
                new GridLayoutManager(this, myBddParam.getNbColsListRadio() + Integer.valueOf(getString(R.string.gridview_nb_case_en_plus)));

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (myListViewRadio.getItemViewType(position) != 0) ?
                        myBddParam.getNbColsListRadio() + Integer.valueOf(getString(R.string.gridview_nb_case_en_plus)) : 1;
            }
        });
        radioRecycler.setLayoutManager(mLayoutManager);

    }

    public void clickRadio(UneRadio radio) {
        // Any click counts as a user action and closes the keyboard, but ad items never start
        // playback.
        mGestionRadio.addAction();

        barSearch.closeKeyboard();

        if (!radio.isAd()) {
            int etatCur = mGestionRadio.getEtatCourant();
            // Clicking the radio that is already current, in a state other than 2 or 3, stops it.
            // Any other click plays the chosen radio and shows the player.
            if (etatCur != 2 && etatCur != 3 && radio.getId() == myListViewRadio.getRadioEnCours().getId()) {
                stopPlayback();
            } else {
                playRadio(radio);

                pagePlayer.setVisiblity(true);
            }
        }
    }

    public void likeRadio() {
        // Toggles the like on the current radio, not on a radio chosen in the list.
        mGestionRadio.setLikeRevert(myListViewRadio.getRadioEnCours());
        refreshPlayerUi();
        myListViewRadio.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in this order: clear the search text, close the category page,
        // close the rating popup, leave the privacy page for the add page, collapse the expanded
        // player, return to the radio list, remove a native interstitial, and only then leave the
        // activity.
        if (!barSearch.getText().equals("")) {
            barSearch.clear();
        } else if (pageCategorie.isDisplayed()) {
            pageCategorie.setDisplayed(false);
        } else if (popupRating.isDisplayed()) {
            popupRating.setDisplayed(false);
        } else if (gestionPage.getPageActive() == GestionPage.Page.PRIVACY_AJOUT) {
            gestionPage.setPageActive(GestionPage.Page.AJOUT);
        } else if (gestionPage.getPageActive() == GestionPage.Page.LIST_RADIO && pagePlayer.isExpanded()) {
            pagePlayer.setExpanded(false);
        } else if (gestionPage.getPageActive() != GestionPage.Page.LIST_RADIO) {
            gestionPage.setPageActive(GestionPage.Page.LIST_RADIO);
        } else if (nativeInterLayout.getChildCount() > 0) {
            removeNativeInter();
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The category page is updated first, then the grid is rebuilt so the span count is
        // re-read. onlyMediumAds is false here, so keyboard state is ignored when the orientation
        // changes.
        pageCategorie.onConfigurationChanged(newConfig);

        setLayoutManager();
        myListViewRadio.onConfigurationChanged(newConfig);
        checkDisplayBanner(newConfig.orientation, false);

        myListViewRadio.setAdsAllowToBeDisplayed(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    public void initCodePays() {
        // only when no country is set in the strings and none has been selected yet
        if (getString(R.string.code_pays).equals("ALL")) {
            if (myBddParam.getPaysSelected().CODE.isEmpty()) {
                WrapperPays wPays = new WrapperPays(api);
                wPays.setOnEvent(new WrapperPays.OnEventDataReceived() {
                    @Override
                    public void OnGetData(TabPays tabPays) {
                        try {
                            myBddParam.setPays(tabPays);

                            // The locale country is upper-cased and "GB" is changed to "UK" before
                            // it is compared with the CODE values of the received list. The first
                            // match is saved, given to the list's request and reloaded.
                            String cpays = getResources().getConfiguration().locale.getCountry().toUpperCase();
                            if (cpays.equals("GB")) {
                                cpays = "UK";
                            }
                            boolean findPays = false;

                            Log.i("MY_DEBUG", "getResources().getConfiguration().locale.getCountry=" + cpays);

                            for (Pays pays : tabPays.PAYS) {
                                if (pays.CODE.equals(cpays)) {
                                    myBddParam.setPaysSelected(pays);
                                    myListViewRadio.wr.setCodePays(pays.CODE);

                                    myListViewRadio.reload();

                                    findPays = true;
                                    break;
                                }
                            }

                            if (!findPays) {
                                // A missing match is thrown so it falls into the same catch as
                                // other failures.
                                throw new Exception("Pays pas trouvé");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Any failure, including no matching country, falls back to "US" and
                            // reloads the list with it.
                            myBddParam.setPaysSelected(new Pays("US"));
                            myListViewRadio.wr.setCodePays(myBddParam.getPaysSelected().CODE);

                            myListViewRadio.reload();
                        }
                        // The settings page shows whichever country was chosen, from a match or
                        // from the fallback.
                        pageParam.setPaysSelected(myBddParam.getPaysSelected());
                    }

                    @Override
                    public void OnError(String message) {
                        // A failed country request also falls back to "US", like the no-match
                        // case.
                        myBddParam.setPaysSelected(new Pays("US"));
                        myListViewRadio.wr.setCodePays(myBddParam.getPaysSelected().CODE);

                        myListViewRadio.reload();

                        pageParam.setPaysSelected(myBddParam.getPaysSelected());
                    }
                });
                wPays.execute();
            }
        }
    }

    public void updateDisplayPlay() {
        // Takes the player's own radio as both the buffering radio and the list's current radio,
        // so the two stay the same.
        mGestionRadio.setBuffering(player.getRadio());
        myListViewRadio.setRadioEnCours(player.getRadio());
    }

    @Override
    public void checkDisplayBanner() {
        // Keyboard visibility is passed as onlyMediumAds, so an open keyboard hides the banners.
        checkDisplayBanner(getResources().getConfiguration().orientation,
                KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(this));
    }

    /**
     * Does nothing while gestionApp is null, which covers calls made during onCreate. The top,
     * middle and bottom banners are hidden together when onlyMediumAds is true, or when
     * BANNER_SOUS_LIST is off and the player page is not both displayed and visible; otherwise all
     * three are shown. Any exception is printed and ignored.
     */
    public void checkDisplayBanner(int orientation, boolean onlyMediumAds) {
        try {
            Log.i("MY_DEBUG", "checkDisplayBanner gestionApp=" + (gestionApp != null) +
                    " KeyboardVisibilityEvent.isKeyboardVisible(this)=" + KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(this) +
                    " pagePlayer.isDisplayed()=" + pagePlayer.isDisplayed()
            );


            if (gestionApp != null) {
                if ((!gestionApp.getParamGestionApp().BANNER_SOUS_LIST &&
                        (!pagePlayer.isDisplayed() || !pagePlayer.isVisible()))
                        || onlyMediumAds
                ) {
                    adBottomLayout.setVisibility(View.GONE);
                    adTopLayout.setVisibility(View.GONE);
                    adMiddleLayout.setVisibility(View.GONE);
                } else {
                    adBottomLayout.setVisibility(View.VISIBLE);
                    adTopLayout.setVisibility(View.VISIBLE);
                    adMiddleLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void displayPopupPodcast(Campagne campagne) {
        // The popup is built only on the first call, using that call's campaign; later calls only
        // show it again.
        if (popupPodcast == null) {
            popupPodcast = new PopupPodcast(findViewById(R.id.include_popup_podcast), this, campagne);
        }
        popupPodcast.setDisplayed(true);
    }

    @Override
    public MyRecyclerView getListView() {
        return myListViewRadio;
    }

    public void removeNativeInter() {
        // Emptying the container makes onBackPressed skip the native interstitial branch on the
        // next press.
        nativeInterLayout.removeAllViews();
        nativeInterLayout.setVisibility(View.GONE);
    }

    public void setAdsBandeau(ObjRecyclerView paramMyApp) {
        // Only empties the native ads container.
        nativeAdsLayout.removeAllViews();
    }

    @Override
    public GestionApp getGestionApp() {
        return gestionApp;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are passed on to gestionApp, which is created in onCreate before either
        // can run.
        gestionApp.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        gestionApp.onResume();
    }
}
