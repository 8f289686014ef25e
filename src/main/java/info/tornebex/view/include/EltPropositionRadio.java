/*
 * Builds a standalone card view for one suggested radio from a layout, filling its round logo,
 * like count and name from the UneRadio object. A tap on the card calls activity.clickRadio with
 * that radio. Callers get the inflated view through getView and add it to their own parent.
 */
package info.tornebex.view.include;

import android.view.View;
import android.widget.TextView;

import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class EltPropositionRadio {

    MainActivity activity;
    View view;
    CircleImageView logoRadio;
    TextView likesText;
    TextView nameText;

    public EltPropositionRadio(final MainActivity activity, final UneRadio radio) {
        this.activity = activity;

        view = View.inflate(activity, R.layout.elt_proposition_radio, null);
        MyFonts.setFontForAll(view, activity.mf.getDefautRegular());
        logoRadio = (CircleImageView) view.findViewById(R.id.logo_radio);
        likesText = (TextView) view.findViewById(R.id.tv_nb_likes);
        nameText = (TextView) view.findViewById(R.id.tv_nom_radio);

        nameText.setTypeface(activity.mf.getDefautBold());

        // An empty big-image URL shows the grey placeholder drawable directly. Otherwise Picasso
        // loads the URL, shows that placeholder while loading, and fits and center-crops the image
        // into the circle.
        if (!radio.getUrlImageBig().equals(""))
            Picasso.get().load(radio.getUrlImageBig()).placeholder(R.drawable.rond_gris_radio_ss_image).fit().centerCrop().into(logoRadio);
        else
            logoRadio.setImageResource(R.drawable.rond_gris_radio_ss_image);

        likesText.setText(radio.getDisplayLikes());
        nameText.setText(radio.getNom());

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.clickRadio(radio);
            }
        });
    }

    public View getView() {
        return view;
    }

}
