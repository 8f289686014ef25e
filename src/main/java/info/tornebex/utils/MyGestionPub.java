/*
 * Specialises the ad manager for this app by supplying the two consent pages, the ids of the three
 * banner slots, and the logo and name shown on the consent pages. Both page factories read the
 * inherited activity, mf and bddParam, which the constructor does not set, so these must be
 * populated before either page is requested.
 */
package info.tornebex.utils;

import com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage1;
import com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage2;
import com.ravencorp.ravenesslibrary.gestionapp.mediation.GestionPub;

import info.tornebex.slovaquie.R;

public class MyGestionPub extends GestionPub {

    public MyGestionPub(String key) {
        super(key);
    }

    @Override
    public GrpdPage1 getGrpdPage1(){
        return new MyGrpdPage1(activity.findViewById(R.id.include_block_rgpd_page_1), mf.getDefautRegular(), mf.getDefautBold(), activity, getImageResourceLogo(), getAppName(), bddParam);
    }

    @Override
    public GrpdPage2 getGrpdPage2(boolean afficherListePartenaire){
        // Same wiring as page one, plus the flag that chooses whether the partner list is shown.
        return new MyGrpdPage2(activity.findViewById(R.id.include_block_rgpd_page_2), mf.getDefautRegular(), mf.getDefautBold(), activity, getImageResourceLogo(), getAppName(), bddParam, afficherListePartenaire);
    }

    @Override
    public int getIdBannerTop() {
        return R.id.main_ad_top;
    }

    @Override
    public int getIdBannerMiddle() {
        return R.id.main_ad_middle;
    }

    @Override
    public int getIdBannerBottom() {
        return R.id.main_ad_bottom;
    }

    @Override
    public int getImageResourceLogo() {
        return com.radios.radiolib.R.mipmap.ic_launcher;
    }

    @Override
    public String getAppName() {
        return activity.getResources().getString(R.string.app_name);
    }

}
