/*
 * Checks AppPreferences for whether the rating prompt is due, updates two preference records, then
 * shows a dialog whose positive button opens the store page through a market: URI built from the
 * package name.
 */
package dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import app.core2.AppPreferences
import de.selvivo.android.hew.R

/**
 * Shows the in-app rating prompt when AppPreferences says it is due, and records that it was shown.
 */
class DialogManager(private val preferences: AppPreferences) {
    fun showDialog(activity: Activity) {
        if (!preferences.shouldShowRatingDialog()) return
        // Both records are written before the dialog is built, so they count the prompt whichever
        // button the user then picks.
        preferences.markRatingDialogShown()
        preferences.incrementThirdTimeShownRating()
        AlertDialog.Builder(activity)
            .setTitle(R.string.rating_dialog_title)
            .setMessage(R.string.rating_dialog_message)
            .setPositiveButton(R.string.action_rate_app) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            }
            .setNegativeButton(R.string.response_cancel, null)
            .show()
    }
}
