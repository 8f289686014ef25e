/*
 * Asks whether the user likes the app, with a localized title and description and the default
 * yes/no labels. Yes marks rating as done in activity.myBddParam and opens the app's rating page
 * through MyUtils. The other callbacks do nothing.
 */
package info.tornebex.view.include;

import android.view.View;
import android.widget.Toast;

import com.ravencorp.ravenesslibrary.divers.MyUtils;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class PopupRating extends PopupGenericAbstract {

    public PopupRating(View viewPopup, MainActivity activity) {
        super(viewPopup, activity, new OnEvent() {
            @Override
            public void onClickYes() {
                // setRatingDone runs before the rating page opens, so the flag stays set even when
                // opening throws and the toast is shown instead.
                try {
                    activity.myBddParam.setRatingDone(true);
                    MyUtils.openAppRating(activity);
                } catch (Exception e) {
                    Toast.makeText(activity, "Could not open market, please install the market app.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClickNo() {
            }

            @Override
            public void onClickDontDisplay() {

            }

            @Override
            public void onDisplayed() {

            }
        }, false, false, "rating_no", "rating_yes", "rating_open");

        init();
    }

    @Override
    public String getTextTitre() {
        return activity.getString(R.string.do_you_like_this_app_);
    }

    @Override
    public String getTextDescription() {
        // Appends a space and a fixed character to the localized description.
        return activity.getString(R.string.si_vous_aimez) + " \uD83D\uDE42";
    }

    @Override
    public String getTextDescription2() {
        return "";
    }
}
