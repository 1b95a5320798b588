/*
 * Starts no thread of its own: start() issues the player-profile request, and nothing happens
 * before it is called. On success, the answer's data object is read as a LoginData and passed to
 * LoginUserInfo.processSessionInfo. Each of the three end callbacks calls done.
 */
package com.zalmefen.connect.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelLoginResponse;

/**
 * Fetches the signed-in user's profile and stores it in LoginUserInfo. The listener (may be null)
 * hears onProcessStarted when the request starts and onProcessDone when it ends, either way, on the
 * main thread.
 */
public class ThreadUserProfileUpdate {

    private final Context context;
    private final OnThreadHandlerListener listener;

    public ThreadUserProfileUpdate(Context context, OnThreadHandlerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        ApisRequestManager.getPlayerProfile(context, new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                if (listener != null) listener.onProcessStarted(context);
            }

            @Override
            public void requestCompleted(String responce) {
                try {
                    // When data is missing or not an object, such as JSON null, the stored profile
                    // stays as it was.
                    JsonElement data = JsonParser.parseString(responce).getAsJsonObject().get("data");
                    if (data != null && data.isJsonObject()) {
                        LoginUserInfo.processSessionInfo(new Gson().fromJson(data, ModelLoginResponse.LoginData.class), context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so malformed JSON or a failing processSessionInfo still reaches
                // onProcessDone.
                done();
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                done();
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce responce) {
                done();
            }
        });
    }

    private void done() {
        // Calls the single-argument onProcessDone, so a listener that overrides only the
        // two-argument form hears nothing at the end.
        if (listener != null) listener.onProcessDone(context);
    }
}
