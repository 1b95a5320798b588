// A stand-in of the Braze (Appboy) Android client, for this project: the real SDK is not available
// here. It keeps the custom events it is given, in order, for the tests to read.
package com.appboy;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Appboy {

    private static Appboy instance;
    private final List<String> customEvents = new CopyOnWriteArrayList<>();

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) instance = new Appboy();
        return instance;
    }

    public void logCustomEvent(String eventName) {
        customEvents.add(eventName);
    }

    /** The custom events logged so far (stand-in only). */
    public List<String> getCustomEvents() {
        return customEvents;
    }
}
