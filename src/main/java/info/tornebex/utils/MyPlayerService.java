/*
 * Playback service that answers the base service's questions about resources, texts, storage and
 * feature state. Most methods map to resource ids, such as the notification layout, its views and
 * its icons. Storage lookups build a MyBddParam over a new MyBdd link. getMyBddParamRadio and
 * getAndroidAutoService instead create their object once and reuse it for the life of this service
 * instance.
 */
package info.tornebex.utils;

import android.content.Context;

import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.AndroidAutoService;
import com.radios.radiolib.utils.MyBddParamRadio;
import com.radios.radiolib.utils.MyPlayerServiceAbstract;
import com.ravencorp.ravenesslibrary.divers.BddParam;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.widget.StackWidgetProvider;

public class MyPlayerService extends MyPlayerServiceAbstract {

    /**
     * Lazily created by getMyBddParamRadio from the first context it receives and then reused.
     */
    MyBddParam myBddParam = null;
    /**
     * Lazily created by getAndroidAutoService; later calls return the same object even if given
     * another context.
     */
    MyAndroidAutoService androidAutoService = null;

    @Override
    public MyPlayerService getInstance(){
        return this;
    }

    @Override
    public Class<?> getClassApp(){
        return MainActivity.class;
    }

    @Override
    public Class<?> getStackWidgetProvider(){
        return StackWidgetProvider.class;
    }

    @Override
    public int getIcLauncher(){
        return com.radios.radiolib.R.mipmap.ic_launcher;
    }

    @Override
    public int getPictoNotif(){
        return R.mipmap.picto_notification;
    }

    @Override
    public int getPictoPause(){
        return R.mipmap.pause;
    }

    @Override
    public String getErreurRadioText(){
        return mContext.getString(R.string.erreur_lecture_radio);
    }

    @Override
    public String getBufferingText(){
        return mContext.getString(R.string.buffering);
    }

    @Override
    public String getUrlWrapperError(){
        // Returns a fixed API base address rather than reading it from resources.
        return "https://api.radio-app.example/radio/api/";
    }

    @Override
    public String getDeviceId(Context context) {
        // Opens a new store link on every call instead of using the cached myBddParam, so it works
        // even before getMyBddParamRadio has been called.
        return (new MyBddParam(new MyBdd(context).getLink())).getIdentifiant(context);
    }

    @Override
    public UneRadio getRadioAlarm(Context context) {
        // Reads the saved alarm through a new store link and returns only its radio.
        return new MyBddParam(new MyBdd(context).getLink()).getAlarm().radio;
    }

    @Override
    public MyBddParamRadio getMyBddParamRadio(Context context) {
        if(myBddParam == null){
            myBddParam = new MyBddParam(new MyBdd(context).getLink());
        }
        return myBddParam;
    }


    @Override
    public AndroidAutoService getAndroidAutoService(Context c) {
        if(androidAutoService == null){
            androidAutoService = new MyAndroidAutoService(c);
        }
        return androidAutoService;
    }

    @Override
    public boolean isAdsRemoved(Context context) {
        // Ads count as removed if the stored flag says so or if reward time is still left. For
        // example, flag false with 120 left gives true, while flag false with 0 left gives false.
        BddParam param = new MyBddParam(new MyBdd(context).getLink());
        boolean isAdsRemove = param.isAdsRemoved();
        if(isAdsRemove == false && param.getTimeLeftRemoveAdsReward() > 0){
            isAdsRemove = true;
        }
        return isAdsRemove;
    }

    @Override
    public int remoteViewGetLayout() {
        // The remoteView methods below give the notification layout and the ids of its views and
        // button images.
        return R.layout.notification;
    }

    @Override
    public int remoteViewGetViewSong() {
        return R.id.title_song;
    }

    @Override
    public int remoteViewGetViewIvMasqueAction() {
        return R.id.masque;
    }

    @Override
    public int remoteViewGetViewTitre() {
        return R.id.nom_radio;
    }

    @Override
    public int remoteViewGetViewIcone() {
        return R.id.ic_launcher;
    }

    @Override
    public int remoteViewGetViewIvPrevious() {
        return R.id.iv_bt_previous;
    }

    @Override
    public int remoteViewGetViewIvPlay() {
        return R.id.iv_bt_play;
    }

    @Override
    public int remoteViewGetViewIvNext() {
        return R.id.iv_bt_next;
    }

    @Override
    public int remoteViewGetRessourceIdBtPlay() {
        return R.mipmap.notif_play;
    }

    @Override
    public int remoteViewGetRessourceIdBtPause() {
        return R.mipmap.notif_pause_black;
    }

    @Override
    public int remoteViewGetRessourceIdMasquePhoto() {
        return R.mipmap.masque_photo;
    }

}
