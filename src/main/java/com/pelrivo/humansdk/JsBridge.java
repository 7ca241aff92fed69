/*
 * Runs scripts on the static webView, which must be assigned first.
 */
package com.pelrivo.humansdk;

import android.webkit.WebView;

final class JsBridge {
    public static void evaluateScript(String str) {
        webView.post(new JsEvaluationTask(str));
    }

    static WebView webView;
}
