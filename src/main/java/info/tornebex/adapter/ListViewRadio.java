/*
 * Shows a paged list of radios with ad rows mixed in, and works out which radio comes next or
 * before for playback. The constructor first fills the list from the copy of the radio list kept
 * in MyBddParam, then builds a WrapperRadios. Later pages come from that wrapper, either when the
 * last row is bound or when playback nears the end of the list. Page results come back through
 * onGetData, which replaces the list on the first page and appends to it after that. The
 * pageNumber, endReached, searchText, categorieId, order and ville_id fields are the request state
 * shared by reload, loadNextPageIfNeeded and getNextRadio.
 */
package info.tornebex.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.divers.MyWrapper;
import com.ravencorp.ravenesslibrary.divers.WsApiBase;
import com.ravencorp.ravenesslibrary.gestionapp.MyRecyclerView;
import com.ravencorp.ravenesslibrary.gestionapp.ViewHolderModelAdsAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.ViewHolderModelAdsAdmobAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.ViewHolderModelAdsDefautAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;
import com.squareup.picasso.Picasso;

import info.tornebex.objet.JsonData;
import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.utils.MyBddParam;
import info.tornebex.utils.WrapperRadios;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * mList holds both UneRadio items and ad items, so every loop over it skips entries whose isAd()
 * is true before casting to UneRadio.
 */
public class ListViewRadio extends MyRecyclerView {
    private String order;
    public String ville_id = "";
    /**
     * Holds the next page to ask for. Every request passes pageNumber++, so after a reload
     * requests page 1 the field holds 2.
     */
    private int pageNumber = 1;
    public static final int ITEM_RADIO = 0;
    private boolean endReached = false;
    public WrapperRadios wr;
    private String searchText = "";
    private int categorieId = 0;
    private MainActivity mainActivity;
    /**
     * Starts true so the cached load in the constructor skips matching the alarm radio. The
     * constructor then sets it to false, so later loads try the match until one succeeds.
     */
    private boolean alarmChecked = true;
    private JsonData jsonData;
    private MyBddParam bddParam;
    /**
     * A radio whose id is -1 means no current radio. getNextRadio and getPreviousRadio then fall
     * back to autreRadio.
     */
    private UneRadio radioEnCours = new UneRadio();
    private UneRadio autreRadio = new UneRadio();
    private OnEventRecycleView onEventListener = null;
    private SwipeRefreshLayout refreshLayout;

    public ListViewRadio(final MainActivity mainActivity, final MyBddParam bddParam, ParamGestionApp paramGestionApp, String typeRadio, final String codePays, SwipeRefreshLayout rl, final ProgressBar pbLoading, final ImageView imgRetry, RecyclerView rv, final TextView tvEmpty) {
        super(paramGestionApp, rv);
        refreshLayout = rl;
        this.mainActivity = mainActivity;
        this.bddParam = bddParam;
        order=bddParam.getOngletOrderSelected();
        searchText=bddParam.getSearchText();
        // CHARGEMENT LISTE
        jsonData=bddParam.getJsonData();
        // If the cached JsonData or its RADIOS array cannot be read, the list starts empty instead
        // of failing construction.
        try {
            loadRadios(Arrays.asList(jsonData.RADIOS), true);
        } catch (Exception e) {
            loadRadios(new ArrayList(), true);
            e.printStackTrace();
        }
        alarmChecked = false;
        // The spinner is only needed when the cache gave nothing to show. endLoading hides it
        // again.
        if (getCount()==0)
            pbLoading.setVisibility(View.VISIBLE);
        wr = new WrapperRadios(mainActivity.api, typeRadio, codePays, new MyWrapper.MyOnEventLoading() {
            @Override
            public void startLoading() {

            }
            @Override
            public void endLoading() {
                // Both indicators are cleared here, so a failed request also stops the
                // swipe-refresh animation as long as the wrapper calls endLoading.
                refreshLayout.setRefreshing(false);
                pbLoading.setVisibility(View.GONE);
            }
        }, new WrapperRadios.OnEventDataReceived() {
            @Override
            public void onError(String msg) {
                Toast.makeText(mainActivity, msg, Toast.LENGTH_SHORT).show();
                // The retry image stays visible until the next successful result or until it is
                // tapped.
                imgRetry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGetData(JsonData data, boolean firstPage) {
                try {
                    // REMPLACEMENT NOUVELLE LISTE et MAJ BDD
                    if (firstPage){
                        // The list is cleared only when first-page data arrives, not in reload.
                        // The old rows therefore stay on screen while the new search is loading.
                        jsonData=data;
                        mList.clear();
                        bddParam.setListeRadio(data);
                    }
                    loadRadios(Arrays.asList(data.RADIOS), false);
                    // GESTION FIN
                    if (data.RADIOS.length == 0)
                        endReached = true;
                    // ACTUALISATION TEXTE EMPTY
                    if (firstPage) {
                        // Only called on first-page results, and onEventListener must be set before
                        // data arrives or this throws and is swallowed by the catch below.
                        onEventListener.OnGetData(data);
                        // On an empty first page the text appears only for the FAVORIS and RECENT
                        // orders. For any other order, an empty list shows neither rows nor text.
                        if (data.RADIOS.length > 0)
                            tvEmpty.setVisibility(View.GONE);
                        else {
                            tvEmpty.setVisibility(View.VISIBLE);
                            if (order.equals("FAVORIS"))
                                tvEmpty.setText(R.string.no_radios_favoris);
                            else if (order.equals("RECENT"))
                                tvEmpty.setText(R.string.no_radios_recentes);
                            else
                                tvEmpty.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imgRetry.setVisibility(View.GONE);
            }
        });
        // Tapping retry repeats the last search and category with page numbering reset.
        imgRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
                imgRetry.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads one page of radios into mList. fromCache marks the load made from the stored copy in
     * the constructor.
     */
    private void loadRadios(List<UneRadio> liste, boolean fromCache) {
        // When an alarm radio is set, it is swapped for the matching instance from the list,
        // compared by id, so the alarm points at the same object the list shows. This happens
        // once, after which alarmChecked stays true.
        if (!alarmChecked && mainActivity.objAlarm != null) {
            if (mainActivity.objAlarm.radio != null && mainActivity.objAlarm.radio.getId() != -1) {
                for (UneRadio r : liste) {
                    if (mainActivity.objAlarm.radio.getId() == r.getId()) {
                        mainActivity.objAlarm.radio = r;
                        alarmChecked = true;
                        break;
                    }
                }
            }
        }
        if (liste.isEmpty()) {
            // An empty network page marks the end and removes the loading row. An empty cache
            // leaves the paging state untouched so the first network page can still load.
            if (!fromCache) {
                endReached = true;
                removeLoading();
            }
        } else {
            mList.addAll(liste);
            // Ad slots are laid out again after each append, and a loading row is added to mark
            // that more may follow.
            setAllAds(false);
            addLoading();
        }
    }

    /**
     * Asks for the next page when RecyclerView binds the last position, unless a previous page
     * came back empty.
     */
    private void loadNextPageIfNeeded(int i) {
        if (i == getCount() - 1) {
            if (!endReached) {
                wr.execute(pageNumber++, searchText, categorieId, order, ville_id, mainActivity.sortBy, mainActivity.orderBy);
                refreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Name matching uses String.contains and is case-sensitive. First the whole search is tried,
     * then each space-separated word in order. For example, "Jazz FM" first looks for "Jazz FM",
     * then "Jazz", then "FM". With no match it returns whatever getNextRadio gives.
     */
    public UneRadio findRadio(String search) {
        // RECHERCHE AVEC SEARCH
        for (ObjRecyclerViewAbstract o : mList) {
            if (o.isAd())
                continue;
            final UneRadio r = (UneRadio) o;
            if (r.getNom().contains(search)) {
                return r;
            }
        }
        // RECHERCHE AVEC SPLIT
        String[] listeMots = search.split(" ");
        for (String mot : listeMots) {
            for (ObjRecyclerViewAbstract o : mList) {
                if (o.isAd())
                    continue;
                final UneRadio r = (UneRadio) o;
                if (r.getNom().contains(mot))
                    return r;
            }
        }
        return getNextRadio();
    }

    public UneRadio getNextRadio() {
        // autreRadio is never assigned in this class, so this fallback uses the instance created
        // at field initialisation.
        if (radioEnCours.getId() == -1)
            radioEnCours = autreRadio;
        // CHECK LOAD MORE DATA
        if (getPositionRadio(radioEnCours) == getCount() - 6) {
            if (!endReached) {
                wr.execute(pageNumber++, searchText, categorieId, order, ville_id, mainActivity.sortBy, mainActivity.orderBy);
                refreshLayout.setRefreshing(true);
            }
        }
        // FIN CHECK
        int nbRadios = mList.size();
        if (nbRadios > 0) {
            // With no current radio, the first non-ad among the first three rows is returned.
            if (radioEnCours.getId() == -1) {
                if (!mList.get(0).isAd())
                    return (UneRadio) mList.get(0);
                else if (nbRadios > 1 && !mList.get(1).isAd())
                    return (UneRadio) mList.get(1);
                else if (nbRadios > 2 && !mList.get(2).isAd())
                    return (UneRadio) mList.get(2);
                return new UneRadio();
            } else {
                for (int i = 0; i < nbRadios; i++) {
                    if (mList.get(i).isAd())
                        continue;
                    if (((UneRadio) mList.get(i)).getId() == radioEnCours.getId()) {
                        // Once the current radio is found, up to three rows ahead are checked for
                        // a non-ad. For example, with [R1, Ad, R2] and R1 current, i+1 is an ad,
                        // so R2 at i+2 is returned. At the last row it wraps to the first non-ad
                        // among rows 0 to 2.
                        if (i + 1 >= nbRadios) {
                            // LE SUIVANT EST LIMITE DE LA LISTE
                            if (!mList.get(0).isAd())
                                return (UneRadio) mList.get(0);                            // RETOURNE LE PREMIER SI NON PUB
                            else if (nbRadios > 1 && !mList.get(1).isAd()) // NON PUB APRES LE 1ER
                                return (UneRadio) mList.get(1);
                            else if (nbRadios > 2 && !mList.get(2).isAd()) // NON PUB LA POS 3
                                return (UneRadio) mList.get(2);
                        } else {
                            if (!mList.get(i + 1).isAd()) // SI I+1 est une radio, on le renvoi
                                return (UneRadio) mList.get(i + 1);
                            else if (i + 2 < nbRadios && !mList.get(i + 2).isAd()) // SI I+2 est une radio, on le renvoi
                                return (UneRadio) mList.get(i + 2);
                            else if (i + 3 < nbRadios && !mList.get(i + 3).isAd()) // SI I+3 est une radio, on le renvoi
                                return (UneRadio) mList.get(i + 3);
                        }
                    }
                }
                // Reached when the current radio is not in the list, or no radio lies within three
                // rows after it. The method then restarts at the first non-ad among rows 0 to 2,
                // or returns an empty UneRadio.
                if (!mList.get(0).isAd())
                    return (UneRadio) mList.get(0);                            // RETOURNE LE PREMIER SI NON PUB
                else if (nbRadios > 1 && !mList.get(1).isAd()) // NON PUB APRES LE 1ER
                    return (UneRadio) mList.get(1);
                else if (nbRadios > 2 && !mList.get(2).isAd()) // NON PUB LA POS 3
                    return (UneRadio) mList.get(2);
                return new UneRadio();
            }
        } else
            return new UneRadio();
    }

    /**
     * Returns the index in mList, ads included, of the first radio with the same id. It returns 0
     * when none matches, so callers cannot tell "not found" from "first row".
     */
    public int getPositionRadio(UneRadio radio) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isAd())
                continue;
            if (((UneRadio) mList.get(i)).getId() == radio.getId())
                return i;
        }
        return 0;
    }

    /**
     * Mirrors getNextRadio without any prefetch. It looks back one or two rows and wraps to the
     * end of the list.
     */
    public UneRadio getPreviousRadio() {
        if (radioEnCours.getId() == -1)
            radioEnCours = autreRadio;
        int nbRadios = mList.size();
        if (nbRadios > 0) {
            if (radioEnCours.getId() == -1) {
                if (!mList.get(0).isAd())
                    return (UneRadio) mList.get(0);
                else if (nbRadios > 1)
                    return (UneRadio) mList.get(1);
                return new UneRadio();
            } else {
                for (int i = 0; i < nbRadios; i++) {
                    if (mList.get(i).isAd())
                        continue;
                    if (((UneRadio) mList.get(i)).getId() == radioEnCours.getId()) {
                        // Worked cases: current at index 0 returns the last row if it is a radio.
                        // If that last row is an ad, it returns the row at nbRadios-2. Current at
                        // index 1 with an ad at 0 returns mList.get(nbRadios-1).
                        if (i - 1 >= 0 && !mList.get(i - 1).isAd()) // SI i-1 est une radio, on le renvoi
                            return (UneRadio) mList.get(i - 1);
                        else if (i - 1 < 0 && !mList.get(nbRadios - 1).isAd()) // SI i-1 non trouve on retourne le dernier
                            return (UneRadio) mList.get(nbRadios - 1);
                        else if (i - 2 >= 0 && !mList.get(i - 2).isAd()) // SI i-2 est une radio, on le renvoi
                            return (UneRadio) mList.get(i - 2);
                        else if (i - 2 < 0 && nbRadios - 2 >= 0 && !mList.get(nbRadios + i - 2).isAd()) // SI l'avant dernier a ete trouve
                            return (UneRadio) mList.get(nbRadios + i - 2);
                    }
                }
                // The fallback checks only row 0 for an ad; row 1 is returned without that check.
                if (!mList.get(0).isAd())
                    return (UneRadio) mList.get(0);
                else if (nbRadios > 1)
                    return (UneRadio) mList.get(1);
                return new UneRadio();
            }
        } else
            return new UneRadio();
    }

    /**
     * Gives the current radio, or else the first row whose view type maps to ITEM_RADIO, or else
     * an empty UneRadio.
     */
    public UneRadio getRadioEnCoursOuFirstRadio() {
        if (getRadioEnCours().getId() != -1)
            return getRadioEnCours();
        int i = 0;
        for (ObjRecyclerViewAbstract o : mList) {
            if (getItemViewType(i) == ITEM_RADIO)
                return (UneRadio) o;
            i++;
        }
        return new UneRadio();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The base class binds ad and loading rows first. This override then triggers paging and
        // binds radio rows.
        super.onBindViewHolder(holder, i);
        UneRadio dataItem;
        try {
            // Paging is checked on every bind, so scrolling to the last row requests the next
            // page. The catch also swallows errors raised by the wrapper call.
            loadNextPageIfNeeded(i);
            switch (holder.getItemViewType()) {
                case ITEM_RADIO:
                    dataItem = (UneRadio) mList.get(i);
                    final ViewHolderRadio vhRadio = (ViewHolderRadio) holder;
                    vhRadio.bind(dataItem, radioEnCours);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The base class builds the holders for ad and loading types. Only ITEM_RADIO replaces
        // that holder with a radio row.
        RecyclerView.ViewHolder holder=super.onCreateViewHolder(parent, i);
        if (i==ITEM_RADIO)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_radio, parent, false);
            holder = new ViewHolderRadio(v);
        }
        return holder;
    }

    @Override
    public void reload() {
        reload(searchText, categorieId);
    }

    /**
     * Changing the order does not reload by itself. ville_id is kept only for LOCAL, so a later
     * request in any other order goes out with an empty city.
     */
    public void setOrder(String o) {
        order = o;
        if (!order.equals("LOCAL"))
            ville_id = ""; // ON RESET CE CHAMP DANS TOUS LES AUTRES CAS
    }

    public void reload(String search) {
        reload(search, categorieId);
    }

    public void reload(int idCat) {
        reload(searchText, idCat);
    }

    /**
     * Starts a fresh first-page request for the given search and category. The search text is also
     * saved in MyBddParam so it is restored with the next list.
     */
    public void reload(String search, int idCat) {
        // REMONTE 1ERE POSITION
        if (getCount() > 0)
            if (recyclerView != null && recyclerView.getLayoutManager() != null)
                recyclerView.getLayoutManager().scrollToPosition(0);
        searchText = search;
        categorieId=idCat;
        bddParam.setSearchText(searchText);
        refreshLayout.setRefreshing(true);
        // RELOAD LISTE RADIOS
        pageNumber = 1;
        // Clearing endReached lets paging resume after a previous search ran out of pages.
        endReached = false;
        addLoading();
        // pageNumber is incremented after the value is passed, so this asks for page 1 and the log
        // line below prints Page=2.
        wr.execute(pageNumber++, searchText, categorieId, order, ville_id, mainActivity.sortBy, mainActivity.orderBy);
        Log.i("DEBUG", "api/  Page=" + pageNumber + " idFiltreCat=" + categorieId + " search=" + searchText);
    }

    public int getCount() {
        return mList.size();
    }

    @Override
    public int getIdLayoutLoading() {
        return R.layout.cell_loading;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType=super.getItemViewType(position);
        // The base class gives positive types to ad and loading rows. Anything 0 or below is
        // treated as a radio row.
        return viewType>0?viewType:ITEM_RADIO;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    @Override
    public MyFonts getMyFonts() {
        return mainActivity.mf;
    }

    public String getOrder() {
        return order;
    }

    public UneRadio getRadioEnCours() {
        return radioEnCours;
    }

    public View getViewAds(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ads, parent, false);
    }

    @Override
    public View getViewAdsAdmob(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ads_admob, parent, false);
    }

    @Override
    public View getViewAdsAutopromo(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ads, parent, false);
    }

    @Override
    public View getViewAdsUpdateApp(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ads, parent, false);
    }


    @Override
    public ViewHolderModelAdsAbstract getViewHolderAdsAdmob(View view, int idResHauteur) {
        // Admob rows use the Admob holder. Autopromo and update-app rows both use the default
        // holder with the same cell_ads layout.
        return new ListViewRadio.ViewHolderModelAdmob(view, idResHauteur);
    }

    @Override
    public ViewHolderModelAdsAbstract getViewHolderAdsAutopromo(View view, int idResHauteur) {
        return new ListViewRadio.ViewHolderModelDefaut(view, idResHauteur);
    }

    @Override
    public ViewHolderModelAdsAbstract getViewHolderAdsUpdateApp(View view, int idResHauteur) {
        return new ListViewRadio.ViewHolderModelDefaut(view, idResHauteur);
    }

    public class ViewHolderModelAdmob extends ViewHolderModelAdsAdmobAbstract {
        public ViewHolderModelAdmob(View view, int idResHauteur) {
            super(mainActivity, view,
                    view.findViewById(R.id.native_icon_image),
                    view.findViewById(com.radios.radiolib.R.id.tv_titre),
                    view.findViewById(R.id.tv_description),
                    view.findViewById(R.id.tv_sponsored),
                    view.findViewById(R.id.native_ad_call_to_action),
                    null,
                    view.findViewById(R.id.una)
            );

            // A failing init shows its message as a toast instead of stopping the holder's
            // creation.
            try {
                super.init(idResHauteur,mainActivity.mf);
            } catch (Exception e) {
                Toast.makeText(mainActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    public class ViewHolderModelDefaut extends ViewHolderModelAdsDefautAbstract {
        public ViewHolderModelDefaut(View view, int idResHauteur) {
            // The default ad holder gets its own WsApiBase, built from the stored identifier and
            // the gestion-app API link string.
            super(mainActivity,view,
                    new WsApiBase(mainActivity,mainActivity.myBddParam.getIdentifiant(mainActivity),mainActivity.getString(R.string.link_api_gestion_app)),
                    view.findViewById(R.id.native_icon_image),
                    null,
                    view.findViewById(com.radios.radiolib.R.id.tv_titre),
                    view.findViewById(R.id.tv_description),
                    view.findViewById(R.id.tv_sponsored),
                    view.findViewById(R.id.native_ad_call_to_action),
                    view.findViewById(R.id.rl_view),
                    view.findViewById(R.id.rl_image)
            );

            try {
                super.init(idResHauteur,mainActivity.mf);
            } catch (Exception e) {
                Toast.makeText(mainActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        @Override
        public int getIconAppImageRessource() {
            return com.radios.radiolib.R.mipmap.ic_launcher;
        }

        @Override
        public String getTitreApp() {
            return mainActivity.getString(R.string.app_name);
        }
    }

    /**
     * OnGetData is called from onGetData only for first-page results. onClickRadio and
     * onLongClickRadio are called from radio rows.
     */
    public interface OnEventRecycleView {
        void OnGetData(JsonData jsonData);
        void onClickRadio(UneRadio r);
        void onLongClickRadio(UneRadio r);
        void revertLike(UneRadio r);
    }

    /**
     * Must be set before any data arrives or any row is tapped, since both paths call the listener
     * without a null check.
     */
    public void setOnEventListener(final OnEventRecycleView listener) {
        onEventListener = listener;
    }

    /**
     * Setting a radio with id -1 makes next and previous navigation start from the top of the
     * list.
     */
    public void setRadioEnCours(final UneRadio r) {
        radioEnCours = r;
    }

    private class ViewHolderRadio extends RecyclerView.ViewHolder {
        private RoundedImageView logoImage;
        private TextView nameText;
        View rootView;

        public ViewHolderRadio(View v) {
            super(v);
            rootView = v;
            logoImage = v.findViewById(R.id.logo_radio);
            nameText = v.findViewById(R.id.tv_nom_radio);
            nameText.setTypeface(mainActivity.mf.getDefautBold());
            nameText.setSelected(true);
        }

        /**
         * Listeners are set again on each bind so a recycled row always reports the radio it
         * currently shows.
         */
        public void bind(final UneRadio radio, final UneRadio radioEnCours) {
            // An empty image URL shows the default logo directly instead of going through Picasso.
            // Otherwise the default is used as a placeholder while the image loads.
            if (!radio.getUrlImageMiddle().equals(""))
                Picasso.get().load(radio.getUrlImageMiddle()).placeholder(R.mipmap.defaut_bleu).fit().centerCrop().into(logoImage);
            else
                logoImage.setImageResource(R.mipmap.defaut_bleu);
            nameText.setText(radio.getNom());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEventListener.onClickRadio(radio);
                }
            });
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onEventListener.onLongClickRadio(radio);
                    // Returning true consumes the long press, so a normal click does not also
                    // fire.
                    return true;
                }
            });
        }
    }
}
