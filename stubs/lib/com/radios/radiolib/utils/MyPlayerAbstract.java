// Replacement for the maker's library class com.radios.radiolib.utils.MyPlayerAbstract (not served): written from the app's callers.
package com.radios.radiolib.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.mediarouter.app.MediaRouteButton;

import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrarycast.core.MyCast;

// The app's side of playback: binds to the player service (getClassService()), which plays and reports to the listener.
public abstract class MyPlayerAbstract {

    public interface OnPlayerListener {
        void onPlayerStreamFormat(String format);
        void OnPlayerTitleChangeListener(String title, boolean streaming);
        void OnPlayerPreviousAsked();
        void OnPlayerPlayListener();
        void OnPlayerBufferingListener(int pourcentage);
        void OnPlayerErrorListener(String error, boolean fromError);
        void OnPlayerErrorListenerAdmin(String error);
        void OnPlayerInitNotPlayingListener();
        void OnPlayerServiceStreamChange(String streamUrl);
        void OnPlayerTimerListener(int timerRemaining);
        void OnPlayerNextAsked();
        void OnPlayerInitPlayingListener(UneRadio radio);
        void OnPlayerStopListener();
        void OnPlayerPauseListener();
        void OnPlayerFindAsked(String text);
    }

    public Context mContext;
    public MyCast myCast;
    public MyPlayerServiceAbstract mService = null;
    OnPlayerListener listener;
    UneRadio radio = new UneRadio();
    UneRadio radioToPlay = null;

    public abstract Class<?> getClassService();

    public abstract String getReceiverApplicationId();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((MyPlayerServiceAbstract.LocalBinder) binder).getService();
            mService.setOnPlayerListener(listener);
            if (radioToPlay != null) {
                mService.play(radioToPlay);
                radioToPlay = null;
            } else if (mService.isPlaying()) {
                listener.OnPlayerInitPlayingListener(mService.radio);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyActionBroacast actions = new MyActionBroacast(context);
            String action = intent.getAction();
            if (actions.getBroadcastPlaybackPrevious().equals(action)) {
                listener.OnPlayerPreviousAsked();
            } else if (actions.getBroadcastPlaybackNext().equals(action)) {
                listener.OnPlayerNextAsked();
            } else if (isPlaying()) {
                stop();
                listener.OnPlayerPauseListener();
            } else {
                play(getRadio());
            }
        }
    };

    public MyPlayerAbstract(final Context c, MediaRouteButton mb, MyCast.onEvent o) {
        mContext = c;
        myCast = new MyCast(c, mb, getReceiverApplicationId(), o);
        // Bound from the start, so the sleep timer has a service before the first play.
        c.bindService(new Intent(c, getClassService()), connection, Context.BIND_AUTO_CREATE);

        MyActionBroacast actions = new MyActionBroacast(c);
        IntentFilter filter = new IntentFilter();
        filter.addAction(actions.getBroadcastPlaybackPrevious());
        filter.addAction(actions.getBroadcastPlaybackNext());
        filter.addAction(actions.getBroadcastPlaybackPlayPause());
        if (Build.VERSION.SDK_INT >= 33) c.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else c.registerReceiver(receiver, filter);

        // The activity lets go of the service and the actions when it is destroyed (e.g. recreated).
        if (c instanceof LifecycleOwner) {
            ((LifecycleOwner) c).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event != Lifecycle.Event.ON_DESTROY) return;
                    c.unregisterReceiver(receiver);
                    if (mService != null && mService.listener == listener) mService.setOnPlayerListener(null);
                    c.unbindService(connection);
                    mService = null;
                }
            });
        }
    }

    public void SetOnPlayerListener(OnPlayerListener l) {
        listener = l;
        if (mService != null) mService.setOnPlayerListener(l);
    }

    public void play(UneRadio r) {
        radio = r;
        if (mService != null) mService.play(r);
        else radioToPlay = r;
    }

    public void stop() {
        radioToPlay = null;
        if (mService != null) mService.stop();
    }

    public UneRadio getRadio() {
        return mService != null ? mService.radio : radio;
    }

    public boolean isPlaying() {
        return mService != null && mService.isPlaying();
    }
}
