package app.util2

import android.content.Context
import android.print.PrintManager
import android.util.Log
import android.webkit.WebView
import de.selvivo.android.app.presentation.conceptpages.ConceptPageWebViewActivity

/**
 * Generates a PrintDocumentAdapter from the given WebView and prints it
 */
fun WebView.printPage(jobName:String?) {
    val activity = context as ConceptPageWebViewActivity
    val jobName = "Selvivo ${jobName ?: ""}"

    (activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager)?.let {
        Log.d("WebAppInterface", "Starting print job $jobName...")

        post(ViewTask(this, jobName, it, ViewTask.MODE_PRINTING))
    }
}

/**
 * Simple extension to load the url
 * @param url
 */
fun WebView.loadUrl(url:String) {
    loadUrl(url)
}
