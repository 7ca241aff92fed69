package download

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core2.AppPreferences

/**
 * Written from its callers: the Q-bank home refreshes its screen through it once a finished test flagged
 * the assignments for reload, the settings screen opens the app's store page (to rate it) through it, and
 * the video screen holds it. Koin builds it from the application context and AppPreferences.
 */
class DownloadManager2(private val context: Context, private val preferences: AppPreferences) {

    /** Recreates the activity, so its screens load their content (the assignments) again. */
    fun refresh(activity: Activity) {
        activity.recreate()
    }

    /** The video screen's first playback: counts the watched videos, which the rating prompt goes by. */
    fun onPlaybackStarted() {
        preferences.incrementWatchedVideos()
    }

    /** Opens the app's page in the store, where the user can rate it. */
    fun openRating(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
    }
}
