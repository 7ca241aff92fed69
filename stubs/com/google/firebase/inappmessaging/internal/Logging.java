// Stand-in for Firebase In-App Messaging's com.google.firebase.inappmessaging.internal.Logging (not served):
// the headless runtime's log helpers, writing to the Android log under the library's tag.
package com.google.firebase.inappmessaging.internal;

import android.util.Log;

public class Logging {
    private static final String TAG = "FIAM.Headless";

    public static void logd(String message) {
        Log.d(TAG, message);
    }

    public static void logi(String message) {
        Log.i(TAG, message);
    }
}
