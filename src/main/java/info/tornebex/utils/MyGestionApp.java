/*
 * Adapts the shared app-management base class to this app by filling in its hooks with this app's
 * resources and companion classes. The constructor forwards its arguments to the base, adding a
 * fixed policy page address, a publisher id and a null last argument. The overrides read the
 * inherited activity and font holder mf, so they only work once those are set. Ad handling, the
 * promo interstitial and the loading screen are each built as this package's own subclasses.
 */
package info.tornebex.utils;

import android.app.Activity;
import android.app.Application;

import com.ravencorp.ravenesslibrary.divers.BddParam;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;
import com.ravencorp.ravenesslibrary.gestionapp.MyLoadingAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.MyAutoPromoInterAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.ravencorp.ravenesslibrary.gestionapp.mediation.GestionPub;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import info.tornebex.slovaquie.R;

public class MyGestionApp extends GestionApp {

    public MyGestionApp(Application app, Activity act, String lang, boolean paysBlocke, String verCode, BddParam p, MyFonts mf, onEventGestionApp listener, GestionPub.OnEventReward onEventReward) {
        super(app, act, lang, paysBlocke, verCode, p, mf, listener, onEventReward, "https://api.radio-app.example/privacy_policy.html","pub-0000000000000000", null);
    }

    @Override
    public int getImageResourceLogo(){
        return com.radios.radiolib.R.mipmap.ic_launcher;
    }

    @Override
    protected void needUpdateClass() {
    }

    @Override
    public MyAutoPromoInterAbstract getViewInterAutoPromo(Campagne campagne) {
        return new MyAutoPromoInter(campagne, activity, mf);
    }

    @Override
    public MyLoadingAbstract getMyLoadingAbstract(ParamGestionApp paramGestionApp, boolean loading, MyLoadingAbstract.OnEvent onEvent) {
        // Binds the loading screen to the view included as include_page_loading in the current
        // activity's layout, so that layout must contain it when this is called.
        return new MyLoading(activity.findViewById(R.id.include_page_loading), mf.getDefautRegular(), mf.getDefautBold(), paramGestionApp, loading, onEvent);
    }

    @Override
    public void setGrpdAccepted(boolean b) {

    }

    @Override
    public GestionPub getGestionPub(){
        // Builds a new ad manager on every call, keyed by a string resource.
        return new MyGestionPub(activity.getString(R.string.applovin_sdk_key));
    }

    @Override
    public String getAppName() {
        return activity.getResources().getString(R.string.app_name);
    }

    @Override
    public int getLayoutBlockPageForceUpdateDownload() {
        return R.id.include_block_page_update_app;
    }

}
