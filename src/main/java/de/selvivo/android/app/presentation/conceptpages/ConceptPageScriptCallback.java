/*
 * Receives the string result of a WebView script evaluation; the handler reads
 * ConceptPageWebViewActivity.DEFAULT_VALUE into a local and returns.
 */
package de.selvivo.android.app.presentation.conceptpages;

import android.webkit.ValueCallback;

public final class ConceptPageScriptCallback implements ValueCallback<String> {
    public final void onReceiveValue(String obj) {
        String str = (String) obj;
        int i = ConceptPageWebViewActivity.DEFAULT_VALUE;
    }
}
