/*
 * Builds REST URLs on the base address kept by WsApiBase, sends them through the inherited _gh
 * HTTP helper, and maps the JSON replies to data objects with Gson. Every URL carries the platform
 * tag ANDROID and the deviceId held by the base class, and the list and needs calls also add the
 * device language. The list and needs calls catch any failure, log it and throw a new Exception
 * with a localized message. The like and add calls let the helper's exceptions pass through
 * unchanged.
 */
package info.tornebex.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.radios.radiolib.utils.WsApiBase;

import info.tornebex.objet.JsonData;
import info.tornebex.objet.JsonDataNeedsPageAjoutRadio;
import info.tornebex.objet.JsonDataRetourPageAjout;
import info.tornebex.slovaquie.R;

import java.util.HashMap;

public class WsApi extends WsApiBase {

    public WsApi(Context context, String appName, String deviceId) {
        // The no-internet and network-error texts are read from resources once, here, and handed
        // to WsApiBase with the base address and device ID.
        super(context, appName, "https://api.stations.example/radio/api/", context.getString(R.string.not_internet), context.getString(R.string.network_error), deviceId);
    }

    public static String ListeRadioToJson(JsonData a) {
        Gson gson = new Gson();
        return gson.toJson(a);
    }

    public void AddLike(String radioId) throws Exception {
        // The path order is action, platform, radio, device; for example radioId "42" gives
        // "like/add/ANDROID/42/<deviceId>". The reply body is not read, so success only means that
        // no exception was thrown.
        String url = URL_BASE + "like/add/ANDROID/" + radioId + "/" + deviceId;
        _gh.get(url);
    }

    public void RemoveLike(String radioId) throws Exception {
        String url = URL_BASE + "like/remove/ANDROID/" + radioId + "/" + deviceId;

        _gh.get(url);
    }

    public JsonDataRetourPageAjout addRadio(String libelle, String site, String link, String image, String categorie, String pays) throws Exception {

        // Country and category go in the path, and the four station fields are sent as request
        // parameters; how they are encoded is up to _gh.
        String urlGetJson = URL_BASE + "ajouter/radio_v2/ANDROID/" + deviceId + "/PAYS/" + pays + "/" + categorie;
        HashMap<String, String> parametres = new HashMap<String, String>();
        parametres.put("nom", libelle);
        parametres.put("site", site);
        parametres.put("flux", link);
        parametres.put("image", image);

        String json = _gh.get(urlGetJson, parametres);

        Gson gson = new Gson();
        // Fields that are absent from the reply JSON keep their default values in
        // JsonDataRetourPageAjout.
        return gson.fromJson(json, JsonDataRetourPageAjout.class);
    }

    public JsonData getListRadio(String pays, String id, String recherche, int cat, boolean isSimilar, String filtre, String villeID, String sortby, String order_by) throws Exception {

        // The timeout is written to the shared helper before the request and is still set after
        // this call returns.
        _gh.timeout = 15000;
        try {

            // TYPE_RADIOS comes from the base class: the value "CATEGORIE" selects list_cat, and
            // any other value selects list_v2.
            String endpoint = TYPE_RADIOS.equals("CATEGORIE") ? "list_cat" : "list_v2";
            // For example, with pays "SK", language "fr" and id "-1" the path is
            // "list_v2/ANDROID/<deviceId>/SK/fr/-1" after the base address.
            String urlGetJson = URL_BASE + endpoint + "/ANDROID/" + deviceId + "/" + pays + "/" + cContext.getResources().getConfiguration().locale.getLanguage() + "/" + id;
            HashMap<String, String> parametres = new HashMap<String, String>();

            parametres.put("withM3U8", "1");
            parametres.put("search", recherche);
            parametres.put("removeParams", "1");
            parametres.put("sort_by", sortby);
            parametres.put("order_by", order_by);

            // The liked flag is sent only when id is "-1" and filtre is "FAVORIS". filtre is sent
            // as order below in every case. A null id throws here and reaches the caller as the
            // localized list error.
            if (id.equals("-1")) {
                if ("FAVORIS".equals(filtre)) {
                    parametres.put("liked", "1");
                }
            }
            if (isSimilar)
                parametres.put("forSimilar", "1");

            // A cat of zero or less sends no category filter.
            if (cat > 0)
                parametres.put("filtreCat", String.valueOf(cat));

            parametres.put("order", filtre);

            // An empty villeID leaves out the city parameter. A null villeID throws inside the try
            // and becomes the list error.
            if (!villeID.isEmpty())
                parametres.put("ville", villeID);

            String json = _gh.get(urlGetJson, parametres);

            Gson gson = new Gson();
            return gson.fromJson(json, JsonData.class);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERROR", String.valueOf(e.getMessage()));
            // The original exception is only printed and logged; the caller gets a new Exception
            // whose message is the localized text, with no cause attached.
            throw new Exception(cContext.getString(R.string.echec_r_cup_ration_de_la_liste_des_radios));
        }
    }

    public JsonDataNeedsPageAjoutRadio getNeedsPageAjout() throws Exception {
        try {

            String endpoint = "needs/page_ajout";
            // The path is "needs/page_ajout/ANDROID/<deviceId>/<language>", with no country.
            String urlGetJson = URL_BASE + endpoint + "/ANDROID/" + deviceId + "/" + cContext.getResources().getConfiguration().locale.getLanguage();

            String json = _gh.get(urlGetJson);

            Gson gson = new Gson();
            return gson.fromJson(json, JsonDataNeedsPageAjoutRadio.class);

        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()));
            // Every failure, parse errors included, is reported with the generic network-error
            // text.
            throw new Exception(cContext.getString(R.string.network_error));
        }
    }
}
