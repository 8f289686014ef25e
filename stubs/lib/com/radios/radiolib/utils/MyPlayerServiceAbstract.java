// Replacement for the maker's library class com.radios.radiolib.utils.MyPlayerServiceAbstract (not served): written from the app's callers.
package com.radios.radiolib.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.radios.radiolib.R;
import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.divers.GestionHttp;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

// The player service: plays the radio stream with MediaPlayer in the foreground, reads the song titles from
// the stream's ICY metadata, runs the sleep timer, and serves Android Auto through a MediaSession.
public abstract class MyPlayerServiceAbstract extends MediaBrowserServiceCompat {
    // Start action (AlarmReceiver): play getRadioAlarm().
    public static final String ACTION_ALARM = "com.radios.radiolib.action.ALARM";
    private static final String ROOT_ID = "root";
    private static final String CHANNEL_ID = "player";
    private static final int NOTIFICATION_ID = 1;

    public Context mContext;
    public UneRadio radio = new UneRadio();
    MyPlayerAbstract.OnPlayerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private IcyReader icyReader;
    private String title = "";
    private MediaSessionCompat session;
    private int timerLeft = 0;

    public abstract MyPlayerServiceAbstract getInstance();
    public abstract Class<?> getClassApp();
    public abstract Class<?> getStackWidgetProvider();
    public abstract int getIcLauncher();
    public abstract int getPictoNotif();
    public abstract int getPictoPause();
    public abstract String getErreurRadioText();
    public abstract String getBufferingText();
    public abstract String getUrlWrapperError();
    public abstract String getDeviceId(Context context);
    public abstract UneRadio getRadioAlarm(Context context);
    public abstract MyBddParamRadio getMyBddParamRadio(Context context);
    public abstract AndroidAutoService getAndroidAutoService(Context context);
    public abstract boolean isAdsRemoved(Context context);
    public abstract int remoteViewGetLayout();
    public abstract int remoteViewGetViewSong();
    public abstract int remoteViewGetViewIvMasqueAction();
    public abstract int remoteViewGetViewTitre();
    public abstract int remoteViewGetViewIcone();
    public abstract int remoteViewGetViewIvPrevious();
    public abstract int remoteViewGetViewIvPlay();
    public abstract int remoteViewGetViewIvNext();
    public abstract int remoteViewGetRessourceIdBtPlay();
    public abstract int remoteViewGetRessourceIdBtPause();
    public abstract int remoteViewGetRessourceIdMasquePhoto();

    // The binder the app's MyPlayerAbstract gets.
    public class LocalBinder extends Binder {
        public MyPlayerServiceAbstract getService() {
            return getInstance();
        }
    }

    private interface Event {
        void send(MyPlayerAbstract.OnPlayerListener l);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        session = new MediaSessionCompat(this, "player");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                for (UneRadio r : getAndroidAutoService(mContext).getRadios()) {
                    if (r.getIdString().equals(mediaId)) {
                        play(r);
                        return;
                    }
                }
            }

            @Override
            public void onPlay() {
                play(radio);
            }

            @Override
            public void onPause() {
                stop();
            }

            @Override
            public void onStop() {
                stop();
            }
        });
        setSessionToken(session.getSessionToken());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return SERVICE_INTERFACE.equals(intent.getAction()) ? super.onBind(intent) : new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_ALARM.equals(intent.getAction())) play(getRadioAlarm(this));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
        session.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot(ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        if (!ROOT_ID.equals(parentId)) {
            getAndroidAutoService(this).setMediaItems(result, parentId);
            return;
        }
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        items.add(folder("popular", getString(R.string.all_radios)));
        items.add(folder("fav_radios", getAndroidAutoService(this).getTextFavorites()));
        result.sendResult(items);
    }

    private MediaBrowserCompat.MediaItem folder(String id, String text) {
        return new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder().setMediaId(id).setTitle(text).build(),
                MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
    }

    public void setOnPlayerListener(MyPlayerAbstract.OnPlayerListener l) {
        listener = l;
    }

    // True while a radio is loaded (preparing or playing).
    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    public void play(UneRadio r) {
        releasePlayer();
        boolean changed = r.getId() != radio.getId();
        radio = r;
        title = "";
        ContextCompat.startForegroundService(this, new Intent(this, getClass()));
        showNotification(false);
        session.setActive(true);
        setSessionState(PlaybackStateCompat.STATE_BUFFERING);
        if (changed) updateWidget();
        post(l -> l.OnPlayerTitleChangeListener(getBufferingText(), true));

        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        mp.setOnBufferingUpdateListener((m, percent) -> post(l -> l.OnPlayerBufferingListener(percent)));
        mp.setOnPreparedListener(m -> {
            m.setOnBufferingUpdateListener(null);
            m.start();
            post(l -> l.OnPlayerPlayListener());
            icyReader = new IcyReader(radio.getUrlStream());
            icyReader.start();
            showNotification(true);
            setSessionState(PlaybackStateCompat.STATE_PLAYING);
        });
        mp.setOnErrorListener((m, what, extra) -> {
            fail();
            return true;
        });
        try {
            mp.setDataSource(GestionHttp.resolve(r.getUrlStream()));
            mp.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    public void stop() {
        releasePlayer();
        stopForeground(true);
        setSessionState(PlaybackStateCompat.STATE_STOPPED);
        if (listener != null) listener.OnPlayerStopListener();
        stopSelf();
    }

    public void ActivateTimer(int seconds) {
        handler.removeCallbacks(timerTick);
        timerLeft = seconds;
        handler.postDelayed(timerTick, 1000);
    }

    public void DeactivateTimer() {
        handler.removeCallbacks(timerTick);
        timerLeft = 0;
    }

    public boolean isTimerActivated() {
        return timerLeft > 0;
    }

    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            timerLeft--;
            if (listener != null) listener.OnPlayerTimerListener(timerLeft);
            if (timerLeft > 0) handler.postDelayed(this, 1000);
            else stop();
        }
    };

    // Events reach the listener on the main thread, after the caller's current work.
    private void post(final Event e) {
        handler.post(() -> {
            if (listener != null) e.send(listener);
        });
    }

    private void fail() {
        final String url = getUrlWrapperError() + "stream_error/ANDROID/" + getDeviceId(this) + "/" + radio.getIdString();
        final String error = getErreurRadioText();
        releasePlayer();
        stopForeground(true);
        title = error;
        setSessionState(PlaybackStateCompat.STATE_ERROR);
        // The error text takes the song's place in the player (as a streaming text: not a song for the history).
        post(l -> l.OnPlayerTitleChangeListener(error, true));
        post(l -> l.OnPlayerErrorListener(error, true));
        new Thread(() -> {
            try {
                new GestionHttp("", "").get(url);
            } catch (Exception e) {
                // the report is best effort
            }
        }).start();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (icyReader != null) {
            icyReader.end();
            icyReader = null;
        }
    }

    private void showNotification(boolean playing) {
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
        MyActionBroacast actions = new MyActionBroacast(this);
        RemoteViews views = new RemoteViews(getPackageName(), remoteViewGetLayout());
        views.setTextViewText(remoteViewGetViewTitre(), radio.getNom());
        views.setTextViewText(remoteViewGetViewSong(), title);
        views.setImageViewResource(remoteViewGetViewIcone(), getIcLauncher());
        views.setImageViewResource(remoteViewGetViewIvMasqueAction(), remoteViewGetRessourceIdMasquePhoto());
        views.setImageViewResource(remoteViewGetViewIvPlay(), playing ? remoteViewGetRessourceIdBtPause() : remoteViewGetRessourceIdBtPlay());
        views.setOnClickPendingIntent(remoteViewGetViewIvPrevious(), actionIntent(actions.getBroadcastPlaybackPrevious()));
        views.setOnClickPendingIntent(remoteViewGetViewIvPlay(), actionIntent(actions.getBroadcastPlaybackPlayPause()));
        views.setOnClickPendingIntent(remoteViewGetViewIvNext(), actionIntent(actions.getBroadcastPlaybackNext()));
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getPictoNotif())
                .setCustomContentView(views)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, getClassApp()), PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true)
                .build());
    }

    private PendingIntent actionIntent(String action) {
        return PendingIntent.getService(this, 0, new Intent(this, MyIntentService.class).setAction(action), PendingIntent.FLAG_IMMUTABLE);
    }

    private void setSessionState(int state) {
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1)
                .build());
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, radio.getNom())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, title)
                .build());
    }

    private void updateWidget() {
        ComponentName provider = new ComponentName(this, getStackWidgetProvider());
        sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(this).getAppWidgetIds(provider)));
    }

    // Reads the song titles (StreamTitle='...') that the stream carries every icy-metaint bytes of audio.
    private class IcyReader extends Thread {
        private final String url;
        private volatile boolean running = true;
        private volatile HttpURLConnection connection;

        IcyReader(String url) {
            this.url = url;
        }

        void end() {
            running = false;
            if (connection != null) connection.disconnect();
        }

        @Override
        public void run() {
            try {
                connection = GestionHttp.open(url, 10000);
                connection.setRequestProperty("Icy-MetaData", "1");
                DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
                byte[] audio = new byte[Integer.parseInt(connection.getHeaderField("icy-metaint"))];
                String last = null;
                while (running) {
                    in.readFully(audio);
                    byte[] meta = new byte[in.readUnsignedByte() * 16];
                    in.readFully(meta);
                    String text = new String(meta, "UTF-8");
                    int start = text.indexOf("StreamTitle='");
                    int end = text.indexOf("';", start + 13);
                    if (start < 0 || end < 0) continue;
                    final String song = text.substring(start + 13, end);
                    if (song.equals(last)) continue;
                    last = song;
                    handler.post(() -> {
                        if (icyReader != IcyReader.this) return;
                        title = song;
                        showNotification(true);
                        setSessionState(PlaybackStateCompat.STATE_PLAYING);
                        if (listener != null) listener.OnPlayerTitleChangeListener(song, false);
                    });
                }
            } catch (Exception e) {
                // the stream ended, was stopped, or carries no ICY metadata
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
    }
}
