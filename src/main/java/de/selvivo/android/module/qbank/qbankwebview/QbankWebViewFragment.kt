/*
 * Hosts a qbank web page in a WebView whose URL comes from the fragment arguments. It tries a
 * QbankItem first, then an assignments path, then a qotd URL. QbankChromeClient and
 * QbankWebViewClient are attached to the WebView, and the companion's handleUrlOverride reaches
 * the fragment's mediator and view model. Connectivity events from EventBus show or hide an
 * offline overlay and reload the page. They are received only between onResume and onPause, and
 * onPause also clears the WebView cache and history. The stored actionBarHidden state is reapplied
 * shortly after each resume.
 */
package de.selvivo.android.module.qbank.qbankwebview

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.Observer
import app.ui.binding.ConstraintRootBinding
import de.selvivo.android.BuildConfig
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import androidx.viewbinding.ViewBinding
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.model.QbankUrlType
import de.selvivo.android.ui.BaseAppFragment
import de.selvivo.android.ui.RequestedOrientationActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import urls.getQbankUrl

/**
 * Valid only because onCreateView passes the qbank_webview view as the binding's content view; any
 * other view makes this cast throw.
 */
private val ConstraintRootBinding.qbankWebview: WebView
    get() = contentView as WebView

class QbankWebViewFragment : BaseAppFragment() {
    /**
     * Kept so onResume can restore the action bar's hidden or shown state.
     */
    private var actionBarHidden = false
    var urlType: QbankUrlType? = null
    private var qbankItem: QbankItem? = null
    var qotdUrl: String? = null
    var assignmentsUrl: String? = null
    private lateinit var binding: ConstraintRootBinding
    val viewModel: QBankWebViewModel by viewModel()
    /**
     * Public so the companion's handleUrlOverride can reach mediatorActions through a fragment
     * instance.
     */
    val mediator: MediatorActions get() = mediatorActions

    fun setActionBarHidden(hidden: Boolean) {
        actionBarHidden = hidden
        if (hidden) actionBar?.hide() else actionBar?.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(R.layout.fragment_qbank_webview, container, false)
        // The no_internet_connection view becomes the binding's viewData, which is the overlay
        // toggled on connectivity changes; tapping it also hides it.
        binding = ConstraintRootBinding(fragmentView as ViewGroup, ViewBinding { fragmentView.findViewById(R.id.no_internet_connection) }, fragmentView.findViewById(R.id.qbank_webview), 0)


        // requireArguments throws if the fragment has no arguments; a missing key just yields
        // null.
        qbankItem = requireArguments().getSerializable("extra_qbank") as QbankItem?
        urlType = requireArguments().getSerializable("extra_qbank_type_url") as QbankUrlType?

        qotdUrl = requireArguments().getString("extra_qotd_url")
        assignmentsUrl = requireArguments().getString("extra_qbank_assignments_url")

        (binding.viewData as ViewBinding).root.setOnClickListener {
            (binding.viewData as ViewBinding).root.visibility = View.GONE
        }

        // The title is set only when a URL type was passed: SHOW_PREVIOUS_TESTS gets the
        // previous-tests title and every other type the create-test title.
        if (urlType != null) {
            if (urlType == QbankUrlType.SHOW_PREVIOUS_TESTS) {
                actionBar?.setTitle(R.string.title_previous_tests)
            } else {
                actionBar?.setTitle(R.string.title_create_test)
            }
        }


        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The offline overlay starts hidden when connected and visible otherwise.
        if (SelvivoApplication.instance.isConnected()) {
            (binding.viewData as ViewBinding).root.visibility = View.GONE
            Log.i(
                "QbankWebViewFragment",
                "conceptPagesTrace not initialized! Most likely, we are running a whitelabel, so Firebase is never initialized."
            )
        } else {
            (binding.viewData as ViewBinding).root.visibility = View.VISIBLE
        }

        binding.qbankWebview.settings.javaScriptEnabled = true
        // With multiple windows enabled, window-opening requests from the page reach
        // QbankChromeClient.onCreateWindow.
        binding.qbankWebview.settings.setSupportMultipleWindows(true)
        binding.qbankWebview.settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        binding.qbankWebview.settings.domStorageEnabled = true

        // Remote debugging of web contents is turned on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)

        val chromeClient = QbankChromeClient(this)
        binding.qbankWebview.webChromeClient = chromeClient

        val client = QbankWebViewClient(this)
        binding.qbankWebview.webViewClient = client

        // The host activity must be a RequestedOrientationActivity or this cast throws. Cookies
        // are set before every loadUrl so the first request carries them.
        val activity = requireActivity() as RequestedOrientationActivity
        // The sources are checked in order, so a qbankItem wins even when assignmentsUrl or
        // qotdUrl is also set. When none is present, only a log line is written and the WebView
        // stays empty.
        qbankItem?.let {
            val qbankUrl = getQbankUrl(it, urlType)
            activity.setWebViewCookies(binding.qbankWebview)
            // Throws if getQbankUrl returns null for this item and type.
            binding.qbankWebview.loadUrl(qbankUrl!!)

            Log.d("QbankWebViewFragment", qbankUrl)

        } ?: run {
            // assignmentsUrl is treated as a path appended to a fixed prefix, not as a full URL.
            assignmentsUrl?.let {
                val downloadUrl = "https://qbank.example/mobile$it"
                Log.d("QbankWebViewFragment", downloadUrl)
                activity.setWebViewCookies(binding.qbankWebview)
                binding.qbankWebview.loadUrl(downloadUrl)
            } ?: qotdUrl?.let {
                activity.setWebViewCookies(binding.qbankWebview)
                binding.qbankWebview.loadUrl(it)

                Log.d("QbankWebViewFragment", "" + qotdUrl)
            } ?: run {
                Log.d("QbankWebViewFragment", "All urls empty, error occurred.")
            }
        }

        return binding.root
    }

    /**
     * Reloads the current page; onConnectionChanged also calls this when the connection returns.
     */
    override fun onRefresh() {
        super.onRefresh()
        Log.d("http", "reload:" + binding.qbankWebview.url)
        binding.qbankWebview.reload()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the stored action bar state 100 ms after resume.
        Handler().postDelayed({ reapplyActionBar(this@QbankWebViewFragment) }, 100)
        // Paired with the unregister in onPause; EventBus throws on a second registration, so the
        // two calls must stay balanced.
        EventBus.getDefault().register(this)
        if (viewModel.qbank.getCheckOffline()) {
            viewModel.qbank.setCheckOffline(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner limits the confirmation dialog to while the view
        // exists.
        viewModel.resendEmailEvent.observe(
            viewLifecycleOwner,
            Observer<Unit> {
                AlertDialog.Builder(context).apply {
                    val message = String.format(
                        getString(R.string.message_resent_email_successfully),
                        SelvivoApplication.instance.getCurrentUser()?.username
                    )
                    setMessage(message)
                    setPositiveButton(R.string.response_got_it) { dialog, _ -> dialog.dismiss() }
                    show()
                }
            }
        )
    }

    @Subscribe
    fun onConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent) {
        // Regaining the connection hides the overlay and reloads the page; losing it only shows
        // the overlay.
        if (event.isConnected()) {
            (binding.viewData as ViewBinding).root.visibility = View.GONE
            onRefresh()
        } else {
            (binding.viewData as ViewBinding).root.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        // Passing true also clears disk-cached files, so after a pause resources are fetched
        // again.
        binding.qbankWebview.clearCache(true)
        binding.qbankWebview.clearHistory()
    }

    companion object {
        const val NO_FLAGS = 0
        val urlTestFlags = hashMapOf(
            "qbank/configurator#/qbank/" to false,
            "qbank/configurator-test/" to true,
            "qbank/previous-tests#qbank/" to false,
            "qbank/previous-tests#/qbank/" to false,
            "qbank/previous-tests" to false,
            "qbank/configurator" to false,
            "qb-test/null#test/" to true,
            "/qb-test#test/" to true,
            "/qb-test/result" to true,
            "/qb-reset/" to true,
            "qb-test/review#test" to true,
            "/qb-test/shared#test/" to true,
            "autotranslate" to true,
            "review?return=%2F%3Fpath%3D%2Fqbank" to true,
            "/#/qb-test" to true
        )

        /**
         * Lives in the companion, so it takes the fragment explicitly; it can still read the
         * private actionBarHidden field.
         */
        private fun reapplyActionBar(fragment: QbankWebViewFragment) {
            fragment.setActionBarHidden(fragment.actionBarHidden)
        }

        /**
         * Checks substrings in order, so a URL containing both "pricing" and "resend/ack/mail"
         * opens payments. The resend branch returns true even when no user or username exists and
         * nothing is sent. False leaves the URL unhandled here.
         */
        fun handleUrlOverride(fragment: QbankWebViewFragment, url: String): Boolean {
            return if (url.contains("pricing")) {
                fragment.mediator.openPayments(null)
                true
            } else if (url.contains("resend/ack/mail")) {
                SelvivoApplication.instance.getCurrentUser()?.username?.let {
                    fragment.viewModel.resendEmail(it)
                }
                true
            } else {
                false
            }
        }
    }
}
