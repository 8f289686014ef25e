/*
 * Connects the radio player base class to this app: it names MyPlayerService as the playback
 * service class and reads the cast receiver application id from the app's string resources.
 */
package info.tornebex.utils;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

import com.radios.radiolib.utils.MyPlayerAbstract;
import com.ravencorp.ravenesslibrarycast.core.MyCast;

import info.tornebex.slovaquie.R;

public class MyPlayer extends MyPlayerAbstract {

    public MyPlayer(Context c, MediaRouteButton mb,MyCast.onEvent o) {
        super(c, mb, o);
    }

    @Override
    public Class<?> getClassService(){
        return MyPlayerService.class;
    }

    @Override
    public String getReceiverApplicationId(){
        return mContext.getString(R.string.receiver_application_id);
    }

}
