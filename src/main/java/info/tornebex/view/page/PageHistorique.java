/*
 * Shows the history list in a vertical RecyclerView through RvHistorique, which is also given the
 * "no history" TextView. Each time the page is shown, the adapter is reloaded so entries added
 * since the last display appear; hiding only sets GONE.
 */
package info.tornebex.view.page;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.tornebex.adapter.RvHistorique;
import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class PageHistorique {

    RvHistorique adapter; RecyclerView recyclerView;
    View rootView;
    MainActivity activity;

    public PageHistorique(View rootView, MainActivity activity){
        this.rootView = rootView;
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_histo);
        // The empty listener makes the root clickable, so taps on blank areas stop here instead of
        // reaching views underneath.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adapter = new RvHistorique(activity,(TextView) rootView.findViewById(R.id.tv_no_histo));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.activity = activity;
    }

    public void setDisplayed(boolean bDisplayed){
        if(bDisplayed){
            rootView.setVisibility(View.VISIBLE);
            adapter.reload();
        }else rootView.setVisibility(View.GONE);
    }

    /**
     * Checks only this view's own visibility flag, not whether its parents are shown.
     */
    public boolean isVisible(){
        return rootView.getVisibility() == View.VISIBLE;
    }
}
