/*
 * Wraps the collapsed player bar: it binds the station-name and track-title views, applies the
 * activity's fonts, and sends taps on the action area or the title area to the onEvent callback.
 * The owner then decides which player page to show. Visibility is set and read through
 * setDisplayed and isDisplayed, and setTitre writes only the station name into the bar.
 */
package info.tornebex.view.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class PagePlayerCollapsed {

    View view;
    public TextView tv_titre;
    public TextView tv_nom_radio;
    MainActivity activity;
    RelativeLayout actionLayout;
    LinearLayout titleLayout;

    protected onEvent onEvent;
    public PagePlayerCollapsed(View view, final MainActivity act, onEvent evt) {

        activity = act;
        this.view = view;
        // An empty listener still makes the root clickable, so taps on blank parts of the bar stop
        // here instead of reaching views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        this.tv_nom_radio = (TextView)this.view.findViewById(R.id.tv_nom_radio);
        // The title view id comes from the library's R class, while the other ids come from the
        // app's R.
        this.tv_titre = (TextView)this.view.findViewById(com.radios.radiolib.R.id.tv_titre);
        this.actionLayout = this.view.findViewById(R.id.id_action);
        this.titleLayout = this.view.findViewById(R.id.ll_nom_titre);


        this.tv_nom_radio.setTypeface(act.mf.getDefautBold());
        this.tv_titre.setTypeface(act.mf.getDefautRegular());

        this.onEvent = evt;


        // Selecting the title lets it scroll if the layout gives it marquee ellipsizing.
        tv_titre.setSelected(true);

        // The action area and the title area trigger the same callback, so either tap switches
        // pages.
        this.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent.closeMeAndExpandMyFriend();
            }
        });

        this.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent.closeMeAndExpandMyFriend();
            }
        });
    }

    public void setDisplayed(boolean display)
    {
        if(display) {
            this.view.setVisibility(View.VISIBLE);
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
     * Only the station name reaches the view; the chanson argument is not displayed by this bar.
     */
    public void setTitre(String nom, String chanson)
    {
        this.tv_nom_radio.setText(nom);
    }

    // Interface/Call back
    public interface onEvent
    {
        /**
         * Called on each tap of the action or title area; the implementer chooses what to hide and
         * expand.
         */
        void closeMeAndExpandMyFriend();
    }
}
