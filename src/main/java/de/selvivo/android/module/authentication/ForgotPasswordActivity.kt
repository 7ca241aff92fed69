/*
 * Shows the password reset web page in a WebView below a toolbar with an up button. onCreate
 * builds the view binding by hand and throws when a required child view is absent. It then enables
 * JavaScript, installs the authentication web client, sets cookies and loads a URL made from the
 * portal base, the selected device language and a fixed path.
 */
package de.selvivo.android.module.authentication

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.ui.binding.GroupedRootBinding
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import app.core2.AppPreferences
import text.concatTriple
import androidx.viewbinding.ViewBindings.findChildViewById as findViewInGroup
import web.loadWebPage

class ForgotPasswordActivity : RequestedOrientationActivity() {

  private lateinit var binding: GroupedRootBinding

  private val appPreferences: Lazy<AppPreferences> = inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    var rootView = layoutInflater.inflate(R.layout.activity_forgot_password, null, false)
    // id always holds the view looked up last, so the exception below names whichever lookup
    // failed.
    var id: Int = R.id.forgot_password_webview
    val forgotPasswordWebview = findViewInGroup<WebView>(rootView, id)
    if (forgotPasswordWebview != null) {
      id = R.id.toolbar
      val toolbar = findViewInGroup<Toolbar>(rootView, id)
      if (toolbar != null) {
        binding = GroupedRootBinding(
        	rootView as LinearLayout,
          forgotPasswordWebview as WebView,
          toolbar,
          0,
        )
        setContentView(binding.linearLayout)
        // contentView is the toolbar given to the binding, so the toolbar becomes the action bar.
        setSupportActionBar(binding.contentView as Toolbar?)
        val actionBar = supportActionBar
        actionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (binding.secondaryGroup as WebView).settings.javaScriptEnabled = true
        (binding.secondaryGroup as WebView).webViewClient = AuthWebViewClient()
        val finalUrl = concatTriple(
        	getString(R.string.portal_base_url),
        	appPreferences.value.selectedDeviceLanguage, "/auth/password/forgotten"
        )
        // Cookies are set before loading, so the first request carries them.
        setWebViewCookies(binding.secondaryGroup as WebView)
        (binding.secondaryGroup as WebView).loadWebPage(finalUrl)
        return
      }
    }

    val missingId = rootView.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + missingId)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // Up acts as back, and super still runs and supplies the returned result.
      onBackPressedDispatcher.onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }
}
