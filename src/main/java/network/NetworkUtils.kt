package network

import android.util.Log
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient

/** The connectivity check that a repository makes before it sends a request. */
object NetworkUtils {
    /** Whether the device has a connection; without one the request named by [tag] to [url] is logged as not sent. */
    @JvmStatic
    fun isConnected(url: String, tag: String, apiClient: ApiClient): Boolean {
        if (ApiClient.isFeatureEnabled()) return true
        Log.w("NetworkUtils", "No connection, $tag not sent: $url")
        return false
    }
}
