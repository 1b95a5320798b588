/*
 * Call start(), not run(), for onDoProcess to run off the caller's thread. The stored object is
 * only handed back to onProcessDone.
 */
package com.zalmefen.connect.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the listener's onDoProcess on this thread, then onProcessDone(context, object) on the main
 * thread.
 */
public class ThreadHandlers extends Thread {

    private final Context context;
    private final Object object;
    private final OnThreadHandlerListener listener;

    public ThreadHandlers(Context context, Object object, OnThreadHandlerListener listener) {
        this.context = context;
        this.object = object;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onDoProcess(context);
        // If onDoProcess throws, the thread ends and onProcessDone is never posted.
        new Handler(Looper.getMainLooper()).post(() -> listener.onProcessDone(context, object));
    }
}
