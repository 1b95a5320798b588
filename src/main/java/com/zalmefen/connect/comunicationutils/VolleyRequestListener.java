package com.zalmefen.connect.comunicationutils;

import com.android.volley.VolleyError;
import com.zalmefen.connect.models.ModelErrorResponce;

/**
 * Callbacks of one API call. Every method does nothing here; listeners override the ones they need.
 */
public class VolleyRequestListener {

    public void requestStarted() {
    }

    public void requestCompleted(Object response) {
    }

    public void requestCompleted(String response) {
    }

    public void requestEndedWithError(VolleyError error) {
    }

    public void requestEndedWithErrorResponce(ModelErrorResponce response) {
    }
}
