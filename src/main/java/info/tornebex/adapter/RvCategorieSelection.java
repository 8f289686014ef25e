/*
 * Shows the categories for the selected country and lets the user pick one. load fetches them once
 * through WrapperCategorie. The callback puts an "all" entry in front and redraws the list. Each
 * row shows a check mark when its ID equals selectedCategorieId. Tapping a row moves that
 * selection and reports the category to the listener.
 */
package info.tornebex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.radios.radiolib.objet.Categorie;
import com.radios.radiolib.objet.Categories;
import com.radios.radiolib.wrapper.WrapperCategorie;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RvCategorieSelection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    MainActivity mainActivity;
    WrapperCategorie wrapper;
    ProgressBar progressBar;
    List<Categorie> categories= new ArrayList<>();
    /**
     * Guards against starting a second request while one is in flight. It is reset in both the
     * data and the error callback.
     */
    boolean loading = false;
    /**
     * Starts at 0 and changes only when a row is tapped. Setting it from outside has no visible
     * effect until the list is redrawn.
     */
    public int selectedCategorieId=0;
    private OnEventRecycleView onEventListener = null;

    public RvCategorieSelection(final MainActivity mainActivity,ProgressBar pb) {
        this.mainActivity=mainActivity;
        progressBar=pb;
        progressBar.setVisibility(View.GONE);
        wrapper = new WrapperCategorie(mainActivity.api);
        wrapper.setOnEvent(new WrapperCategorie.OnEventDataReceived() {
            @Override
            public void OnGetData(Categories cats) {
                // Success hides the progress bar and clears the loading flag. The error callback
                // does the same but leaves the list as it was.
                replaceCategories(Arrays.asList(cats.CATEGORIES));
                progressBar.setVisibility(View.GONE);
                loading = false;
            }

            @Override
            public void OnError(String msg) {
                progressBar.setVisibility(View.GONE);
                loading = false;
            }
        });
    }

    /**
     * The "all" entry always comes first, so after any success the list holds at least one item.
     * For example, three categories from the server give four rows.
     */
    private void replaceCategories(List<Categorie> cats) {
        categories.clear();
        categories.add(Categorie.createDefautAll(mainActivity.getString(R.string.all)));
        categories.addAll(cats);
        notifyDataSetChanged();
    }

    public void load() {
        // After one success the list is never empty, so later calls do nothing. After an error it
        // stays empty, and the next call tries again.
        if (!loading && categories.isEmpty())
        {

            loading=true;
            progressBar.setVisibility(View.VISIBLE);
            // The request uses the CODE of the country currently saved in myBddParam.
            wrapper.execute(mainActivity.myBddParam.getPaysSelected().CODE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        Categorie dataItem;
        try {
            dataItem = categories.get(i);
            // getItemViewType is not overridden and so returns 0 for every row, which means every
            // row goes through case 0.
            switch (holder.getItemViewType()) {
                case 0:
                    final ViewHolderCategorie vhCategorie = (ViewHolderCategorie) holder;
                    vhCategorie.update(dataItem);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_categorie, parent, false);
        return new ViewHolderCategorie(v);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
    public class ViewHolderCategorie extends RecyclerView.ViewHolder {
        public View rootView;
        TextView labelView;
        LinearLayout catLayout;
        ImageView checkIcon;

        public ViewHolderCategorie(View v) {
            super(v);
            rootView=v;
            labelView = rootView.findViewById(R.id.tv_libelle);
            catLayout = rootView.findViewById(R.id.ll_cat);
            checkIcon = rootView.findViewById(R.id.iv_check);
            labelView.setTypeface(mainActivity.mf.getDefautBold());
        }

        public void update(final Categorie categorie) {
            try {
                // Selected and unselected rows differ in text colour and in whether the check icon
                // is shown.
                if (categorie.ID == selectedCategorieId){
                    labelView.setTextColor(ContextCompat.getColor(mainActivity, R.color.pagePlayerNomRadio));
                    checkIcon.setVisibility(View.VISIBLE);
                }
                else{
                    labelView.setTextColor(ContextCompat.getColor(mainActivity, R.color.categoerieSelected));
                    checkIcon.setVisibility(View.GONE);
                }
                labelView.setText(categorie.LIBELLE);
                catLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedCategorieId=categorie.ID;
                        // Every row is redrawn so the check mark leaves the old row. The listener
                        // is then called, so it must have been set before the first tap.
                        notifyDataSetChanged();
                        onEventListener.onCategorieSelected(categorie);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnEventRecycleView {
        void onCategorieSelected(Categorie c);
    }

    public void setOnEventListener(final OnEventRecycleView listener) {
        onEventListener = listener;
    }
}
