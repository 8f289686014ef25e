/*
 * Wraps an already inflated row view that shows a label and a value. It sets a bold typeface on
 * both texts and forwards taps on the value text to the listener set through setOnEvent.
 * setInError swaps the value container's background between a red rounded shadow drawable and the
 * plain one.
 */
package info.tornebex.view.include;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class EltAlarm {

    public TextView tv_libelle;
    public TextView tv_value;
    View itemView;
    MainActivity activity;
    LinearLayout valueLayout;

    //to let know what was clicked
    public interface OnEvent {
        public void onClickValue();
    }

    protected OnEvent onEventData = null;

    public EltAlarm(View item, MainActivity activity) {
        this.activity = activity;
        itemView = item;

        // This empty listener makes the whole row consume taps without effect, so only the value
        // text reacts to clicks.
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        tv_libelle = (TextView) itemView.findViewById(R.id.tv_libelle);
        tv_value = (TextView) itemView.findViewById(R.id.tv_value);
        valueLayout = (LinearLayout) itemView.findViewById(R.id.ll_value);

        tv_libelle.setTypeface(activity.mf.getDefautBold());
        tv_value.setTypeface(activity.mf.getDefautBold());

        tv_value.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setOnEvent must have been called before the first tap on the value, since the
                // listener is read here without a check.
                onEventData.onClickValue();
            }
        });

    }

    public void setInError(boolean inError) {
        valueLayout.setBackgroundResource(inError ? R.drawable.my_shadow_rounded_red : R.drawable.my_shadow_rounded);
    }

    public void setOnEvent(OnEvent onEventData) {
        this.onEventData = onEventData;
    }
}
