/*
 * Submits a new radio, with its name, website, stream, image, country and category, to the remote
 * API on a background task and reports success or failure to a listener. execute copies the values
 * into fields and starts the task only when none is running. deliverResult clears that flag on the
 * main thread after notifying the listener.
 */
package info.tornebex.utils;

import android.os.AsyncTask;

import info.tornebex.objet.JsonDataRetourPageAjout;
import info.tornebex.slovaquie.MainActivity;

public class WrapperSubmitRadio {

    MainActivity activity;
    protected OnEventDataReceived onEventData = null;
    boolean running = false;
    String radioName;
    String radioWebsite;
    String radioStream;
    String radioImage;
    String radioCountry;
    String radioCategorie;

    public WrapperSubmitRadio(MainActivity e){ activity = e; }

    public void execute(String radioName, String radioWebsite, String radioStream, String radioImage, String radioCountry, String radioCategorie){
        // While a submission is in flight, further calls are ignored and their values discarded.
        if(running == false){
            running = true;
            this.radioName = radioName;
            this.radioWebsite = radioWebsite;
            this.radioStream = radioStream;
            this.radioImage = radioImage;
            this.radioCountry = radioCountry;
            this.radioCategorie = radioCategorie;
            new SubmitRadioTask().execute();
        }
    }

    public interface OnEventDataReceived {
        public void OnSuccess();
        public void OnError(String errorMessage);
    }

    public void setOnEvent(OnEventDataReceived l) { onEventData = l; }

    private class SubmitRadioTask extends AsyncTask<String, Void, String> {

        JsonDataRetourPageAjout result = new JsonDataRetourPageAjout();
        boolean failed = false;
        String errorMessage = "";

        @Override
        protected void onPreExecute() { }

        @Override
        protected String doInBackground(String... args0) { return sendRadio(args0); }


        protected String sendRadio(String... args0){
            try{
                // The category comes before the country here, unlike in execute's parameter order.
                result = activity.api.addRadio(radioName, radioWebsite, radioStream, radioImage, radioCategorie, radioCountry);
            }catch(Exception e){
                e.printStackTrace();
                // A null exception message is replaced by an empty string before OnError.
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
                    // A request that completed can still be refused: when SUCCES is false, the
                    // response's ERROR_MESSAGE goes to OnError instead.
                    if(result.SUCCES){
                        onEventData.OnSuccess();
                    }else{
                        onEventData.OnError(result.ERROR_MESSAGE);
                    }

                }
            }catch(Exception e){
                // A missing listener, or an exception it throws, is printed here, and running is
                // still reset so later submissions can start.
                e.printStackTrace();
            }
            running = false;
        }
    }
}
