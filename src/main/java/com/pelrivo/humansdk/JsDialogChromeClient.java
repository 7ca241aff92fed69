/*
 * WebChromeClient that shows page alert and confirm requests as non-cancelable AlertDialogs on the
 * host controller's context, each with a single positive button that confirms the JsResult.
 * Returning true tells the WebView the request is handled. Since no button cancels, a confirm
 * always resolves as accepted.
 */
package com.pelrivo.humansdk;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class JsDialogChromeClient extends WebChromeClient {
    JsDialogChromeClient(HumanWebController controller) {
        super();
        this.host = controller;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        new AlertDialog.Builder(this.host.context).setTitle("").setMessage(message).setPositiveButton(17039370, new JsAlertClickListener(result)).setCancelable(false).create().show();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        new AlertDialog.Builder(this.host.context).setTitle("").setMessage(message).setPositiveButton(17039370, new JsConfirmClickListener(result)).setCancelable(false).create().show();
        return true;
    }

    final HumanWebController host;
}
