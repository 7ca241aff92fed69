/*
 * Base fragment that remembers whether the user has a free trial or subscription and calls
 * onRefresh whenever that flag differs from preferences, checked on resume and on subscription
 * events. The flag is cached in onCreate, then re-compared in onResume and in the EventBus
 * handler, which only runs while the fragment is registered with the default bus. Swipe-to-refresh
 * helpers bind the layout's swipe_container to this fragment's onRefresh, and openCategoryPicker
 * unregisters from the bus before swapping in the picker.
 */
package de.selvivo.android.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.billing.onhold.PaymentOnHoldActivity
import de.selvivo.android.hew.R
import de.selvivo.android.module.structure.picker.CategoryPickerFragment
import app.core2.AppPreferences
import appcore.AppUncaughtExceptionHandler as CrashHandler
import app.core2.SupportFeedback
import app.core2.UiMessages
import events.UserActiveMedicineSubscriptionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

open class BaseAppFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resolved eagerly when the fragment is constructed, unlike prefs and support, which are
     * resolved on first use.
     */
    protected val uiMessages: UiMessages = KoinJavaComponent.get(UiMessages::class.java)

    protected val prefs: AppPreferences by inject()

    protected val support: SupportFeedback by inject()

    /**
     * Snapshot of prefs.hasFreeTrialOrSubscription(), taken in onCreate and updated only when a
     * later check finds a different value.
     */
    private var accessGranted = false
    protected val hasAccess: Boolean
        get() = accessGranted

    protected val mediatorActions: MediatorActions =
        KoinJavaComponent.get(MediatorActions::class.java, named("medicalwl"))

    // Opens the payment-on-hold screen when the subscription is past due
    protected val isPaymentOnHold: Boolean
        get() = TextUtils.equals(prefs.accessLevel, "premium_active_past_due").also {
            // Every read that matches starts a new activity, so reading this property twice
            // launches the screen twice; a null accessLevel compares unequal.
            if (it) startActivity(Intent(requireContext(), PaymentOnHoldActivity::class.java))
        }

    val actionBar: ActionBar?
        get() = (requireActivity() as AppCompatActivity).supportActionBar

    /**
     * Returns null when parentView is null or has no swipe_container; otherwise this fragment
     * becomes the refresh listener.
     */
    fun initSwipeRefresh(parentView: ViewGroup?): SwipeRefreshLayout? {
        val swipe: SwipeRefreshLayout? = parentView?.findViewById(R.id.swipe_container)
        if (swipe != null) {
            swipe.setOnRefreshListener(this)
            swipe.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(requireContext(), R.color.application)
            )
        }
        return swipe
    }

    fun setupScrollToTop(actionPane: RelativeLayout, target: RecyclerView) {
        target.addOnScrollListener(ScrollToTopRefreshListener(target, this, actionPane))
    }

    fun scheduleRefreshSetup(parentView: ViewGroup?) {
        initSwipeRefresh(parentView)?.let { swipe ->
            swipe.postDelayed({ swipe.isRefreshing = true }, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate and replaces the default handler for all threads each
        // time any such fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(requireActivity()))
        super.onCreate(savedInstanceState)
        accessGranted = prefs.hasFreeTrialOrSubscription()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only on a change: a cached true with a stored false, for example a trial that
        // ended in the background, updates the flag and calls onRefresh.
        if (accessGranted != prefs.hasFreeTrialOrSubscription()) {
            accessGranted = prefs.hasFreeTrialOrSubscription()
            onRefresh()
        }
    }

    @Subscribe
    fun onUserActiveMedicineSubscriptionEvent(event: UserActiveMedicineSubscriptionEvent) {
        if (accessGranted != prefs.hasFreeTrialOrSubscription()) {
            accessGranted = prefs.hasFreeTrialOrSubscription()
            onRefresh()
        }
    }

    override fun onRefresh() {
        // The base version only warns when offline; an override drops this toast unless it calls
        // super.
        if (!SelvivoApplication.instance.isConnected()) {
            uiMessages.showToast(requireActivity(), getString(R.string.message_swipe_to_refresh_no_connection))
        }
    }

    protected fun openCategoryPicker(catalogId: Int, categoryId: Int) {
        Log.d("http", "Opens:$catalogId-$categoryId")
        // The guard avoids unregistering a fragment that was never registered, and afterwards
        // subscription events no longer reach this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        val manager = requireActivity().supportFragmentManager
        val transaction = manager.beginTransaction()
        val fragment = CategoryPickerFragment().apply {
            arguments = Bundle().apply {
                putInt("param_selected_catalog_id", catalogId)
                putInt("param_selected_category_id", categoryId)
            }
        }
        transaction.replace(R.id.container, fragment, "fragment_course")
        // The commit runs asynchronously, and calling it after the activity saved its state throws
        // IllegalStateException.
        transaction.commit()
    }

    companion object {
        // a common SwipeRefreshLayout sub-routine
        @JvmStatic
        fun stopRefreshing(actionPane: ViewGroup?) {
            // Does nothing when actionPane is null or lacks swipe_container.
            actionPane
                ?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
                ?.apply { isRefreshing = false }
        }
    }
}
