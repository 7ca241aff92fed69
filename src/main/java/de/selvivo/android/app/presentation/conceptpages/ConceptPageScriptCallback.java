package de.selvivo.android.app.presentation.conceptpages;

import android.webkit.ValueCallback;

public final class ConceptPageScriptCallback implements ValueCallback {
    /**
     * The script result must be a String, or this cast throws ClassCastException.
     */
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        int i = ConceptPageWebViewActivity.DEFAULT_VALUE;
    }
}
