/*
 * Links web view events to app actions: it copies stored cookies into a WebView and forwards
 * payment and session events to the mediator.
 */
package de.selvivo.android.app.presentation.learningpath.scorm

import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.api.SelvivoCookieStore
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import kotlinx.coroutines.launch

class ScormModuleViewModel(
    private val mediator: MediatorActions,
    private val cookieStore: SelvivoCookieStore
) : ViewModel() {
    fun syncCookies(webView: WebView) {
        cookieStore.syncCookiesToWebView(webView)
    }

    fun openPaymentWall() {
        // Mediator calls run in viewModelScope, so they are cancelled once this view model is
        // cleared.
        viewModelScope.launch {
            mediator.openPayments(null)
        }
    }

    fun invalidateSessionAndLogout() {
        viewModelScope.launch {
            mediator.onBackPressed()
        }
    }
}
