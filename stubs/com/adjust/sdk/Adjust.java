// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust (attribution tracking; not served): it takes the
// SDK's calls and sends nothing, so no attribution is ever reported.
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }
}
