/*
 * Keeps the API's cookies by name in memory and in private shared preferences, and reloads them at
 * construction so they outlast the process. Ktor reads and writes through get and addCookie under
 * one mutex. clearCookies empties both stores, and syncCookiesToWebView copies the persisted pairs
 * into the WebView's cookie manager.
 */
package de.selvivo.android.app.api

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebView
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.http.Cookie
import io.ktor.http.Url
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SelvivoCookieStore(context: Context) : CookiesStorage{
    private lateinit var cookiePreferences: SharedPreferences
    private val mutex = Mutex()

    /**
     * This is the list that get returns; the mutex guards it.
     */
    private val cookies = mutableListOf<Cookie>()

    // The host of the API's base address, the one host the client requests.
    private val apiHost = Url(ApiPaths.buildUrl(context, "")).host

    init {
        Log.d("SelvivoCookieStore", "Init")
        cookiePreferences = context.getSharedPreferences("${context.packageName}.CookieStore", Context.MODE_PRIVATE)
        // Only name and value are persisted, so rebuilt cookies lose their path, domain and
        // expiry.
        cookiePreferences.all.keys.forEach { key ->
            cookiePreferences.getString(key, null)?.let { value ->
                cookies.add(Cookie(key, value))
            }
        }
    }

    /**
     * Entries are keyed by name, so a later cookie with the same name overwrites the earlier one.
     */
    private fun saveCookie(cookie: Cookie) {
        cookiePreferences.edit().putString(cookie.name, cookie.value).apply()
    }

    override suspend fun get(requestUrl: Url): List<Cookie> {
        // The stored cookies go to the API's host alone.
        if (requestUrl.host != apiHost) return emptyList()
        return mutex.withLock { this.cookies.toList() }
    }

    // The cookie is stored before this call returns.
    override suspend fun addCookie(requestUrl: Url, cookie: Cookie) {
        // Cookies with an empty name are dropped; an empty value or a past expiry removes the stored cookie.
        if (cookie.name.isNotEmpty()) {
            try {
                mutex.withLock {
                    // Removing by name first keeps at most one cookie per name.
                    cookies.removeAll {
                        it.name == cookie.name
                    }
                    val expires = cookie.expires
                    // An expiry equal to the current millisecond also counts as expired.
                    if (cookie.value.isEmpty() || (expires != null && expires.timestamp <= System.currentTimeMillis())) {
                        cookiePreferences.edit().remove(cookie.name).apply()
                    } else {
                        cookies.add(cookie.copy())
                        saveCookie(cookie)
                    }
                }
            } catch (e: Exception) {
                // The failure is only logged, so the caller never sees it.
                Log.d("SelvivoCookieStore", "$e occurred in addCookie")
            }
        }
    }

    override fun close() {
    }

    fun clearCookies() {
        // runBlocking blocks the calling thread until the mutex is free.
        runBlocking {
            mutex.withLock {
                cookies.clear()
                cookiePreferences.edit().clear().apply()
            }
        }
    }

    fun syncCookiesToWebView(view: WebView) {
        cookiePreferences.all.let { map ->
            CookieManager.getInstance().acceptCookie()
            CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
            map.keys.forEach { key ->
                val cookie = "$key=${map[key]};"
                CookieManager.getInstance().setCookie(view.context.getString(de.selvivo.android.hew.R.string.web_base_url), cookie)
            }
        }
    }
}
