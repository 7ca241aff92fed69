/*
 * Click listener that confirms its stored JsResult on any button click, whatever index i the
 * dialog reports.
 */
package com.pelrivo.humansdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertClickListener implements DialogInterface.OnClickListener {
    JsAlertClickListener(JsResult jsResult) {
        super();
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.result.confirm();
    }

    final JsResult result;
}
