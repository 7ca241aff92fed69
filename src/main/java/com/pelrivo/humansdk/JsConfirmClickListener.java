/*
 * Click listener that always calls confirm on its stored JsResult, whatever button index i it
 * receives, so it never cancels.
 */
package com.pelrivo.humansdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmClickListener implements DialogInterface.OnClickListener {
    JsConfirmClickListener(JsResult jsResult) {
        super();
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.result.confirm();
    }

    final JsResult result;
}
