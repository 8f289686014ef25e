/*
 * Backs the horizontal tab strip: mList, filled by the owner, holds one EltOngletOrder per tab,
 * and selectedOnglet holds the order key of the current tab, first read from the parameter store.
 * Each bound cell colours its label and shows its selection marker from whether its order equals
 * that key. A tap only reports the tab to OnEvent; nothing here changes selectedOnglet, so the
 * owner must update it and redraw. setLayoutManager must run after mList is filled, or it finds
 * nothing to scroll to.
 */
package info.tornebex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.tornebex.onglet_order.EltOngletOrder;
import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip: one cell per EltOngletOrder, the tab whose order equals selectedOnglet drawn apart.
 */
public class RvOnglet extends RecyclerView.Adapter<RvOnglet.ViewHolderOnglet> {
    MainActivity mainActivity;
    OnEvent onEvent;
    /**
     * Public so the owner can fill it; counting and binding read it directly, so the owner must
     * notify the adapter after changing it.
     */
    public List<EltOngletOrder> mList = new ArrayList<>();
    public String selectedOnglet;

    public RvOnglet(MainActivity mainActivity, OnEvent onEvent) {
        this.mainActivity = mainActivity;
        this.onEvent = onEvent;
        selectedOnglet = mainActivity.myBddParam.getOngletOrderSelected();
    }

    /**
     * Scrolls the given manager to the index of the tab whose order matches selectedOnglet; with
     * no match nothing scrolls, and with duplicate orders the last match wins because the loop
     * does not stop early.
     */
    public void setLayoutManager(LinearLayoutManager llm) {
        // Brings the stored tab into view at start.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getOrder().equals(selectedOnglet))
                llm.scrollToPosition(i);
        }
    }

    @Override
    @NonNull
    public ViewHolderOnglet onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_onglet, parent, false);
        return new ViewHolderOnglet(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderOnglet holder, int i) {
        holder.update(mList.get(i));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolderOnglet extends RecyclerView.ViewHolder {
        View rootView;
        TextView labelView;
        View selectedView;

        public ViewHolderOnglet(View v) {
            super(v);
            rootView = v;
            labelView = v.findViewById(R.id.tv_libelle);
            selectedView = v.findViewById(R.id.v_selected);
            labelView.setTypeface(mainActivity.mf.getDefautBold());
        }

        public void update(final EltOngletOrder elt) {
            // Compared with equals on the element's order, so a null selectedOnglet gives false
            // and no tab is drawn as selected.
            boolean selected = elt.getOrder().equals(selectedOnglet);
            labelView.setTextColor(ContextCompat.getColor(mainActivity, selected ? R.color.pagePlayerNomRadio : R.color.categoerieSelected));
            selectedView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            labelView.setText(elt.libelle);
            // A new listener on each bind captures the element this cell shows now, so a recycled
            // view reports its current tab, not an earlier one.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEvent.onOngletSelected(elt);
                }
            });
        }
    }

    public interface OnEvent {
        void onOngletSelected(EltOngletOrder elt);
    }
}
