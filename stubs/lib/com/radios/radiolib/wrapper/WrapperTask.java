// Part of the replacement for the maker's library package com.radios.radiolib.wrapper (not served): the background request its wrappers share.
package com.radios.radiolib.wrapper;

import android.os.AsyncTask;

// load() runs in the background; onData or onFailure (with the exception's message) then runs on the main thread.
abstract class WrapperTask<T> extends AsyncTask<Void, Void, Object> {
    abstract T load() throws Exception;

    abstract void onData(T data);

    void onFailure(String message) {
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return load();
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) onFailure(((Exception) result).getMessage());
        else onData((T) result);
    }
}
