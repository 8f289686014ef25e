/*
 * Popup offering ad removal. Yes asks activity.myInApp to start the remove-or-subscribe flow with
 * the app's management parameters, and the don't-display link stores a flag in
 * activity.myBddParam. An extra setDisplayed overload also fills the price fields from a MyInApp
 * instance. The bare R import is the radiolib one, so this app's resources are fully qualified.
 */
package info.tornebex.view.include;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.radios.radiolib.R;
import com.ravencorp.ravenesslibrary.divers.MyInApp;

import info.tornebex.slovaquie.MainActivity;

public class PopupRemoveAds extends PopupGenericAbstract {

    public PopupRemoveAds(View viewPopup, MainActivity activity) {
        super(viewPopup, activity, new OnEvent() {
            @Override
            public void onClickDontDisplay() {
                activity.myBddParam.setPopupRemoveAdsDontDisplayAnymore(true);
            }

            @Override
            public void onClickYes() {
                activity.myInApp.askRemoveOrSubAds(activity.gestionApp.getParamGestionApp());
            }

            @Override
            public void onClickNo() {
            }

            @Override
            public void onDisplayed() {

            }
        }, false, false, "popup_pay_no", "popup_pay_yes", "popup_pay_open");

        init();
    }

    /**
     * Does nothing when inapp is null, not even hiding the popup. Otherwise it shows or hides
     * through the base method. It then writes the formatted price, with " / " and the localized
     * month word, into tv_new_price, and puts priceX of that same string into the old-price
     * button. Both texts are written on hide as well.
     */
    public void setDisplayed(MyInApp inapp, boolean displayed) {
        if (inapp == null) return;

        super.setDisplayed(displayed);

        ((TextView) view.findViewById(info.tornebex.slovaquie.R.id.tv_new_price)).setText(
                inapp.getFormattedPrice(" / " + activity.getString(R.string.mois), true));

        ((Button) view.findViewById(info.tornebex.slovaquie.R.id.bt_remove_ads_old_price)).setText(
                inapp.priceX(
                        inapp.getFormattedPrice(" / " + activity.getString(R.string.mois), true),
                        true, 4.5));
    }

    @Override
    public String getTagDontDisplay() {
        return "popup_remove_ads_dont_display";
    }

    @Override
    public boolean withDontDisplay() {
        return true;
    }

    @Override
    public String getTextTitre() {
        return activity.getString(info.tornebex.slovaquie.R.string.remove_all_ads);
    }

    @Override
    public String getTextDescription() {
        return activity.getString(info.tornebex.slovaquie.R.string.update_to_full_version_without_ads);
    }
}
