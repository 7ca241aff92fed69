/*
 * Shows a note's printable page in a WebView and lets the page start native printing. openForTopic
 * launches it with a topic id and a print URL, and onCreate binds the layout, configures the
 * WebView, registers a JavaScript bridge and loads that URL. Once a page reports full progress, a
 * script replaces window.print so the page calls the bridge, whose PrintPage event prints the
 * WebView. The companion helpers take the activity as a parameter, which lets them reach its
 * private binding.
 */
package de.selvivo.android.app.presentation.home.notes

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.ui.binding.NoInternetBinding
import app.ui.binding.RelativeOrConstraintBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity
import androidx.viewbinding.ViewBindings as ViewFinder
import app.util2.loadUrl as openUrl
import de.selvivo.android.app.api.ApiPaths
import app.util2.printPage
import app.app.webbridge.BridgeInterface as WebAppInterface
import app.app.webbridge.BridgeEvent as WebEvent

class PrintNotesWebViewActivity : RequestedOrientationActivity() {

    private lateinit var binding: RelativeOrConstraintBinding

    companion object {

        /** The flags value the print hook's script callback reads (none). */
        const val NO_FLAGS = 0

        /** Opens the print page of the note with the id (topic_id) at the API (written from its caller, NotesFragment). */
        fun openForTopic(context: Context, topicId: String) {
            // Both extras matter: topic_id drives the print hook, the print job and hiding the
            // action bar, while requested_url is what gets loaded. A topic id of 42 gives the path
            // notes/42/print.
            context.startActivity(Intent(context, PrintNotesWebViewActivity::class.java).putExtra("topic_id", topicId)
                .putExtra("requested_url", ApiPaths.buildUrl(context, "notes/$topicId/print")))
        }

        /**
         * Public so BackPressCallback can reach the private binding to check and drive the
         * WebView's history.
         */
        fun getBinding(activity: PrintNotesWebViewActivity): RelativeOrConstraintBinding = activity.binding

        private fun getModuleMediator(activity: PrintNotesWebViewActivity) = activity.mediator

        /**
         * Drops cached responses and history before reloading, so the page is fetched again
         * instead of being served from the cache.
         */
        private fun clearCacheAndReload(activity: PrintNotesWebViewActivity) {
            (activity.binding.contentView as WebView).run {
                clearCache(true)
                clearHistory()
                reload()
            }
        }

        /**
         * Retry action of the offline layout: it reloads the current page and hides the layout
         * without checking connectivity again.
         */
        fun reloadAndHideLayout(activity: PrintNotesWebViewActivity, errorLayout: LinearLayout) {
            (activity.binding.contentView as WebView).reload()
            errorLayout.visibility = View.GONE
        }

        // Routes the page's print function to the native WebAppInterface
        private fun injectPrintHook(activity: PrintNotesWebViewActivity) {
            // The id goes into the script without quotes, so topic_id 42 produces
            // startWebPrint(42). The name WebAppInterface matches the one registered with
            // addJavascriptInterface in onCreate.
            val topicId = activity.intent.getStringExtra("topic_id") ?: ""
            (activity.binding.contentView as WebView).evaluateJavascript(
                "window.print = function() { WebAppInterface.startWebPrint($topicId) };",
                PrintNotesScriptCallback()
            )
        }

        private fun handleWebEvent(activity: PrintNotesWebViewActivity, event: WebEvent) {
            if (event is WebEvent.PrintPage) {
                val topicId = activity.intent.getStringExtra("topic_id")
                (activity.binding.contentView as WebView).printPage(topicId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(R.layout.activity_webview, null, false)
        // missingId always holds the first view not yet found, so the exception below names the
        // required view the layout lacks.
        var missingId = R.id.no_internet_connection
        val noInternetView = ViewFinder.findChildViewById<View>(rootView, R.id.no_internet_connection)
        if (noInternetView != null) {
            val noInternetBinding = NoInternetBinding.bind(noInternetView)
            missingId = R.id.webview
            val webView = ViewFinder.findChildViewById<WebView>(rootView, R.id.webview)
            if (webView != null) {
                missingId = R.id.webview_progress_bar
                if (ViewFinder.findChildViewById<ProgressBar>(rootView, R.id.webview_progress_bar) != null) {
                    binding = RelativeOrConstraintBinding(rootView as RelativeLayout, noInternetBinding, webView, 0)

                    supportActionBar?.setDisplayShowTitleEnabled(false)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    val topicId = intent.getStringExtra("topic_id")
                    // When launched through openForTopic the action bar is hidden. Without a topic
                    // id, the bar stays, with no title and an up arrow.
                    if(topicId != null) {
                        supportActionBar?.hide()
                    }
                    setContentView(binding.relativeContainer)


                    // JavaScript must stay enabled for both the injected print hook and the bridge
                    // registered below. The cache is cleared so the first load is fetched again.
                    with(binding.contentView as WebView) {
                        clearCache(true)
                        with(settings) {
                            loadsImagesAutomatically = true
                            javaScriptEnabled = true
                            cacheMode = WebSettings.LOAD_DEFAULT
                            domStorageEnabled = true
                            loadWithOverviewMode = true
                            useWideViewPort = true
                        }
                        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                        webViewClient = NotesWebViewClient()
                        addJavascriptInterface(
                            WebAppInterface { event -> handleWebEvent(this@PrintNotesWebViewActivity, event) },
                            "WebAppInterface"
                        )

                        openUrl("${intent.getStringExtra("requested_url")}")
                    }


                    setWebViewCookies(binding.contentView as WebView)

                    // Registered with this activity as the lifecycle owner, so the callback is
                    // removed when the activity is destroyed.
                    onBackPressedDispatcher.addCallback(this, BackPressCallback(this))

                    updateNoInternetView()
                    return
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupDefaults() {
        // Phones get an unspecified orientation. On tablets this method changes nothing.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (binding.contentView as WebView).run {
            clearCache(true)
            clearHistory()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate, so the page loaded
        // there is reloaded 300 ms later with a cleared cache.
        Handler(Looper.getMainLooper()).postDelayed(
            { clearCacheAndReload(this) },
            300
        )
    }

    private fun updateNoInternetView() {
        // The offline layout is read back through binding.tag as a NoInternetBinding. It is shown
        // only when offline, and then it works as a retry button. This is called at creation and
        // after every load error.
        val errorLayout = (binding.tag as NoInternetBinding).root
        val isOnline = SelvivoApplication.instance.isConnected()
        if (!isOnline) {
            errorLayout.visibility = View.VISIBLE
            errorLayout.setOnClickListener { reloadAndHideLayout(this, errorLayout as LinearLayout) }
        } else {
            errorLayout.visibility = View.GONE
        }
    }

    inner class NotesWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            Log.e("shouldOverrideUrlLoading", "url: ${request?.url}")

            // Any URL containing close-webview, matched case-sensitively, closes the screen.
            // Returning true for every URL keeps the WebView from following any link itself.
            if ("${request?.url}".contains("close-webview", false)) {
                finish()
            }


            return true
        }


        override fun onPageFinished(view: WebView?, url: String?) {
            Log.e("onPageFinished", "url: $url")
            val currentProgress = view?.progress
            // The hook is injected only when the view reports 100 percent progress. A null view or
            // lower progress skips it.
            if (currentProgress == 100) {
                injectPrintHook(this@PrintNotesWebViewActivity)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.e("onPageStarted", "url: $url")

            val baseUrl = "https://portal.example/"
            // Reaching the hard-coded base address exactly closes the screen. A null URL never
            // matches.
            if (url.equals(baseUrl)) {
                finish()
            }

        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)


            updateNoInternetView()
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)

            errorResponse?.let {
                Log.d("PrintNotesWebViewActivity", "onReceivedHttpError: ${it.statusCode}")
                // A 401 response hands control to the mediator's back handling, while other status
                // codes are only logged.
                if (it.statusCode == 401) {
                    getModuleMediator(this@PrintNotesWebViewActivity).onBackPressed()
                }
            }
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            Log.e("shouldInterceptRequest", "url: ${request?.url}")
            // Only logs the request and leaves loading to the default behaviour.
            return super.shouldInterceptRequest(view, request)
        }
    }
}
