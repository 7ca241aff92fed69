package de.selvivo.android.module.qbank;

import android.util.Log;

import androidx.activity.OnBackPressedCallback;

/**
 * While enabled, it consumes back presses and only logs them, so default back navigation does not
 * run.
 */
public final class QbankBackCallback extends OnBackPressedCallback {
    @Override
    public final void handleOnBackPressed() {
        Log.d("QOTDWebviewActivity", "Disabled back navigation.");
    }

    /**
     * @param enabled Whether the callback is enabled by default.
     */
    public QbankBackCallback(boolean enabled) {
        super(enabled);
    }
}
