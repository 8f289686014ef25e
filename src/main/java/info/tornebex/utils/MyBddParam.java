/*
 * Stores the app's settings as keyed values through MyBddParamRadio's getParam and setParam, with
 * one integer key per setting. Flags are saved as "1" or "0", counters and column counts as
 * numbers parsed back with Integer.valueOf, and objects such as countries, the alarm, the radio
 * list and song history as Gson JSON. Readers fall back to defaults: the country and alarm getters
 * and getJsonData replace a null result with a new object, and the tab, sort and order getters
 * default to POPULAR, SORT_BY_DATE and desc.
 */
package info.tornebex.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.radios.radiolib.objet.ChansonITunes;
import com.radios.radiolib.objet.HistoricChansonsITunes;
import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.objet.Pays;
import com.radios.radiolib.objet.TabPays;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.MyBddParamRadio;

import info.tornebex.objet.JsonData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MyBddParam extends MyBddParamRadio {

    /**
     * Key numbers for the settings; each must stay unique and unchanged, since a value saved under
     * one number is read back by that number.
     */
    public static final int POSITION_COURANTE = 0;
    public static final int SEARCH_TEXT = 1;
    public static final int DATE_MAJ_RADIO = 2;
    public static final int NB_LAUNCH = 3;
    public static final int DATE_PUB = 4;
    public static final int HAS_RATING = 5;
    public static final int COOKIE_MESSAGE = 6;
    public static final int RADIO_JSON = 7;
    public static final int HISTORIC_CHANSONS_ITUNES = 8;
    public static final int PAYS_SELECTED = 9;
    public static final int LIST_PAYS = 10;
    public static final int NIGHT_MODE = 11;
    public static final int OBJ_ALARM = 12;
    public static final int ONGLET_ORDER_SELECTED = 13;
    public static final int NB_COLS_LIST_RADIO = 14;
    public static final int SORT_BY = 15;
    public static final int ORDER_BY = 16;

    public MyBddParam(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    public void AddNbLaunch() {
        // Read-then-write increment: a stored launch count of 4 becomes 5.
        setParam(NB_LAUNCH, getNbLaunch() + 1);
    }

    public String generateDateMajRadio() {
        Calendar cal = Calendar.getInstance();
        // The month is zero-based. For example, February 11, 2026 gives "2026-1-11".
        return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DAY_OF_MONTH);
    }

    public String getDateMajRadio() {
        return getParam(DATE_MAJ_RADIO);
    }

    public String getDatePub() {
        return getParam(DATE_PUB);
    }

    @Override
    public String getIdentifiant(Context context) {
        // Every identifier from this class carries the "_v7" suffix after the parent's value,
        // including the one MyAndroidAutoService passes to WsApi.
        return super.getIdentifiant(context) + "_v7";
    }

    @Override
    public int getNbLaunch() {
        // An unset count reads as 0; a stored value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(getParam(NB_LAUNCH, "0"));

    }

    public boolean isCookieMessageDone() {
        // Only an exact "1" counts as done; anything else, including "0", reads as false.
        return getParam(COOKIE_MESSAGE).equals("1");
    }

    @Override
    public boolean isRatingDone() {
        return getParam(HAS_RATING).equals("1");
    }

    public void setDateMajRadio() {
        setParam(DATE_MAJ_RADIO, generateDateMajRadio());
    }

    public void setDatePub() {
        // The ad date uses the same year-month-day string format as the radio update date.
        setParam(DATE_PUB, generateDateMajRadio());
    }

    public void setCookieMessage() {
        setParam(COOKIE_MESSAGE, "1");
    }

    public void setRatingDone(boolean ratingDone) {
        if(ratingDone) setParam(HAS_RATING, "1");
        else setParam(HAS_RATING, "0");
    }

    public TabPays getPays() {
        TabPays pays = new Gson().fromJson(getParam(LIST_PAYS), TabPays.class);

        // When parsing yields null, an empty TabPays is returned instead.
        if(pays == null) {
            pays = new TabPays();
        }

        return pays;
    }

    public Pays getPaysSelected() {
        Pays pays = new Gson().fromJson(getParam(PAYS_SELECTED), Pays.class);

        if(pays == null) {
            pays = new Pays();
        }

        return pays;
    }

    public void setPays(TabPays pays) {
        setParam(LIST_PAYS, new Gson().toJson(pays));
    }

    public void setPaysSelected(Pays paysSelected) {
        setParam(PAYS_SELECTED, new Gson().toJson(paysSelected));
    }

    public boolean isNightMode() {
        return getParam(NIGHT_MODE).equals("1");
    }

    public void setNightMode(boolean isNightMode) {
        if(isNightMode) setParam(NIGHT_MODE, "1");
        else setParam(NIGHT_MODE, "0");
    }

    /**
     * Never returns null. A blank stored string gives a new JsonData whose RADIOS is an empty
     * array, and if parsing fails the exception is printed and a new JsonData is returned.
     */
    public JsonData getJsonData() {
        JsonData jsonData = new JsonData();

        try {
            String json = getParam(RADIO_JSON);
            if (!json.equals("")) {
                Gson gson = new Gson();
                jsonData = gson.fromJson(json, JsonData.class);
            }
            if(jsonData.RADIOS == null) {
                jsonData.RADIOS = new UneRadio[0];
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(jsonData == null) {
            jsonData = new JsonData();
        }

        return jsonData;
    }

    public void setListeRadio(JsonData liste) {
        // Writing goes through WsApi.ListeRadioToJson, while getJsonData reads the value back with
        // plain Gson.
        setParam(RADIO_JSON, WsApi.ListeRadioToJson(liste));
    }

    public List<ChansonITunes> getHistoricChanonsITunes() {
        Gson gson = new Gson();

        // The default is the JSON of an empty HistoricChansonsITunes, so an unset key still parses
        // to an object. The array is copied into an ArrayList so callers can add and remove
        // entries.
        HistoricChansonsITunes historicChansonsITunes = gson.fromJson(getParam(HISTORIC_CHANSONS_ITUNES, gson.toJson(new HistoricChansonsITunes())), HistoricChansonsITunes.class);
        return new ArrayList<>(Arrays.asList(historicChansonsITunes.HISTORIC));
    }

    public void setHistoricChanonsITunes(List<ChansonITunes> list) {
        HistoricChansonsITunes historicChansonsITunes = new HistoricChansonsITunes();
        // Stored as an array inside a wrapper object, which is the shape the getter parses.
        historicChansonsITunes.HISTORIC = list.toArray(new ChansonITunes[list.size()]);
        setParam(HISTORIC_CHANSONS_ITUNES,  new Gson().toJson(historicChansonsITunes));
    }

    public ObjAlarm getAlarm() {
        Gson gson = new Gson();

        ObjAlarm alarm = gson.fromJson(getParam(OBJ_ALARM), ObjAlarm.class);

        if(alarm == null) {
            alarm = new ObjAlarm();
        }

        return alarm;
    }

    public void setAlarm(ObjAlarm alarm) {
        setParam(OBJ_ALARM, new Gson().toJson(alarm));
    }

    public String getOngletOrderSelected() {
        // POPULAR is one of the tab keys OngletOrder uses; OngletOrder never writes LOCAL here.
        return getParam(ONGLET_ORDER_SELECTED, "POPULAR");
    }

    public void setOngletOrderSelected(String ongletOrderSelected) {
        setParam(ONGLET_ORDER_SELECTED, ongletOrderSelected);
    }

    public void setPosition(int position) {
        setParam(POSITION_COURANTE, position);
    }

    public int getNbColsListRadio() {
        // Three columns when unset.
        return Integer.valueOf(getParam(NB_COLS_LIST_RADIO, "3"));
    }

    public void setNbColsListRadio(int nbColsListRadio) {
        setParam(NB_COLS_LIST_RADIO, nbColsListRadio);
    }

    public String getSearchText() {
        return getParam(SEARCH_TEXT, "");
    }

    public void setSearchText(String searchText) {
        setParam(SEARCH_TEXT, searchText);
    }

    public String getSortBy() {
        // These defaults are among the values OngletOrder toggles between: SORT_BY_DATE or
        // SORT_BY_NAME, and asc or desc.
        return getParam(SORT_BY, "SORT_BY_DATE");
    }

    public void setSortBy(String sortBy) {
        setParam(SORT_BY, sortBy);
    }


    public String getOrderBy() {
        return getParam(ORDER_BY, "desc");
    }

    public void setOrderBy(String orderBy) {
        setParam(ORDER_BY, orderBy);
    }

    @Override
    public void addNbLaunchWithoutClick() {
        // Key 10007 lies outside the 0 to 16 range above and is shared by all three
        // launch-without-click methods; a count of 2 becomes 3, and reset writes 0.
        setParam(10007, getNbLaunchWithoutClick() + 1);
    }

    @Override
    public void resetNbLaunchWithoutClick() {
        setParam(10007, 0);
    }

    @Override
    public int getNbLaunchWithoutClick() {
        return Integer.valueOf(getParam(10007, "0"));
    }
}
