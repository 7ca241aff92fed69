/*
 * Hosts a concept page in a WebView loaded from the "requested_url" extra and passes page events
 * back into native code. onCreate sets up the WebView and registers a BridgeInterface under the
 * name WebAppInterface, which sends ShareContent and PrintPage events to handleEvent. It also
 * installs ConceptPageWebClient and FullscreenChromeClient. The web client sends qbank, pricing
 * and close-webview links to native screens, injects the print override and share script once a
 * page is fully loaded, and shows the no-connection view on load errors. onResume reloads the page
 * with a cleared cache after 300 ms, so the content is fetched again each time the activity
 * resumes.
 */
package de.selvivo.android.app.presentation.conceptpages

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.isVisible
import app.app.webbridge.BridgeEvent
import app.app.webbridge.BridgeInterface
import app.catalog.ConceptPageInfo
import app.core2.ShareHelper
import app.ui.binding.ConceptPageWebViewBinding
import app.util2.loadUrl
import app.util2.printPage
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.model.QbankUrlType
import de.selvivo.android.ui.RequestedOrientationActivity

import java.util.Timer
import java.util.TimerTask

class ConceptPageWebViewActivity : RequestedOrientationActivity() {

    companion object {

        const val DEFAULT_VALUE: Int = 0

        /**
         * Clears the cache, including disk files because the argument is true, and the back
         * history before reloading. This makes the page fetch fresh and back navigation restart
         * from it. Called from onResume.
         */
        private fun reloadWebView(activity: ConceptPageWebViewActivity) {
            val webView = activity.binding.webView
            webView.clearCache(true)
            webView.clearHistory()
            webView.reload()
        }

        /**
         * Click action of the no-connection layout: retries the current page and hides the layout.
         * If that load fails too, handleLoadError shows the layout again through
         * updateNetworkView.
         */
        fun reloadWebViewAndHideLayout(activity: ConceptPageWebViewActivity, layout: LinearLayout) {
            val webView = activity.binding.webView
            webView.reload()
            layout.isVisible = false
        }

        /**
         * Runs after each fully loaded page. The first script replaces window.print so that a
         * print call in the page goes to the bridge, with the topic id inlined as a JavaScript
         * argument; a missing topic id gives an empty argument list. The second script is read
         * from the app's assets and evaluated unchanged.
         */
        private fun injectWebScripts(activity: ConceptPageWebViewActivity) {
            val topicId = activity.intent.getStringExtra("topic_id")
            val webView = activity.binding.webView

            webView.evaluateJavascript(
                "window.print = function() { WebAppInterface.startWebPrint(${topicId.orEmpty()}) };",
                ConceptPageScriptCallback())

            val shareScript = webView.context.assets
                .open("ShareWebContentScript.js")
                .bufferedReader()
                .use { it.readText() }

            webView.evaluateJavascript(shareScript, ConceptPageScriptCallback())
        }

        private fun handleLoadError(activity: ConceptPageWebViewActivity) {
            activity.updateNetworkView()
        }

        /**
         * ShareContent builds a ConceptPageInfo from the event's title and url and hands it to
         * ShareHelper. PrintPage prints the current WebView with the topic id from the launching
         * intent, which may be null.
         */
        private fun handleEvent(activity: ConceptPageWebViewActivity, event: BridgeEvent) {
            when (event) {
                is BridgeEvent.ShareContent -> {
                    val shareHelper = ShareHelper(activity)
                    val conceptPageInfo = ConceptPageInfo(event.title, event.url)
                    shareHelper.setShareContent(conceptPageInfo)
                    shareHelper.shareContent()
                }
                is BridgeEvent.PrintPage -> {
                    val topicId = activity.intent.getStringExtra("topic_id")
                    val webView = activity.binding.webView
                    webView.printPage(topicId)
                }
            }
        }
    }

    lateinit var binding: ConceptPageWebViewBinding
    /**
     * Kept as a field so its fullscreen state stays reachable through isCustomViewShowing and
     * exitFullscreen.
     */
    val chromeClient = FullscreenChromeClient()

    /**
     * Shows the no-connection layout only when the application reports no connectivity, and makes
     * a tap on it reload the page and hide it. When connected, the layout is hidden. Called at
     * startup and after each load error.
     */
    private fun updateNetworkView() {
        binding.run {
            val networkView = noInternetConnection.root
            val isConnected = SelvivoApplication.instance.isConnected()
            if (!isConnected) {
                networkView.isVisible = true
                networkView.setOnClickListener {
                    reloadWebViewAndHideLayout(this@ConceptPageWebViewActivity, networkView as LinearLayout)
                }
            } else {
                networkView.isVisible = false
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ConceptPageWebViewBinding.inflate(layoutInflater)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // If a topic id is present, the action bar is hidden.
        if (intent.getStringExtra("topic_id") != null) {
            supportActionBar?.hide()
        }

        setContentView(binding.root)
        val webView = binding.webView

        webView.clearCache(true)
        webView.settings.run {
            loadsImagesAutomatically = true
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        webView.webViewClient = ConceptPageWebClient()
        webView.webChromeClient = chromeClient
        // The name must match the object the injected print script calls,
        // WebAppInterface.startWebPrint.
        webView.addJavascriptInterface(BridgeInterface { handleEvent(this, it) }, "WebAppInterface")
        // The string template turns a missing extra into the text "null" instead of passing a null
        // url.
        webView.loadUrl("${intent.getStringExtra("requested_url")}")

        setWebViewCookies(binding.webView)

        onBackPressedDispatcher.addCallback(this, WebViewBackCallback(this))

        // Checked at startup so the layout reflects connectivity before any load error arrives.
        updateNetworkView()
    }

    inner class ConceptPageWebClient : WebViewClient() {
        /**
         * Returns true for urls the activity handles itself, which stops the WebView from loading
         * them, and false for everything else. Checks run in order: qbank or qb-test opens
         * QOTDWebviewActivity, pricing opens payments, and close-webview finishes the activity. A
         * url containing both qbank and pricing therefore takes the first branch.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Log.e("shouldOverrideUrlLoading", "url: ${request?.url}")
            return if ("${request?.url}".contains("qbank") || "${request?.url}".contains("qb-test")) {
                var type = QbankUrlType.RESUME_TEST
                val item = QbankItem()
                // drop the first 24 characters (scheme and host) of the url
                item.url = "${request?.url}".substring(24)
                Log.e("shouldOverrideUrlLoading", "button url: ${item.url}")

                // For create-attempt links the title is the third path segment, or empty if the
                // path is shorter; for example, path /x/y/z gives "z".
                if ("${request?.url}".contains("create-attempt")) {
                    type = QbankUrlType.CREATE_ATTEMPT_SLUG
                    item.title = Uri.parse("${request?.url}").pathSegments.getOrElse(2) { "" }
                }

                val intent = QOTDWebviewActivity.createIntent(this@ConceptPageWebViewActivity, item, type)
                startActivity(intent)
                true
            } else if ("${request?.url}".contains("pricing")) {
                mediator.openPayments(null)
                true
            } else {
                if ("${request?.url ?: null}".contains("close-webview")) {
                    finish()
                    true
                } else {
                    false
                }
            }
        }
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Finishes the activity as soon as navigation to this exact address starts.
            if (url == "https://portal.example/") {
                finish()
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // onPageFinished can fire before loading is complete, so the progress check limits
            // script injection to pages that finished loading.
            if (view?.progress == 100) {
                injectWebScripts(this@ConceptPageWebViewActivity)
                Log.i("ConceptPageWebViewActiv",
                    "conceptPagesTrace not initialized! Most likely, we are running a whitelabel, so Firebase is never initialized.")
            }
        }

        /**
         * Also fires for failed subresources, not only the main page, so any failing resource
         * triggers the connectivity check.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            handleLoadError(this@ConceptPageWebViewActivity)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)

            errorResponse?.let {
                val code = it.statusCode
                Log.d("ConceptPageWebViewActiv", "onReceivedHttpError: $code")

                // On a 401 status the mediator's onBackPressed is called; other statuses are only
                // logged.
                if (code == 401) {
                    mediator.onBackPressed()
                }
            }
        }
    }

    /*
     * Shows web content fullscreen on top of the decor view in landscape,
     * and restores the previous UI state when it is hidden.
     */
    inner class FullscreenChromeClient : WebChromeClient() {

        private var customView: View? = null
        /**
         * Decor view flags from before fullscreen, restored by onHideCustomView.
         */
        private var savedSystemUiVisibility: Int = 0
        private var customViewCallback: WebChromeClient.CustomViewCallback? = null

        /**
         * Set on show and cleared by both onHideCustomView and exitFullscreen.
         */
        private var customViewShowing: Boolean = false

        fun isCustomViewShowing(): Boolean = customViewShowing

        /**
         * If a view is already attached, a new show request hides the current view instead of
         * showing the new one. Otherwise the view is added over the whole decor view (-1 is
         * MATCH_PARENT for both sizes), the previous flags are saved, and the screen is locked to
         * landscape.
         */
        override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
            if (customView != null) {
                onHideCustomView()
            } else {
                customViewShowing = true
                customView = view
                savedSystemUiVisibility = window.decorView.systemUiVisibility
                customViewCallback = callback
                (window.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(-1, -1))
                // immersive sticky fullscreen flags
                window.decorView.systemUiVisibility = 3846
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        /**
         * Reverses onShowCustomView: detaches the view, restores the saved flags and notifies the
         * WebView through the callback. The orientation lock is released 100 ms later by a
         * one-shot Timer. That change is posted to the UI thread because TimerTask runs on the
         * timer's own thread, and the timer cancels itself after it fires.
         */
        override fun onHideCustomView() {
            val activity = this@ConceptPageWebViewActivity
            customViewShowing = false
            (activity.window.decorView as FrameLayout).removeView(customView)
            customView = null
            activity.window.decorView.systemUiVisibility = savedSystemUiVisibility
            customViewCallback!!.onCustomViewHidden()
            customViewCallback = null
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    activity.runOnUiThread { activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
                    timer.cancel()
                }
            }, 100L)
        }

        /**
         * Resets the showing flag and releases the orientation lock at once, without the delay
         * used in onHideCustomView.
         */
        fun exitFullscreen() {
            customViewShowing = false
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.run {
            clearCache(true)
            clearHistory()
        }
    }

    override fun onResume() {
        super.onResume()
        // The reload runs 300 ms later on the main looper. Because onResume also runs right after
        // onCreate, the first load is followed by a cache-clearing reload.
        Handler(Looper.getMainLooper()).postDelayed({
            reloadWebView(this)
        }, 300)
    }

    object ConceptPageIntents {
        /**
         * Builds the launch intent with the extras this activity reads: requested_url is the page
         * to load, and topic_id hides the action bar and goes to printing. Either may be null.
         */
        fun createIntent(context: Context, requestedUrl: String?, topicId: String?): Intent {
            return Intent(context, ConceptPageWebViewActivity::class.java).apply {
                putExtra("requested_url", requestedUrl)
                putExtra("topic_id", topicId)
            }
        }
    }

    /**
     * On phones any orientation lock is released; on tablets requestedOrientation is left
     * unchanged here.
     */
    override fun setupDefaults() {
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        if (!isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
