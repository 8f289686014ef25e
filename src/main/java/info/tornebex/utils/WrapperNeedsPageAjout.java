/*
 * Runs one background request at a time through the activity's API object and hands the result or
 * the error message to a listener. execute starts a task only when running is false. That flag is
 * cleared in deliverResult on the main thread once the listener has been called, so calls made in
 * between are ignored.
 */
package info.tornebex.utils;

import android.os.AsyncTask;

import info.tornebex.objet.JsonDataNeedsPageAjoutRadio;
import info.tornebex.slovaquie.MainActivity;

// envoie une requete pour savoir si la page d'ajout de radios doit etre affichée
public class WrapperNeedsPageAjout {

    MainActivity activity;
    /**
     * Set with setOnEvent before execute; with no listener a success is dropped without notice.
     */
    protected WrapperNeedsPageAjout.OnEventDataReceived onEventData = null;
    boolean running = false;

    public WrapperNeedsPageAjout(MainActivity e){
        activity = e;
    }

    public void execute(){
        if(running == false){
            running = true;
            new NeedsPageTask().execute();
        }
    }

    public interface OnEventDataReceived {
        public void OnGetData(JsonDataNeedsPageAjoutRadio data);
        public void OnError(String errorMessage);
    }

    public void setOnEvent(WrapperNeedsPageAjout.OnEventDataReceived l) {
        onEventData = l;
    }


    private class NeedsPageTask extends AsyncTask<String, Void, String> {

        JsonDataNeedsPageAjoutRadio result = new JsonDataNeedsPageAjoutRadio();
        boolean failed = false;
        String errorMessage = "";


        @Override
        protected void onPreExecute() { }

        @Override
        protected String doInBackground(String... args0) { return fetchNeedsPage(args0); }


        protected String fetchNeedsPage(String... args0) {
            try{
                // If the call throws, result keeps the empty default object created with the task.
                result = activity.api.getNeedsPageAjout();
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
                // An exception without a message gives null here, and it is turned into an empty
                // string before reaching OnError.
                if(errorMessage == null){ errorMessage = ""; }
                if(failed) {
                    onEventData.OnError(errorMessage);
                }else{
                    if(onEventData != null){
                        onEventData.OnGetData(result);
                    }
                }
            }catch(Exception e){
                // Any exception from the listener, including a null listener on the error path, is
                // printed and swallowed, so running is still reset.
                e.printStackTrace();
            }
            running = false;
        }
    }
}
