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
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.model.QbankUrlType
import de.selvivo.android.ui.BaseAppFragment
import de.selvivo.android.ui.RequestedOrientationActivity
import extensions.loadPage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import urls.getQbankUrl

class QbankWebViewFragment : BaseAppFragment() {
    var actionBarHidden = false
    var urlType: QbankUrlType? = null
    private var qbankItem: QbankItem? = null
    var qotdUrl: String? = null
    var assignmentsUrl: String? = null
    private lateinit var binding: ConstraintRootBinding
    val viewModel: QBankWebViewModel by viewModel()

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
        binding = ConstraintRootBinding.bind(fragmentView)


        qbankItem = requireArguments().getSerializable("extra_qbank") as QbankItem?
        urlType = requireArguments().getSerializable("extra_qbank_type_url") as QbankUrlType?

        qotdUrl = requireArguments().getString("extra_qotd_url")
        assignmentsUrl = requireArguments().getString("extra_qbank_assignments_url")

        binding.viewData.root.setOnClickListener {
            loadingHelper.hideAll()
        }

        if (urlType != null) {
            if (urlType == QbankUrlType.SHOW_PREVIOUS_TESTS) {
                actionBar?.setTitle(R.string.title_previous_tests)
            } else {
                actionBar?.setTitle(R.string.title_create_test)
            }
        }


        actionBar?.setDisplayHomeAsUpEnabled(true)

        if (SelvivoApplication.instance.isConnected()) {
            binding.viewData.root.visibility = View.GONE
            Log.i(
                "QbankWebViewFragment",
                "conceptPagesTrace not initialized! Most likely, we are running a whitelabel, so Firebase is never initialized."
            )
        } else {
            binding.viewData.root.visibility = View.VISIBLE
        }

        binding.qbankWebview.settings.javaScriptEnabled = true
        binding.qbankWebview.settings.setSupportMultipleWindows(true)
        binding.qbankWebview.settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        binding.qbankWebview.settings.domStorageEnabled = true

        WebView.setWebContentsDebuggingEnabled(true)

        val chromeClient = QbankChromeClient(this)
        binding.qbankWebview.webChromeClient = chromeClient

        val client = QbankWebViewClient(this)
        binding.qbankWebview.webViewClient = client

        val activity = requireActivity() as RequestedOrientationActivity
        qbankItem?.let {
            val qbankUrl = getQbankUrl(it, urlType)
            activity.setWebViewCookies(binding.qbankWebview)
            binding.qbankWebview.loadPage(qbankUrl!!)

            Log.d("QbankWebViewFragment", qbankUrl)

        } ?: run {
            assignmentsUrl?.let {
                val downloadUrl = "https://qbank.example/mobile$it"
                Log.d("QbankWebViewFragment", downloadUrl)
                activity.setWebViewCookies(binding.qbankWebview)
                binding.qbankWebview.loadPage(downloadUrl)
            } ?: qotdUrl?.let {
                activity.setWebViewCookies(binding.qbankWebview)
                binding.qbankWebview.loadPage(it)

                Log.d("QbankWebViewFragment", "" + qotdUrl)
            } ?: run {
                Log.d("QbankWebViewFragment", "All urls empty, error occurred.")
            }
        }

        return binding.root
    }

    override fun onRefresh() {
        super.onRefresh()
        Log.d("http", "reload:" + binding.qbankWebview.url)
        binding.qbankWebview.reload()
    }

    override fun onResume() {
        super.onResume()
        Handler().postDelayed({ reapplyActionBar(this@QbankWebViewFragment) }, 100)
        EventBus.getDefault().register(this)
        if (viewModel.qbank.active) {
            viewModel.qbank.active = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.resendEmailEvent.observe(
            viewLifecycleOwner,
            Observer<Unit> {
                AlertDialog.Builder(context).apply {
                    val message = String.format(
                        getString(R.string.message_resent_email_successfully),
                        SelvivoApplication.instance.user?.username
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
        if (event.isConnected) {
            binding.viewData.root.visibility = View.GONE
            onRefresh()
        } else {
            binding.viewData.root.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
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

        private fun reapplyActionBar(fragment: QbankWebViewFragment) {
            fragment.setActionBarHidden(fragment.actionBarHidden)
        }

        fun handleUrlOverride(fragment: QbankWebViewFragment, url: String): Boolean {
            return if (url.contains("pricing")) {
                fragment.mediator.openPayments(null)
                true
            } else if (url.contains("resend/ack/mail")) {
                SelvivoApplication.instance.user?.username?.let {
                    fragment.viewModel.resendEmail(it)
                }
                true
            } else {
                false
            }
        }
    }
}
