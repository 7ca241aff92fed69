/*
 * Shows a page given by IntentBuilder extras in a WebView and intercepts every navigation inside
 * it. onCreate reads the extras and configures the WebView. onResume clears cache and history and
 * loads the requested URL again each time the activity returns. UrlOverrideClient routes links by
 * substring: pricing opens payments, qbank starts QOTDWebviewActivity, close-webview finishes,
 * mail links start an email, and all others load in the same view. A topic_id extra hides the
 * action bar and makes the back key close the activity instead of stepping back through page
 * history.
 */
package de.selvivo.android.module.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.annotation.DrawableRes

import app.core2.ShareHelper

import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.model.QbankUrlType
import de.selvivo.android.ui.RequestedOrientationActivity

import java.net.MalformedURLException
import java.net.URL

class WebViewActivity : RequestedOrientationActivity() {

  private var requestedUrl: String? = null

  private var title: String? = null

  @DrawableRes
  private var backNavigationIcon: Int = 0

  private lateinit var webView: WebView

  private lateinit var progressBar: ProgressBar

  private var topicId: String? = null

  private fun setSubtitleFromUrl(url: String?, title: String?) {
    if (title.isNullOrEmpty()) return
    val sb = StringBuilder()
    try {
      val requested = URL(url)
      sb.append(requested.protocol).append("://").append(requested.host)
    } catch (e: MalformedURLException) {
    }

    supportActionBar?.run { subtitle = sb.toString() }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    supportActionBar?.apply {
      show()
      setDisplayHomeAsUpEnabled(true)
    }
    requestedUrl = intent.getStringExtra(IntentBuilder.EXTRA_REQUESTED_URL)
    title = intent.getStringExtra(IntentBuilder.EXTRA_WEBVIEW_TITLE)
    backNavigationIcon = intent.getIntExtra(IntentBuilder.EXTRA_BACK_NAVIGATION_ICON, 0)
    // IntentBuilder.createIntent does not set this extra; when it is present, it hides the action
    // bar here and changes back handling in onKeyDown.
    topicId = intent.getStringExtra("topic_id")
    if ( topicId != null ){
        supportActionBar?.hide()
    }
    val webViewBundleMessage = "Requested URL" + requestedUrl
    Log.d(TAG, webViewBundleMessage)
    // 0 is the getIntExtra default and means no icon was passed, so the default up indicator
    // stays.
    if (backNavigationIcon != 0) {
      supportActionBar?.setHomeAsUpIndicator(backNavigationIcon)
    }
    supportActionBar?.title = this.title
    setSubtitleFromUrl(requestedUrl, this.title)
    setContentView(R.layout.activity_webview)

    webView = findViewById(R.id.webview)
    webView.clearCache(true)
    webView.settings.loadsImagesAutomatically = true
    webView.settings.javaScriptEnabled = true
    webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
    webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
    webView.settings.domStorageEnabled = true
    webView.settings.loadWithOverviewMode = true
    webView.settings.useWideViewPort = true

    webView.webViewClient = UrlOverrideClient()

    progressBar = findViewById(R.id.webview_progress_bar)

    onBackPressedDispatcher.addCallback(WebViewBackPressedCallback (this))

  }

  override fun onDestroy() {
    super.onDestroy()
    webView.clearCache(true)
    webView.clearHistory()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
      // With a topic id, the back key always finishes, even when the page has history; the key is
      // consumed in both cases.
      if (webView.canGoBack() && topicId == null) {
        webView.goBack()
      } else {
        finish()
      }
      return true
    }

    return super.onKeyDown(keyCode, event)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // Sends the up button through the same dispatcher as system back, reaching the callback
      // registered in onCreate.
      onBackPressedDispatcher.onBackPressed()
      return true
    }

    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    // The local copy lets the null check smart-cast the mutable field. Because this runs on every
    // resume, returning from a started activity, such as the qbank screen, reloads the original
    // URL with history cleared.
    val requestedUrl = requestedUrl
    if (requestedUrl != null) {
      webView.clearCache(true)
      webView.clearHistory()
      setWebViewCookies(webView)
      webView.loadUrl(requestedUrl!!)

      webView.reload()
    }
  }

  private inner class UrlOverrideClient : WebViewClient() {
    override fun shouldInterceptRequest(
      view: WebView,
      request: WebResourceRequest,
    ): WebResourceResponse? {
      return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(
      view: WebView,
      request: WebResourceRequest,
    ): Boolean {
      // The checks run in this order, so a URL containing both pricing and qbank opens payments.
      // Every path returns true, so the WebView never navigates by itself and loads only through
      // the explicit loadUrl calls.
      setWebViewCookies(view)
      val url = request.url.toString()
      setSubtitleFromUrl(url, title)
      Log.d(TAG, "Load URL: $url")
      if (url.contains("pricing")) {
        mediator.openPayments(null)
        return true
      }
      // qb-test links are treated like qbank ones. The type defaults to RESUME_TEST, and only
      // create-attempt links switch it and set a title.
      if (url.contains("qbank") || url.contains("qb-test")) {
        var type = QbankUrlType.RESUME_TEST
        val qbankItem = QbankItem()
        qbankItem.url = url.substring(24)
        if (url.contains("create-attempt")) {
          type = QbankUrlType.CREATE_ATTEMPT_SLUG
          val uri = Uri.parse(url)
          // Takes the third path segment as the title, e.g. "/x/create-attempt/slug" gives "slug";
          // a path with fewer than three segments gives an empty title.
          val urlTitle = uri.pathSegments.getOrElse(2) { "" }
          Log.d(TAG, urlTitle)
          qbankItem.title = urlTitle
        }
        val intent = QOTDWebviewActivity.IntentFactory.createIntent(
          this@WebViewActivity,
          qbankItem,
          type)
        startActivity(intent)
        return true
      }
      if (url.contains("close-webview")) {
        finish()
        return true
      }
      // Only https and mailto URLs reach the email and urlFlags checks; any other scheme is handed
      // straight to loadUrl.
      if (url.startsWith("https://") || url.startsWith("mailto:")) {
        // The recipient comes from the label_organization_mail_address resource, not from the
        // clicked link.
        if (url.startsWith("mailto:") || Patterns.EMAIL_ADDRESS.matcher(url).matches()) {
          val shareHelper = ShareHelper(applicationContext)
          val mailAddress = resources.getString(R.string.label_organization_mail_address)
          shareHelper.sendEmail(mailAddress)
        } else {
          // Each map entry leads to one loadUrl, whether or not its key occurs in the URL; with
          // the single entry set in the companion init, the page loads once.
          for (entry in urlFlags.entries) {
            if (url.contains(entry.key)) {
              view.loadUrl(url)
            } else {
              try {
                view.loadUrl(url)
              } catch (e: ActivityNotFoundException) {
                Toast.makeText(applicationContext,
                               getString(R.string.error_application_not_installed),
                               Toast.LENGTH_SHORT)
                  .show()
              }
            }
          }
        }
      } else {
        view.loadUrl(url)
      }
      return true
    }

    /**
     * currentMarker becomes startedMarker at the first page start, so onPageFinished hides the
     * progress bar only after a page has begun loading.
     */
    private val startedMarker = 1
    private var currentMarker = 0

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
      currentMarker = startedMarker
    }

    override fun onPageFinished(view: WebView, url: String) {
      if (currentMarker == startedMarker) {
        progressBar.visibility = View.GONE
      }
    }
  }

  object IntentBuilder {
    const val EXTRA_REQUESTED_URL = "requested_url"

    const val EXTRA_WEBVIEW_TITLE = "webview_title"

    const val EXTRA_BACK_NAVIGATION_ICON = "back_navigation_icon"

    fun createIntent(context: Context, url: String, title: String): Intent {
      val intent = Intent(context, WebViewActivity::class.java)
      intent.putExtra(EXTRA_REQUESTED_URL, url)
      intent.putExtra(EXTRA_WEBVIEW_TITLE, title)
      // Always passes the close icon as the back navigation icon and adds no topic_id.
      intent.putExtra(EXTRA_BACK_NAVIGATION_ICON, R.drawable.ic_close_black_24dp)
      return intent
    }
  }

  companion object {

    const val DEFAULT_CODE = 0

    /**
     * Only the keys are read, and shouldOverrideUrlLoading matches them as substrings.
     */
    private val urlFlags = hashMapOf<String, Boolean>()

    init {
      urlFlags["resend/ack"] = false
    }

    private val TAG = WebViewActivity::class.java.simpleName
  }
}
