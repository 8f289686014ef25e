/*
 * Shows the stored song history in a RecyclerView, newest song at the top, each cell giving the
 * song title in bold and its radio in regular type. The constructor loads the list at once through
 * reload, which the owner calls again to pick up newer history; that same call also shows or hides
 * the empty-state text. Fonts come from the activity's mf holder when each view holder is built,
 * so every recycled cell keeps them.
 */
package info.tornebex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.radios.radiolib.objet.ChansonITunes;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

import java.util.Collections;
import java.util.List;

/**
 * Song history stored by MyGestionChansonsITunes, newest first.
 */
public class RvHistorique extends RecyclerView.Adapter<RvHistorique.ViewHolderHistorique> {
    MainActivity mainActivity;
    TextView emptyText;
    List<ChansonITunes> chansons;

    public RvHistorique(MainActivity mainActivity, TextView emptyText) {
        this.mainActivity = mainActivity;
        this.emptyText = emptyText;
        reload();
    }

    public void reload() {
        // Stored in chronological order, so it is reversed to show the last song first.
        chansons = mainActivity.myBddParam.getHistoricChanonsITunes();
        // Reverses in place the list the parameter store returned; e.g. stored [A, B, C] becomes
        // [C, B, A], so position 0 is the song heard last.
        Collections.reverse(chansons);
        // Set before the refresh, so an empty history shows the text while the list draws nothing.
        emptyText.setVisibility(chansons.isEmpty() ? View.VISIBLE : View.GONE);
        // A whole-list refresh, because the list reference itself is replaced on every reload.
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public ViewHolderHistorique onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_historique, parent, false);
        return new ViewHolderHistorique(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderHistorique holder, int i) {
        holder.update(chansons.get(i));
    }

    @Override
    public int getItemCount() {
        return chansons.size();
    }

    public class ViewHolderHistorique extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView radioText;

        public ViewHolderHistorique(View v) {
            super(v);
            titleText = v.findViewById(R.id.tv_titre_chanson);
            radioText = v.findViewById(R.id.tv_radio_chanson);
            titleText.setTypeface(mainActivity.mf.getDefautBold());
            radioText.setTypeface(mainActivity.mf.getDefautRegular());
        }

        public void update(ChansonITunes chanson) {
            titleText.setText(chanson.titreCourant);
            radioText.setText(chanson.radioCourante);
        }
    }
}
