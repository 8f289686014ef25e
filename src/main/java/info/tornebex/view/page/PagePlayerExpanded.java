/*
 * Drives the full player page: it binds the logo, name, category, transport and cast views, and
 * fills a panel of similar stations from WrapperSimilarRadios. refresh is the main entry point: it
 * stores the current radio, loads its large image with Picasso, and asks for similar stations only
 * when the radio id changes. setDisplayed(true) falls back to the activity's current-or-first
 * radio when no valid radio has been shown yet. Previous and next taps are sent as actions to
 * MyIntentService rather than handled here.
 */
package info.tornebex.view.page;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.comix.rounded.RoundedCornerImageView;
import com.flurry.android.FlurryAgent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.MyActionBroacast;
import com.radios.radiolib.utils.MyIntentService;
import com.squareup.picasso.Picasso;

import info.tornebex.objet.JsonData;
import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.utils.WrapperSimilarRadios;
import info.tornebex.view.include.EltPropositionRadio;

public class PagePlayerExpanded {

    View view;
    RoundedImageView logoImage;
    public TextView tv_titre;
    public TextView tv_nom_radio;
    public TextView tv_categories;
    MainActivity activity;
    public ImageView iv_previous;
    public ImageView iv_next;
    public MediaRouteButton media_route_button;
    public LinearLayout ll_bt_cast;
    protected PagePlayerExpanded.onEvent onEvent;
    RelativeLayout actionLayout;
    public TextView tv_bt_removes_ads;
    public TextView tv_titre_remove_ads;
    RoundedCornerImageView filterImage;
    RelativeLayout topLayout;
    LinearLayout ll_similar_radios;
    WrapperSimilarRadios wrapperSimilarRadios;

    /**
     * Null until the first refresh; an id of -1 is treated as no real station, both here and in
     * setDisplayed.
     */
    UneRadio radio = null;
    /**
     * radioName and title hold the latest values passed to setTitre.
     */
    String radioName = "";
    String title = "";

    public PagePlayerExpanded(View view, final MainActivity act, PagePlayerExpanded.onEvent evt)
    {
        activity = act;
        this.view = view;
        this.onEvent = evt;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.filterImage= (RoundedCornerImageView)view.findViewById(R.id.riv_filtre);
        this.topLayout = (RelativeLayout) view.findViewById(com.radios.radiolib.R.id.rl_top);
        this.iv_previous = (ImageView)view.findViewById(R.id.iv_previous);
        this.iv_next = (ImageView)view.findViewById(R.id.iv_next);
        this.logoImage = (RoundedImageView)view.findViewById(R.id.logo_radio);

        this.media_route_button = (MediaRouteButton)view.findViewById(R.id.media_route_button);
        this.ll_bt_cast = (LinearLayout)view.findViewById(R.id.ll_bt_cast);

        this.tv_nom_radio = (TextView)view.findViewById(R.id.tv_nom_radio);
        this.tv_titre = (TextView)view.findViewById(com.radios.radiolib.R.id.tv_titre);
        this.actionLayout = (RelativeLayout) view.findViewById(R.id.id_action);
        this.tv_categories = (TextView)view.findViewById(R.id.tv_categories);
        this.tv_bt_removes_ads = (TextView)view.findViewById(R.id.tv_bt_removes_ads);
        this.tv_titre_remove_ads = (TextView)view.findViewById(R.id.tv_titre_remove_ads);
        this.ll_similar_radios = (LinearLayout)view.findViewById(R.id.ll_similar_radios);
        // The radio type string and the selected country code are read once here, so this wrapper
        // keeps the country that was selected at construction.
        wrapperSimilarRadios = new WrapperSimilarRadios(act, act.getString(R.string.type_radio), act.myBddParam.getPaysSelected().CODE);
        wrapperSimilarRadios.setOnEventListenerCall(new WrapperSimilarRadios.OnEventDataReceived() {
            @Override
            public void OnGetData(JsonData data) {
                // Clearing first makes each result replace the previous list rather than append to
                // it; an empty RADIOS list leaves the panel empty.
                ll_similar_radios.removeAllViews();
                for (UneRadio r : data.RADIOS)
                    ll_similar_radios.addView(new EltPropositionRadio(activity, r).getView());
            }

            // Errors are ignored, so the previously shown similar stations stay visible.
            @Override
            public void OnError(String errorMessage) {
            }
        });


        tv_nom_radio.setTypeface(act.mf.getDefautBold());
        tv_titre.setTypeface(act.mf.getDefautBold());

        // Both remove-ads views start hidden, and nothing in this class makes them visible again.
        this.tv_bt_removes_ads.setVisibility(View.GONE);
        this.tv_titre_remove_ads.setVisibility(View.GONE);

        tv_titre.setSelected(true);

        this.tv_bt_removes_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent("player_pay");
                // Logs an analytics event, then opens the activity's remove-ads popup with its
                // myInApp object.
                activity.popupRemoveAds.setDisplayed(activity.myInApp, true);
            }
        });

        this.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tap uses the evt captured from the constructor, not the onEvent field, so a
                // later setOnEvent does not change what it calls.
                evt.closeMeAndExpandMyFriend();
            }
        });

        this.iv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is not changed here: an intent carrying the previous-track action
                // string from MyActionBroacast is started on MyIntentService, which handles it.
                MyActionBroacast myActionBroacast = new MyActionBroacast(activity);
                Intent intent = new Intent(activity, MyIntentService.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction(myActionBroacast.getBroadcastPlaybackPrevious());
                activity.startService(intent);
            }
        });

        this.iv_next.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Same path as previous, with the next-track action string.
                MyActionBroacast myActionBroacast = new MyActionBroacast(activity);
                Intent intent = new Intent(activity, MyIntentService.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction(myActionBroacast.getBroadcastPlaybackNext());
                activity.startService(intent);
            }
        });

        // Refresh chanson
        refreshChanson();
    }

    /**
     * Example: if the stored radio has id 12, refreshing with id 12 skips the fetch, id 15 starts
     * a new similar-stations request, and id -1 never starts one. The logo, categories and name
     * are rewritten on every call.
     */
    public void refresh(UneRadio radio, int etat)
    {
        if (radio.getId() != -1 && (this.radio == null || this.radio.getId() != radio.getId()))
            wrapperSimilarRadios.execute(radio);
        this.radio  = radio;
        // An empty big-image URL gets a plain colour; otherwise Picasso shows a grey placeholder
        // while loading and crops the image to fill the logo view.
        if (!radio.getUrlImageBig().equals("")) {
            Picasso.get().load(radio.getUrlImageBig()).placeholder(R.drawable.rond_gris_radio_ss_image).fit().centerCrop().into(this.logoImage);
        }
        else {
            this.logoImage.setImageResource(R.color.fond_no_logo);
        }

        this.tv_categories.setText(radio.getCATEGORIES());
        this.tv_nom_radio.setText(radio.getNom());
    }

    /**
     * Replaces only the stored callback; the action-area listener keeps the evt given to the
     * constructor.
     */
    public void setOnEvent(PagePlayerExpanded.onEvent evt)
    {
        this.onEvent = evt;
    }

    public void setDisplayed(boolean display)
    {
        if(display)
        {
            this.view.setVisibility(View.VISIBLE);
            // Fills the page only when no valid radio is stored. The list's current radio, or its
            // first one, is refreshed and then set as current so the list and the player agree.
            if(this.radio == null || this.radio.getId() == -1)
            {
                UneRadio uneRadio = activity.myListViewRadio.getRadioEnCoursOuFirstRadio();
                refresh(uneRadio, activity.mGestionRadio.getEtatCourant());
                activity.myListViewRadio.setRadioEnCours(uneRadio);
            }
        }
        else {
            this.view.setVisibility(View.GONE);
        }
    }

    public boolean isDisplayed()
    {
        if(this.view.getVisibility() == View.VISIBLE) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Stores both values and passes display to refreshChanson; neither the name view nor the title
     * view is written here.
     */
    public void setTitre(String nom, String chanson)
    {
        this.radioName = nom;
        this.title = chanson;
        refreshChanson();
    }

    public void refreshChanson()
    {
    }

    // Interface/Call back
    public interface onEvent
    {
        void closeMeAndExpandMyFriend();
    }
}
