// Replacement for the maker's library class com.ravencorp.ravenesslibrary.divers.MyWrapper (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.divers;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Runs one task at a time on a background thread; tasks added meanwhile wait in a queue, and a task
 * that is a different action from the last waiting one replaces all the waiting ones; one that is a
 * different action from the running one drops its answer (the loading still ends). Callbacks come on
 * the main thread. addTask is called from the main thread.
 */
public abstract class MyWrapper {

    public interface MyOnEvent {
        void OnGetData(int newOffset, Object data, boolean firstPage);
        void OnError(String errorMessage, int newOffset);
    }

    public interface MyOnEventLoading {
        void startLoading();
        void endLoading();
    }

    public abstract class MyObjTask {
        public int page;

        public String getPage() {
            return String.valueOf(page);
        }

        public boolean isDifferentAction(MyObjTask o) {
            return false;
        }
    }

    private final MyOnEventLoading loading;
    private final MyOnEvent onEvent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<MyObjTask> waiting = new LinkedList<>();
    private boolean running = false;
    private MyObjTask current;
    private boolean answerDropped = false;

    public MyWrapper(MyOnEventLoading loading, MyOnEvent onEvent) {
        this.loading = loading;
        this.onEvent = onEvent;
    }

    public void addTask(MyObjTask t) {
        if (!running) {
            run(t);
            return;
        }
        if (!waiting.isEmpty() && t.isDifferentAction(waiting.getLast()))
            waiting.clear();
        if (t.isDifferentAction(current))
            answerDropped = true;
        waiting.add(t);
    }

    public abstract Object doInBackGround(MyObjTask t) throws Exception;

    private void run(final MyObjTask t) {
        running = true;
        current = t;
        answerDropped = false;
        if (loading != null)
            loading.startLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                Exception error = null;
                try {
                    data = doInBackGround(t);
                } catch (Exception e) {
                    error = e;
                }
                final Object fData = data;
                final Exception fError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(t, fData, fError);
                    }
                });
            }
        }).start();
    }

    private void finish(MyObjTask t, Object data, Exception error) {
        try {
            if (loading != null)
                loading.endLoading();
            if (answerDropped)
                return;
            if (error == null)
                onEvent.OnGetData(t.page, data, t.page == 1 || t.page == -1);
            else
                onEvent.OnError(error.getMessage(), t.page);
        } finally {
            running = false;
            if (!waiting.isEmpty())
                run(waiting.removeFirst());
        }
    }
}
