/*
 * Lists the cities the server returns for a search text within the selected country, and reports a
 * tapped city to OnEvent. A WrapperVille bound to the country's code does the request: search
 * shows the progress bar and starts it, the wrapper's data callback replaces the whole list and
 * hides the bar, and an error only hides the bar, keeping the old list. The constructor builds the
 * wrapper and runs an empty-text search at once, so the list starts with the server's answer for
 * no filter. After the selected country changes, initWrapper has to run again.
 */
package info.tornebex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.radios.radiolib.objet.Ville;
import com.radios.radiolib.wrapper.WrapperVille;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cities of the selected country matching the searched text, asked to the server.
 */
public class RvVille extends RecyclerView.Adapter<RvVille.ViewHolderVille> {
    MainActivity mainActivity;
    WrapperVille wrapper;
    ProgressBar progressBar;
    List<Ville> villes = new ArrayList<>();
    private OnEvent onEvent;

    public RvVille(MainActivity mainActivity, ProgressBar pb, OnEvent onEvent) {
        this.mainActivity = mainActivity;
        this.onEvent = onEvent;
        progressBar = pb;
        // Hidden until a search starts; search turns it on and either callback turns it off.
        progressBar.setVisibility(View.GONE);
        initWrapper();
        search("");
    }

    /**
     * Rebuilds the wrapper for the country selected now; the old country's cities are dropped.
     */
    public void initWrapper() {
        // Clears and redraws before the new wrapper exists, so cities of the previous country
        // never stay on screen under the new one.
        villes.clear();
        notifyDataSetChanged();
        // The country code is read once here; a later change of the selected country is not seen
        // until initWrapper runs again.
        wrapper = new WrapperVille(mainActivity.api, mainActivity.myBddParam.getPaysSelected().CODE);
        wrapper.setOnEvent(new WrapperVille.OnEventDataReceived() {
            @Override
            public void OnGetData(Ville[] result) {
                // Each answer replaces the list rather than adding to it; an empty array leaves
                // the list empty.
                villes.clear();
                villes.addAll(Arrays.asList(result));
                notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void OnError(String message) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public void search(String text) {
        progressBar.setVisibility(View.VISIBLE);
        // Uses whatever wrapper is current, so after initWrapper the search goes to the newly
        // selected country.
        wrapper.execute(text);
    }

    @Override
    @NonNull
    public ViewHolderVille onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ville, parent, false);
        return new ViewHolderVille(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderVille holder, int i) {
        holder.update(villes.get(i));
    }

    @Override
    public int getItemCount() {
        return villes.size();
    }

    public class ViewHolderVille extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameText;

        public ViewHolderVille(View v) {
            super(v);
            rootView = v;
            nameText = v.findViewById(R.id.tv_nom_ville);
            nameText.setTypeface(mainActivity.mf.getDefautRegular());
        }

        public void update(final Ville ville) {
            nameText.setText(ville.getComplet());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener was built for this bind, so it reports the city the cell shows
                    // now, even after recycling.
                    onEvent.onVilleSelected(ville);
                }
            });
        }
    }

    public interface OnEvent {
        void onVilleSelected(Ville ville);
    }
}
