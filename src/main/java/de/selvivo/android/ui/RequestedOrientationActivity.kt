package de.selvivo.android.ui

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.yariksoffice.lingver.Lingver

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.SelvivoCookieStore
import de.selvivo.android.app.core.download.OfflineContentManager
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.authentication.SliderActivity
import de.selvivo.android.app.presentation.authentication.VideoSliderActivity
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.app.presentation.billing.onhold.PaymentOnHoldActivity
import de.selvivo.android.app.presentation.billing.plans.PlanAction
import de.selvivo.android.app.presentation.conceptpages.ConceptPageActivity
import de.selvivo.android.app.presentation.home.BookmatcherActivity
import de.selvivo.android.app.presentation.learningpath.navigation.LPCatalogActivity
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.summary.DialogOnClickListener
import de.selvivo.android.hew.R
import de.selvivo.android.module.autologin.AutoLoginActivity
import de.selvivo.android.module.authentication.DialogButtonListener
import de.selvivo.android.module.bookmarks.BookmarksActivity
import de.selvivo.android.module.home.HomeLinks
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.module.home.LearningUrlMatcher
import de.selvivo.android.module.qbank.ExamPrepActivity
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.QbankActivity
import de.selvivo.android.module.spaced_repetition.PeldaToActivity

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

import offlineevents.CheckOfflineStatusEvent
import offlineevents.ContentDeletedWarningEvent
import offlineevents.PleaseLoginWarningEvent
import offlineevents.PreliminaryDeletionWarningEvent

import apievents.UnauthorizedEvent

import app.core2.AnalyticsTracker
import app.core2.AppPreferences
import appcore.AppUncaughtExceptionHandler
import app.core2.UiMessages

/**
 * This is a base class required for all the activities to handle cross cutting concerns like maintenance mode,
 * portrait or landscape mode etc.
 *
 */
abstract class RequestedOrientationActivity : AppCompatActivity() {

    /**
     * alert dialog shown to the user when his downloaded content was deleted.
     */
    private var deletionWarningDialog: AlertDialog? = null

    /**
     * alert dialog shown to the user when his downloaded content is marked for deletion.
     */
    private var preliminaryDeletionDialog: AlertDialog? = null

    /**
     * alert dialog show to user if he need to log in again.
     */
    private var pleaseLoginDialog: AlertDialog? = null


    private val session: AppPreferences by inject()
    private val auth: AnalyticsTracker by inject()
    private val cookieStore: SelvivoCookieStore by inject()
    private val offlineContentManager: OfflineContentManager by inject()

    open fun onLoginStateChanged(isLoggedIn: Boolean?) {}

    /**
     * Resolved through KoinJavaComponent when the activity object is constructed, unlike the lazy
     * inject fields, which resolve on first use.
     */
    protected val mediator: MediatorActions = KoinJavaComponent.get(MediatorActions::class.java, named("medicalwl"))

    /**
     * Handle external urls (deep links) with internal app navigation.
     */
    protected val homeNavigator: LearningUrlMatcher = KoinJavaComponent.get(LearningUrlMatcher::class.java)

    val appConfig: UiMessages = KoinJavaComponent.get(UiMessages::class.java)

    /**
     * Remembers that the please-login warning was dismissed and closes the dialog.
     */
    private fun dismissPleaseLoginWarning(di: DialogInterface) {
        session.setPleaseLoginWarningDismissed(SelvivoApplication.instance.getCurrentUser()?.uId, true)
        di.dismiss()
    }

    /**
     * Remembers that the deletion warning was dismissed and closes the dialog.
     */
    private fun dismissDeletionWarning(di: DialogInterface) {
        session.setOfflineDeletionWarningDismissed(SelvivoApplication.instance.getCurrentUser()?.uId ?: "")
        di.dismiss()
    }

    /**
     * Remembers that the preliminary deletion warning was dismissed and closes the dialog.
     */
    private fun dismissPreliminaryDeletionWarning(di: DialogInterface) {
        session.setOfflineDeletionWarningDismissed(SelvivoApplication.instance.getCurrentUser()?.uId ?: "")
        di.dismiss()
    }


    protected open fun setupDefaults() {
        // Set up the default exception handler.
        Thread.setDefaultUncaughtExceptionHandler(AppUncaughtExceptionHandler(this))

        // Force portrait mode for phones.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            // Tablets, where is_tablet is true, keep the system-chosen orientation.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Applies the stored cookies to the given WebView.
     */
    fun setWebViewCookies(webView: WebView?) {
        cookieStore.syncCookiesToWebView(webView!!)
    }

    private var progressDialog: ProgressDialog? = null

    fun showLoading() {
        // Every call creates a new dialog and keeps only the latest in progressDialog. The dialog
        // cannot be cancelled, so it stays up until dismissLoading is called.
        progressDialog?.dismiss()
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage(getString(R.string.message_loading))
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    /**
     * Checks the payment on hold.
     *
     * @return the boolean
     */
    protected fun checkPaymentOnHold(): Boolean {
        // This is an exact string match. TextUtils.equals treats a null access level as no match,
        // so the method returns false.
        val result = TextUtils.equals(session.accessLevel, "premium_active_past_due")
        if (result) {
            startActivity(Intent(this, PaymentOnHoldActivity::class.java))
        }
        return result
    }


    /**
     * Shows the warning that downloaded content was deleted.
     */
    @Subscribe(sticky = true)
    fun onShowContentDeletedWarning(event: ContentDeletedWarningEvent?) {

        // While dialogs are blocked on this screen the sticky event is left in place, so the next
        // screen that subscribes still receives it.
        if (!canShowDialogs()) {
            return
        }

        // Removed before showing, so the warning is delivered once rather than to every screen
        // that subscribes later.
        EventBus.getDefault().removeStickyEvent(event)

        // The sticky event can be posted again while the dialog is open; this check stops a second
        // copy from stacking on top.
        if (deletionWarningDialog == null || !deletionWarningDialog!!.isShowing) {

            // Free-trial users see the free-trial label and everyone else sees subscribe, but both
            // buttons open the same payment flow.
            val actionSetupTitle = if (session.userEligibility == UserEligibilityType.FREE_TRIAL)
                R.string.button_label_start_free_trial else R.string.subscribe_now_button
            // Create the AlterDialogBuilder instance
            val builder = AlertDialog.Builder(this)
                    .setTitle(getString(R.string.headline_mark_download_content_for_deletion))
                    .setMessage(getString(R.string.message_download_content_for_deleted))
                    .setPositiveButton(getString(actionSetupTitle)) { d, _ ->
                        dismissDeletionWarning(d)
                        mediator.openPayments(Bundle())
                    }
                    .setNegativeButton(getString(R.string.response_got_it)) { d, _ ->
                        dismissDeletionWarning(d)
                    }
                    .setCancelable(false)
            // The dialog cannot be cancelled, so the user must press a button, and every button
            // records the dismissal.
            deletionWarningDialog = builder.create()
            deletionWarningDialog?.show()
        }
    }

    /**
     * Shows the warning asking the user to log in again.
     */
    @Subscribe(sticky = true)
    fun onShowPleaseLoginWarning(event: PleaseLoginWarningEvent) {
        // The same sticky rule applies: on blocked screens the event stays queued for the next
        // screen.
        if (!canShowDialogs()) {
            return
        }

        // The event is consumed before the user checks, so a logged-out user or an earlier
        // dismissal drops it for good.
        EventBus.getDefault().removeStickyEvent(event)
        // if the user is not logged in, no action to take
        if (SelvivoApplication.instance.getCurrentUser() == null) return
        // user is logged in, check for warning dismissed
        if (session.isPleaseLoginWarningDismissed(SelvivoApplication.instance.getCurrentUser()?.uId ?: "")) return
        // warning not dismissed, check if dialog is active
        if (pleaseLoginDialog != null && pleaseLoginDialog!!.isShowing) return

        // Create the AlterDialogBuilder instance
        val builder = AlertDialog.Builder(this)
                .setTitle(
                        String.format(Locale.US, getString(R.string.headline_please_login_warning), event.remainingTime))

                .setMessage(getString(R.string.message_please_login_warning))
                .setPositiveButton(getString(R.string.response_got_it)) { d, _ ->
                    dismissPleaseLoginWarning(d)
                }
                .setCancelable(false)
        // remainingTime is formatted with Locale.US, so its digits stay the same whatever content
        // language Lingver has applied.
        pleaseLoginDialog = builder.create()
        pleaseLoginDialog?.show()

    }

    /**
     * Warns the user that his downloaded content is marked for deletion.
     */
    @Subscribe(sticky = true)
    fun onShowPreliminaryDeletionWarning(event: PreliminaryDeletionWarningEvent?) {
        // This is computed before the guard, so it reads the preferences even when the method then
        // returns early.
        val actionSetupTitle = if (session.userEligibility == UserEligibilityType.FREE_TRIAL)
            R.string.button_label_start_free_trial else R.string.subscribe_now_button
        if (!canShowDialogs()) {
            return
        }

        EventBus.getDefault().removeStickyEvent(event)
        if (SelvivoApplication.instance.getCurrentUser() == null) {
            return
        }

        // This reads the same flag that dismissDeletionWarning sets, so dismissing the
        // deleted-content warning also silences this one.
        if (session.isOfflineDeletionWarningDismissed(SelvivoApplication.instance.getCurrentUser()?.uId ?: "")) {
            return
        }
        // if dialog is active, just return
        if (preliminaryDeletionDialog != null && preliminaryDeletionDialog!!.isShowing) return

        // Create the AlterDialogBuilder instance
        val builder = AlertDialog.Builder(this)
                .setTitle(getString(R.string.headline_mark_download_content_for_deletion))
                .setMessage(getString(R.string.message_mark_download_content_for_deletion))
                .setPositiveButton(getString(actionSetupTitle)) { d, _ ->
                    dismissPreliminaryDeletionWarning(d)
                    mediator.openPayments(Bundle())
                }
                .setNegativeButton(getString(R.string.response_got_it)) { d, _ ->
                    dismissPreliminaryDeletionWarning(d)
                }
                .setCancelable(false)
        // The dialog is not cancellable; the user has to pick a button, which records the
        // dismissal.
        preliminaryDeletionDialog = builder.create()
        preliminaryDeletionDialog?.show()
    }


    /**
     * Shows restore purchases dialog.
     *
     */
    fun showRestorePurchasesDialog(action: PlanAction) {
        AlertDialog.Builder(this)
            .setTitle(R.string.title_restore_purchases)
            .setMessage(R.string.message_restore_purchases)
            .setOnDismissListener(RestorePurchasesDismissListener(action))
            .setPositiveButton(R.string.response_ok, RestorePurchasesOkListener(action))
            .show()
    }


    /**
     * Shows item unavailable dialog CTA for Subcription.
     */
    fun showAlreadyOwnedDialog(action: PlanAction) {
        AlertDialog.Builder(this)
            .setTitle(R.string.title_restore_purchases)
            .setMessage(R.string.message_payment_item_unavailable_already_owned_other_user)
            .setOnDismissListener(AlreadyOwnedDismissListener(action))
            .setPositiveButton(R.string.response_ok, AlreadyOwnedOkListener(action))
            .show()
    }

    /**
     * Shows SUBCRIPTION_FAIL_RECOVERABLE dialog.
     */
    fun showSubscriptionFailDialog(action: PlanAction) {
        // The loading dialog is closed first so that it does not sit over the result dialog.
        dismissLoading()

        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_subcription_fail_recoverable)
            .setMessage(R.string.dialog_content_subcription_fail_nonrecoverable)
            .setCancelable(false)
            .setOnDismissListener(SubscriptionFailDismissListener(action))
            .setNegativeButton(R.string.button_close, DialogButtonListener(action, 3))
            .setPositiveButton(R.string.action_contact_support, ContactSupportClickListener(action, this))
            .show()
    }

    /**
     * Shows SUBCRIPTION_SUCCESS dialog.
     */
    fun showSubscriptionSuccessDialog(action: PlanAction) {
        dismissLoading()

        val title = getString(R.string.dialog_title_subcription_success)
        val message = getString(R.string.dialog_content_subscription_success)

        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.response_got_it, DialogOnClickListener(action, 2))
            .setOnDismissListener(SubscriptionSuccessDismissListener(action, this))
            .show()
    }

    fun dismissLoading() {
        if (progressDialog != null) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }

    /**
     * The auto-login and onboarding slider screens never show these warnings or check offline
     * status.
     */
    private fun canShowDialogs() =
            !(this is AutoLoginActivity) && !(this is SliderActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDefaults()
    }

    /**
     * The MaintenanceModeActivity companion object itself is the event. If the activity is already
     * in front, the event is only consumed, so it does not launch itself again. A screen that
     * launches it takes no more events: its other requests' answers wait for the next screen. Taken
     * on the main thread, one at a time, as the answers of several requests come together.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMaintenanceModeOn(event: MaintenanceModeActivity.Companion?){
        if(this !is MaintenanceModeActivity) {
            EventBus.getDefault().unregister(this)
            startActivity(Intent(this, MaintenanceModeActivity::class.java))
        }
        EventBus.getDefault().removeStickyEvent(event)
    }


    /**
     * On the slider screens the method returns before the sticky event is removed, so the event
     * waits for the first screen that handles it. Taken on the main thread, one at a time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun on401errorEvent(event: UnauthorizedEvent?) {

        // Not handled on the onboarding slider screens.
        if(this is SliderActivity ||
                this is VideoSliderActivity){
            return
        }

        // The session is closed before logout is logged, and only then is the event cleared. The
        // screen takes no more events, so the 401s of its other requests make no second log-out.
        EventBus.getDefault().unregister(this)
        mediator.closeSession()
        auth.logLogout()
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Checks offline status.
     */
    @Subscribe(sticky = true)
    fun onCheckOfflineStatus(event: CheckOfflineStatusEvent?) {
        // On blocked screens the event stays sticky, so the expiry check runs once a later screen
        // subscribes.
        if (canShowDialogs()) {
            EventBus.getDefault().removeStickyEvent(event)
            offlineContentManager.checkLoginExpiry()
        }
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before the check, so the expiry check runs once each time the flag
        // is set, not on every resume.
        if (session.getCheckOffline()) {
            session.setCheckOffline(false)
            offlineContentManager.checkLoginExpiry()
        }
        // The content language is loaded first so that contentLanguage is current before it is
        // applied. Nothing is applied when it is null.
        session.initContentLanguage()
        session.getContentLanguage()?.let {
            Lingver.getInstance().setLocale(this, it)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes can replace the locale, so the stored content language is applied
        // again.
        session.getContentLanguage()?.let { Lingver.getInstance().setLocale(this, it) }
    }

    /**
     * DeepLink can cover activity like: Bookmarks, Bookmatcher, LP, QotD, Spaced Repetition, Qbank, My Assignment, Library
     */
    fun handleDeepLink(url: String) {
        val uId = url.replaceFirst(".*/([^/?]+).*".toRegex(), "$1")
        val isPricingLink = url.contains("/pricing")
        // The checks below are separate ifs, not else-ifs, so a URL that matches several fragments
        // opens several screens in turn.
        val userEligibility = session.hasFreeTrialOrSubscription()

        // A pricing link does nothing here for users who already have a free trial or a
        // subscription.
        if (isPricingLink && !userEligibility)  mediator.openPayments(Bundle())

        if (url.contains("/course/")) {
            val bundle = Bundle()
            bundle.putString("arg_course_uid", uId)
            mediator.openQuiz(bundle)

        }
        if (url.contains("/lecture/")) {
            val bundle = Bundle()
            // The lecture uid is sent with an "l_" prefix; the course uid is sent without one.
            bundle.putString("arg_lecture_uid", "l_" + uId)
            mediator.openSettings(bundle)
        }
        if (url.contains("/assignments") && this is BottomTabBaseActivity) {
            (this as BottomTabBaseActivity).selectTab(HomeMedActivity.ASSIGNMENTS_TAB)
        }
        if (url.contains("/curriculum") && this is BottomTabBaseActivity) {
            (this as BottomTabBaseActivity).selectTab(HomeMedActivity.LIBRARY_TAB)
        }
        if (url.contains("/qbank") && this is BottomTabBaseActivity) {
            val qbankTab = HomeMedActivity.QBANK_TAB
            // When QBANK_TAB is -1, the qbank opens as its own activity instead of a tab.
            if (qbankTab != -1) {
                (this as BottomTabBaseActivity).selectTab(qbankTab)
            } else {
                this.startActivity(Intent(this, QbankActivity::class.java))
            }
        }
        if (url.contains("/bookmatcher")) {
            this.startActivity(Intent(this, BookmatcherActivity::class.java))
        }
        if (url.contains("/learning-path"))
            // The result comes back to onActivityResult with request code 123.
            startActivityForResult(Intent(this, LPCatalogActivity::class.java), 123)
        if (url.contains("/spaced-repetition-overview"))
            startActivity(Intent(this, PeldaToActivity::class.java))

        if (url.contains("/bookmarks")) {
            // Users without a free trial or subscription are sent to billing instead of bookmarks.
            if (!userEligibility) {
                val bundle = Bundle()
                bundle.putInt("free_trial_on_demand_view_state", 0)
                mediator.openBilling(bundle)
            } else {
                startActivity(Intent(this, BookmarksActivity::class.java))
            }
        }
        if (url.contains("/question")) {
            val qotdUrl = HomeLinks.QOTD.getUrl()
            val intent = Intent(this, QOTDWebviewActivity::class.java)
            intent.putExtra("extra_qotd_url", qotdUrl)
            startActivity(intent)
        }
        if (url.contains("/exam-prep")) {
            startActivity(Intent(this, ExamPrepActivity::class.java))
        }
        if (url.contains("/concept")) {
            startActivity(Intent(this, ConceptPageActivity::class.java))
        }

        Log.d("http", "onSuccess: $url")
    }

}
