/*
 * Supplies the app-specific pieces that the library's MyViewAdsAbstract needs for ad rows in a
 * recycler list. Only the AdMob native path is filled in: its view holder looks up the icon,
 * title, description, sponsored label, call-to-action, media view and NativeAdView in the row and
 * hands them to the library base class. The three view factories and the auto-promo and update-app
 * holder factories all return null here.
 */
package info.tornebex.view.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ravencorp.ravenesslibrary.gestionapp.MyViewAdsAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.ViewHolderModelAdsAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.ViewHolderModelAdsAdmobAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class MyViewAds extends MyViewAdsAbstract {

    MainActivity activity;

    public MyViewAds(MainActivity activity, ObjRecyclerViewAbstract objRecyclerView) {
        super(activity, objRecyclerView);
        this.activity = activity;
    }

    @Override
    public View getViewAdsAdmob() {
        return null;
    }

    @Override
    public View getViewAdsAutoPromo() {
        return null;
    }

    @Override
    public View getViewAdsUpdateApp() {
        return null;
    }

    @Override
    public ViewHolderModelAdsAbstract getViewHolderAdsAdmob(View view, int type) {
        // The inner holder reads the enclosing activity field, both for its base constructor and
        // for its init call.
        return new MyViewAds.ViewHolderModelAdmob(view, type);
    }

    @Override
    public ViewHolderModelAdsAbstract getViewHolderAdsAutoPromo(View view, int type) {
        return null;
    }

    @Override
    public ViewHolderModelAdsAbstract getViewHolderAdsUpdateApp(View view, int type) {
        return null;
    }

    public class ViewHolderModelAdmob extends ViewHolderModelAdsAdmobAbstract {
        public ViewHolderModelAdmob(View itemView, int type) {
            // The title id comes from the radiolib R class, while every other id comes from this
            // app's R class. All of these views are looked up in the same inflated ad row.
            super(activity, itemView,
                    (ImageView) itemView.findViewById(R.id.native_icon_image),
                    (TextView) itemView.findViewById(com.radios.radiolib.R.id.tv_titre),
                    (TextView) itemView.findViewById(R.id.tv_description),
                    (TextView) itemView.findViewById(R.id.tv_sponsored),
                    itemView.findViewById(R.id.native_ad_call_to_action), (MediaView) itemView.findViewById(R.id.native_media_admob), (NativeAdView) itemView.findViewById(R.id.una));

            // Any exception thrown by init is shown as a short toast with its message and printed.
            // The holder is still constructed, rather than the exception escaping into the list
            // adapter.
            try {
                init(type, activity.mf);
            } catch (Exception e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
}
