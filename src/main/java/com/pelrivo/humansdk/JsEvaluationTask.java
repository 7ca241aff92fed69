/*
 * Runnable that evaluates its script on JsBridge.webView when run. Its callback is always null, so
 * results are not delivered.
 */
package com.pelrivo.humansdk;

import android.webkit.ValueCallback;

final class JsEvaluationTask implements Runnable {

    JsEvaluationTask(String str) {
        this.script = str;
        this.callback = null;
    }

    @Override
    public final void run() {
        JsBridge.webView.evaluateJavascript(this.script, this.callback);
    }

    final ValueCallback callback;
    final String script;
}
