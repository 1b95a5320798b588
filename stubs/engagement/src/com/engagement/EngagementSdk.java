// A stand-in of the engagement (Hermes messaging) SDK, for this project: the real SDK and its
// messaging service are not available here. Nothing is set up.
package com.engagement;

import android.content.Context;

public class EngagementSdk {

    public static void sdkInitialize(Context context, String messagingUrl) {
    }
}
