/*
 * Receives a WebView script result string; the handler reads PrintNotesWebViewActivity.NO_FLAGS
 * into a local and returns.
 */
package de.selvivo.android.app.presentation.home.notes;

import android.webkit.ValueCallback;

public final class PrintNotesScriptCallback implements ValueCallback<String> {
    public final void onReceiveValue(String obj) {
        String str = (String) obj;
        int i = PrintNotesWebViewActivity.NO_FLAGS;
    }
}
