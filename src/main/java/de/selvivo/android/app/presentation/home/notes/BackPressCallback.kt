/*
 * Handles back presses for the print-notes screen and is enabled from construction. It steps back
 * through the WebView's history while there is any, and finishes the activity once there is none.
 */
package de.selvivo.android.app.presentation.home.notes

import android.webkit.WebView
import androidx.activity.OnBackPressedCallback

class BackPressCallback internal constructor(private val activity: PrintNotesWebViewActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {

        if ((PrintNotesWebViewActivity.getBinding(activity).contentView as WebView).canGoBack()) {
            (PrintNotesWebViewActivity.getBinding(activity).contentView as WebView).goBack()
        } else {
            activity.finish()
        }
    }
}
