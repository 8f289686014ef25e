/*
 * Finds up to three radios similar to a given one by searching the remote API with each word of
 * its name. execute records the radio and starts a background task only when none is running. The
 * task gathers results and removes the radio itself and any duplicates. deliverResult then passes
 * the result or the error to the listener and clears running on the main thread.
 */
package info.tornebex.utils;

import android.os.AsyncTask;

import com.radios.radiolib.objet.UneRadio;

import info.tornebex.objet.JsonData;
import info.tornebex.slovaquie.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WrapperSimilarRadios {

    MainActivity activity;
    /**
     * Static, so every instance shares the last radio passed to execute.
     */
    static UneRadio currentRadio = new UneRadio();
    protected OnEventDataReceived onEventData = null;
    boolean running = false;
    String codePays;
    String typeRadio;

    public WrapperSimilarRadios(MainActivity e, String cl, String cp){ activity = e; codePays = cp; typeRadio = cl;}

    public void execute(UneRadio r){
        // Assigned before the running check, so a call made while a task is in flight starts
        // nothing but still replaces the radio that task reads.
        currentRadio = r;
        if(running == false){
            running = true;
            new SimilarRadiosTask().execute();
        }
    }

    public interface OnEventDataReceived {
        public void OnGetData(JsonData data);
        public void OnError(String errorMessage);
    }

    public void setOnEventListenerCall(OnEventDataReceived l) {
        onEventData = l;
    }

    private class SimilarRadiosTask extends AsyncTask<String, Void, String> {

        JsonData result = new JsonData();
        boolean failed = false;
        String errorMessage = "";

        @Override
        protected void onPreExecute() { }

        @Override
        protected String doInBackground(String... args0) { return loadSimilarRadios(args0); }


        protected String loadSimilarRadios(String... args0){
            try{
                // Splitting on single spaces yields empty words for repeated spaces; they are
                // skipped in the search loop below.
                List<String> words = Arrays.asList(currentRadio.getNom().split(" "));

                // on recherche chaque mot du nom de la radio, du plus long au plus court

                Collections.sort(words, new Comparator<String>() {
                    public int compareByLength(String x, String y) {
                        if (x.length() > y.length())
                        {
                            // Longer words sort first, and equal lengths keep their order because
                            // the sort is stable. For example, Jazz Radio FM is searched as Radio,
                            // Jazz, FM.
                            return -1;
                        }
                        else if (x.length() == y.length())
                        {
                            return 0;
                        }
                        else
                        {
                            return 1;
                        }
                    }
                    @Override
                    public int compare(String x, String y) {
                        return compareByLength(x,y);
                    }
                });

                List<UneRadio> listRadios = new ArrayList<UneRadio>();

                for (String part: words) {
                    if(!part.isEmpty()) {
                        // Makes one API request per word, each asking for the first page of
                        // popular radios matching that word. Any failing request aborts the whole
                        // search through the catch below.
                        listRadios.addAll(Arrays.asList(activity.api.getListRadio(codePays, "1", part, 0, true, "POPULAR","","","").RADIOS));
                    }
                }

                // on supprime la radio actuel
                for(int i = 0; i < listRadios.size(); i++){
                    if(listRadios.get(i).getId() == currentRadio.getId()){
                        listRadios.remove(i);
                        // Stepping back after a removal keeps the next element, which has shifted
                        // into slot i, from being skipped.
                        i--;
                    }
                }

                // on supprime les radios en doubles
                List<UneRadio> nouveleListeRadios = new ArrayList();
                for (UneRadio r: listRadios) {
                    // contains relies on UneRadio's equals, so that method decides what counts as
                    // a duplicate; the first occurrence keeps its place.
                    if(!nouveleListeRadios.contains(r)) {
                        nouveleListeRadios.add(r);
                    }
                }
                listRadios = nouveleListeRadios;

                if(listRadios.size()>3){
                    // Only the first three survive, which favours matches for the longest words.
                    listRadios = listRadios.subList(0,3);
                }
                result.RADIOS = new UneRadio[listRadios.size()];
                // With no matches this yields an empty array rather than null.
                result.RADIOS = listRadios.toArray(result.RADIOS);
            }catch(Exception e){
                e.printStackTrace();
                errorMessage = e.getMessage();
                failed = true;
            }
            return "";
        }

        @Override
        protected void onPostExecute(String x) { deliverResult(x); }

        protected void deliverResult(String x){
            try{
                if(errorMessage == null){ errorMessage = ""; }
                if(failed) {
                    onEventData.OnError(errorMessage);
                }else{
                    if(onEventData != null){
                        onEventData.OnGetData(result);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            running = false;
        }
    }
}
