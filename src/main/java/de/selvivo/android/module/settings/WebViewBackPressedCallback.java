/*
 * Back-press callback, enabled from creation, that closes WebViewActivity with RESULT_CANCELED as
 * its result.
 */
package de.selvivo.android.module.settings;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

public final class WebViewBackPressedCallback extends OnBackPressedCallback {

    final WebViewActivity activity;

    @Override
    public final void handleOnBackPressed() {
        WebViewActivity activity = this.activity;
        // The result is set before finish so that the activity that started this one receives the
        // cancel.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    WebViewBackPressedCallback(WebViewActivity activity) {
        super(true);
        this.activity = activity;
    }
}
