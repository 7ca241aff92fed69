/*
 * Reads the "url" string from the JSON response and passes it to the completion callback.
 * org.json's getString throws JSONException if that key is missing.
 */
package de.selvivo.android.app.core.repository.lecture

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

internal class DownloadDlmsSuccessHandler(
        private val completionHandler: (String?) -> Unit,
        private val response: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val slideUrl = response.getString("url")

        completionHandler.invoke(slideUrl)
    }
}
