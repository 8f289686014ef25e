/*
 * Shows a promotional popup for a podcast campaign, taking its title, message and both button
 * labels from campagne.promo_inter. Each time it is shown, it requests the campaign's impression
 * URL through WrapperCallUrl. Yes opens campagne.link with an ACTION_VIEW intent. Both yes and the
 * don't-display link set the podcast don't-display-anymore flag in activity.myBddParam.
 */
package info.tornebex.view.include;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ravencorp.ravenesslibrary.divers.WsApiBase;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.ravencorp.ravenesslibrary.gestionapp.wrapper.WrapperCallUrl;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class PopupPodcast extends PopupGenericAbstract {

    Campagne campagne;

    public PopupPodcast(View viewPopup, MainActivity activity, Campagne campagne) {
        // The anonymous listener uses the constructor parameters activity and campagne directly,
        // because the campagne field is only assigned after super returns. The flags show the yes
        // icon and hide the no icon.
        super(viewPopup, activity, new OnEvent() {
            @Override
            public void onClickYes() {
                activity.myBddParam.setPopupPodcastDontDisplayAnymore(true);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campagne.link)));
            }

            @Override
            public void onClickNo() {
            }

            @Override
            public void onClickDontDisplay() {
                activity.myBddParam.setPopupPodcastDontDisplayAnymore(true);
            }

            @Override
            public void onDisplayed() {
                new WrapperCallUrl(new WsApiBase(activity, activity.api.deviceId, activity.getString(R.string.link_api_gestion_app))).execute(campagne.link_impression);
            }
        }, true, false, "popup_podcast_no", "popup_podcast_yes", "popup_podcast_open");

        // campagne has to be set before init, because init calls the text getters, which read it.
        this.campagne = campagne;
        init();
    }

    @Override
    public String getTextTitre() {
        return campagne.promo_inter.titre;
    }

    @Override
    public String getTextDescription() {
        return campagne.promo_inter.message;
    }

    @Override
    public String getTagDontDisplay() {
        return "popup_podcast_dont_display";
    }

    @Override
    public boolean withDontDisplay() {
        return true;
    }

    @Override
    public String getTextYes() {
        return campagne.promo_inter.cta_text;
    }

    @Override
    public String getTextNo() {
        return campagne.promo_inter.sous_titre;
    }
}
