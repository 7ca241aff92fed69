package de.selvivo.android.module.authentication.sso

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core2.UiMessages
import de.selvivo.android.hew.R
import de.selvivo.android.hew.databinding.ActivitySsoLoginBinding
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import web.loadWebPage

class SSOLoginActivity : RequestedOrientationActivity() {
    private lateinit var binding: ActivitySsoLoginBinding

    private val toaster: UiMessages by inject()
    private val viewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySsoLoginBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        supportActionBar?.hide()
        val webView = binding.webviewLogin.apply {
            clearCache(true)
            settings.javaScriptEnabled = true
            settings.setSupportMultipleWindows(true)
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.domStorageEnabled = true

            // The client holds the binding and the activity so it can swap the WebView for the
            // progress view and reach the view model.
            webViewClient = TokenWebViewClient(binding, this@SSOLoginActivity)
        }
        val baseUrl = getString(R.string.ws_sso_login)
        // Cookies are set before the page loads, so the first request can carry them.
        setWebViewCookies(webView)
        webView.loadWebPage(baseUrl)

        // Both observers use the activity as lifecycle owner, so updates stop once it is
        // destroyed.
        viewModel.loginCompletedData.observe(this) {
            binding.progressLogin.visibility = View.GONE
            finish()
            mediator.dismiss()
        }
        viewModel.apiErrorData.observe(this) {
            binding.progressLogin.visibility = View.GONE
            toaster.showToast(this, getString(R.string.sso_404_message))
            finish()
        }
    }

    private class TokenWebViewClient(private val binding: ActivitySsoLoginBinding,
                                     private val activity: SSOLoginActivity
    ) : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            // The login page hands over the SSO token through a token:// URL
            val urlPrefix = "token://"
            if (!url.isNullOrEmpty() && url.startsWith(urlPrefix)) {
                val token = url.substring(urlPrefix.length)
                binding.webviewLogin.visibility = View.INVISIBLE
                binding.progressLogin.visibility = View.VISIBLE
                activity.viewModel.ssoLogin(token)
            } else {
                // Ordinary URLs fall through to the default handling and load as usual.
                super.onPageStarted(view, url, favicon)
            }
        }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }
    }
}
