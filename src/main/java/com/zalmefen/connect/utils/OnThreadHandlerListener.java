package com.zalmefen.connect.utils;

import android.content.Context;

/**
 * Callbacks of ThreadHandlers and ThreadUserProfileUpdate; override the ones needed.
 */
public class OnThreadHandlerListener {

    public void onProcessStarted(Context context) {
    }

    public void onDoProcess(Context context) {
    }

    public void onProcessDone(Context context) {
    }

    public void onProcessDone(Context context, Object object) {
    }
}
