/*
 * Replacement, written for this SDK from its callers, of the background task of the library that
 * the SDK was built on and that no registry serves under this name.
 */
package com.litesuits.android.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A background task: a() runs off the main thread, then a(result, error) on the main thread.
 * b(Object...) called from the background runs b() on the main thread.
 */
public abstract class p {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract Object a() throws Exception;

    protected abstract void a(Object result, Exception error);

    protected void b() {
    }

    protected final void b(Object... values) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                b();
            }
        });
    }

    public final p execute() {
        return a(new Object[0]);
    }

    public final p a(Object... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    result = a();
                } catch (Exception e) {
                    error = e;
                }
                final Object doneResult = result;
                final Exception doneError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        a(doneResult, doneError);
                    }
                });
            }
        });
        return this;
    }
}
