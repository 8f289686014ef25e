/*
 * Feeds the radio library's Android Auto browsing with this app's stations. The constructor seeds
 * the station list from the JSON cached by MyBddParam, so getRadios has data before any network
 * call. Each browse request fetches a fresh list through WrapperRadios and WsApi, replaces the
 * held list and returns the stations as playable media items.
 */
package info.tornebex.utils;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.AndroidAutoService;

import info.tornebex.objet.JsonData;
import info.tornebex.slovaquie.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAndroidAutoService extends AndroidAutoService {
    public MyBddParam myBddParam;
    public MyAndroidAutoService(Context context) {
        super(context);
        myBddParam = new MyBddParam(new MyBdd(context).getLink());
        radioList = Arrays.asList(myBddParam.getJsonData().RADIOS);
    }

    /**
     * Replaced as a whole on each successful fetch; Arrays.asList gives a fixed-size view, so
     * callers cannot add or remove items.
     */
    List<UneRadio> radioList;

    @Override
    public void setMediaItems(@NonNull MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result, String parentMediaId) {
        // detach lets the result be sent later from the async callback. onError sends null, which
        // the browser receives as an error.
        result.detach();

        // The request uses the country code of the stored selected country, or of a new Pays when
        // none is stored. A parentMediaId of "fav_radios" asks for the FAVORIS order and any other
        // id asks for POPULAR, always sorted by name ascending.
        new WrapperRadios(new WsApi(context, context.getString(R.string.type_radio), myBddParam.getIdentifiant(context)),
                context.getString(R.string.type_radio), myBddParam.getPaysSelected().CODE, null, new WrapperRadios.OnEventDataReceived() {
            @Override
            public void onGetData(JsonData jsonData, boolean firstPage) {
                radioList = Arrays.asList(jsonData.RADIOS);

                List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

                // Each station becomes one playable item whose media id is its id string; its
                // categories fill both artist and genre, and its big image URL serves as both
                // album art and icon.
                for (UneRadio uneRadio : jsonData.RADIOS) {
                    MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(
                            new MediaMetadataCompat.Builder()
                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, uneRadio.getIdString())
                                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, uneRadio.getCATEGORIES())
                                    .putString(MediaMetadataCompat.METADATA_KEY_GENRE, uneRadio.getCATEGORIES())
                                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, uneRadio.getUrlImageBig())
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, uneRadio.getUrlImageBig())
                                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, uneRadio.getNom())
                                    .build().getDescription(),
                            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                    mediaItems.add(mediaItem);
                }

                result.sendResult(mediaItems);
            }

            @Override
            public void onError(String message) {
                result.sendResult(null);
            }
        }).execute(-1, "", 0, parentMediaId.equals("fav_radios") ? "FAVORIS" : "POPULAR", "", "SORT_BY_NAME", "asc");
    }

    @Override
    public List<UneRadio> getRadios() {
        // Returns the list from the last successful fetch, or the cached list if no fetch has
        // completed.
        return radioList;
    }

    @Override
    public String getTextFavorites() {
        return context.getString(R.string.favoris);
    }
}
