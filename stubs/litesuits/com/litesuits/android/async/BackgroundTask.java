/*
 * Replacement, written for this SDK from its callers, of the background task of the library that
 * the SDK was built on and that no registry serves.
 */
package com.litesuits.android.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A background task: doInBackground() runs off the main thread, then onPostExecute(result, error)
 * on the main thread. publishProgress(...) called from the background runs onProgressUpdate() on
 * the main thread.
 */
public abstract class BackgroundTask {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract Object doInBackground() throws Exception;

    protected abstract void onPostExecute(Object result, Exception error);

    protected void onProgressUpdate() {
    }

    protected final void publishProgress(Object... values) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate();
            }
        });
    }

    public final BackgroundTask execute(Object... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    result = doInBackground();
                } catch (Exception e) {
                    error = e;
                }
                final Object doneResult = result;
                final Exception doneError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(doneResult, doneError);
                    }
                });
            }
        });
        return this;
    }
}
