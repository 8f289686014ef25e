/*
 * Sends a like or an unlike for a radio to the remote API on a background task. execute stores the
 * radio and the flag in the wrapper's fields and starts a new task, which reads them off the main
 * thread.
 */
package info.tornebex.utils;

import android.os.AsyncTask;

import com.radios.radiolib.objet.UneRadio;

import info.tornebex.slovaquie.MainActivity;

public class WrapperLike {

    MainActivity activity;
    boolean liked;
    UneRadio radio;

    public WrapperLike(MainActivity e){
        activity = e;
    }

    public void execute(UneRadio u, boolean l){
        // There is no guard against a running task, so a second call made before the first task
        // reads these fields replaces the values it will send.
        liked = l;
        radio = u;
        new LikeTask().execute();
    }

    private class LikeTask extends AsyncTask<String, Void, String> {

        boolean failed = false;
        String errorMessage = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... args0) {
            return sendLike(args0);
        }

        protected String sendLike(String... args0){
            try{
                if(liked){
                    activity.api.AddLike(String.valueOf(radio.getId()));
                }else{
                    activity.api.RemoveLike(String.valueOf(radio.getId()));
                }
            }catch(Exception e){
                e.printStackTrace();
                // The failure is recorded on the task, but finishLike is empty, so nothing is
                // reported back to the caller.
                errorMessage = e.getMessage();
                failed = true;
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            finishLike(result);
        }

        protected void finishLike(String result) {

        }
    }
}
