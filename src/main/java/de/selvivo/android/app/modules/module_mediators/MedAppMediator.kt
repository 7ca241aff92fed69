/*
 * Turns navigation requests from the MediatorActions interface into Android activity launches.
 * Each request asks one injected navigator for an Intent and starts it from the stored Context. A
 * few requests first do work in coroutines on a shared MainScope. Confirmation resolves the
 * product, persists the current user to Realm and looks up course status before routing. Payments
 * fetches the profile to choose a screen, and dismiss refreshes the session and profile before
 * routing and logging the user type.
 */
package de.selvivo.android.app.modules.module_mediators

import profile.UserProfile
import navigation.AccountNavigator
import navigation.BillingNavigator
import navigation.CalendarNavigator
import navigation.ContentNavigator
import navigation.CoursesNavigator
import navigation.DownloadNavigator
import navigation.ExamNavigator
import navigation.HomeNavigator
import navigation.NotesNavigator
import navigation.NotificationNavigator
import navigation.OnboardingNavigator
import navigation.PaymentNavigator
import navigation.ProfileNavigator
import navigation.ProgressNavigator
import navigation.QuizNavigator
import navigation.SearchNavigator
import navigation.SupportNavigator

import app.core2.AnalyticsTracker
import app.core2.AppPreferences

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.billing.BillingRepository
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.authentication.LoginActivity

import kotlin.coroutines.resume

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

open class MedAppMediator(
    private val context: Context,
    private val subscriptionChecker: AppPreferences,
    private val screenNavigator: AnalyticsTracker,
    private val userRepository: UserRepository,
    private val billingRepository: BillingRepository,
    private val courseInformationRepository: CourseInformationRepository2,
    private val welcomeIntentFactory: BillingNavigator,
    private val loginIntentFactory: ProgressNavigator,
    private val lecturesIntentFactory: QuizNavigator,
    private val downloadsIntentFactory: PaymentNavigator,
    private val coursesIntentFactory: CalendarNavigator,
    private val settingsIntentFactory: NotesNavigator,
    private val paymentIntentFactory: NotificationNavigator,
    private val router: ContentNavigator,
    private val searchIntentFactory: SearchNavigator,
    private val logoutIntentFactory: CoursesNavigator,
    private val profileIntentFactory: DownloadNavigator,
    private val videoIntentFactory: ExamNavigator,
    private val quizIntentFactory: SupportNavigator,
    onboardingNavigator: OnboardingNavigator,
    private val tutorialIntentFactory: AccountNavigator,
    private val fragmentIntentFactory: ProfileNavigator,
    homeNavigator: HomeNavigator,
    private val viewDelegate: RealmQueries
) : MediatorActions {

    /**
     * MainScope runs launched blocks on the main thread, so startActivity is called there;
     * repository work that needs a background thread is moved with withContext(Dispatchers.IO).
     */
    private val coroutineScope = MainScope()

    override fun openCourse(args: Bundle) {
        val intent = videoIntentFactory.createIntent(args)
        context.startActivity(intent)
    }

    override fun openLecture(bundle: Bundle) {
        context.startActivity(profileIntentFactory.createIntent(bundle))
    }

    override fun openQuiz(bundle: Bundle) {

        context.startActivity(lecturesIntentFactory.createIntent(bundle))
    }

    override fun openProfile(bundle: Bundle) {
        context.startActivity(fragmentIntentFactory.createIntent())
    }

    override fun openSettings(bundle: Bundle) {
        context.startActivity(coursesIntentFactory.createIntent(bundle))
    }

    override fun closeSession() {
        val intent = searchIntentFactory.createIntent()
        context.startActivity(intent)
    }

    override fun openHome() {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored Context is not an
        // Activity; without it Android throws for such contexts.
        val intent = Intent(context, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(intent)
    }

    override fun setLoading(isForcedLogout: Boolean) {
        val args = Bundle().apply {
            // The logout navigator reads this flag to tell a forced logout from a voluntary one.
            // onBackPressed uses the same navigator with a different key.
            putBoolean("is_forced_logout", isForcedLogout)
        }
        val intent = logoutIntentFactory.createIntent(args)
        context.startActivity(intent)
    }

    override fun openConfirmation(args: Bundle?) {
        // The steps run in order on one coroutine. The title lookup finishes before the user is
        // flagged. The Realm write finishes before the course lookup, and the activity starts
        // last. With null args only the user flag and Realm write happen and nothing is started.
        coroutineScope.launch {
            args?.getString("normalized_title")?.let { topic ->
                withContext(Dispatchers.IO) {
                    billingRepository
                        .resolveProductType(topic)
                }
            }

            // When there is no current user, the flag and the Realm transaction below are skipped.
            val loggedInUser = SelvivoApplication.instance.getCurrentUser()
            loggedInUser?.let {
                it.isHasActiveContent = true
            }

            // Wait until the user has been written to Realm
            if (loggedInUser != null) {
                // Suspends until executeTransaction calls onSuccess. If that callback never runs,
                // the coroutine stays suspended and no activity is started.
                suspendCancellableCoroutine<Unit> { continuation ->
                    viewDelegate.executeTransaction(onSuccess = { continuation.resume(Unit) }) { transaction ->
                        transaction.copyToRealmOrUpdate(loggedInUser)
                    }
                }
            }
            if (args != null) {
                val productId = args.getInt("product_id")
                val productTypeId = args.getInt("user_type_id")
                // Bundle.getInt returns 0 for a missing key, so a bundle without either id skips
                // the lookup. With product_id 12 and user_type_id 0, the lookup runs with (12, 0).
                if (productId > 0 || productTypeId > 0) {
                    withContext(Dispatchers.IO) {
                        courseInformationRepository.getCourseInfoStatus(productId, productTypeId)
                    }
                }
                // When a user is written, this starts only after the Realm write has reported
                // success, because the coroutine then resumes only from onSuccess.
                context.startActivity(router.createIntent(args))
            }
        }
    }

    override fun openPayments(args: Bundle) {
        coroutineScope.launch {
            val result = userRepository.fetchProfile()

            // On success the fetched profile decides the screen. On failure a default UserProfile
            // is used, so handlePaymentStatus still starts one activity either way.
            result.getOrNull()?.let { handlePaymentStatus(it) }

            result.exceptionOrNull()?.let {
                handlePaymentStatus(UserProfile())
            }

        }
    }

    override fun onBackPressed() {
        val args = Bundle().apply {
            // Always marks the session for invalidation. routeAfterLogin also relies on this when
            // no session exists.
            putBoolean("invalidate_session", true)
        }
        val intent = logoutIntentFactory.createIntent(args)
        context.startActivity(intent)
    }

    override fun dismiss() {
        // When offline, the welcome screen opens directly with no refresh or logging. When online,
        // the session refresh wraps the offline-check flag, then the profile refresh runs.
        when (SelvivoApplication.instance.isConnected()) {
            true -> {
                coroutineScope.launch {
                    userRepository.withSessionRefresh {
                        subscriptionChecker.setCheckOffline(true)
                    }
                    val result = userRepository.refreshProfile()

                    // Success and failure of the refresh both lead to the same routing, so the
                    // result only decides that the refresh has finished.
                    result.getOrNull()?.let { routeAfterLogin() }

                    result.exceptionOrNull()?.let { routeAfterLogin() }
                }
            }
            false -> context.startActivity(welcomeIntentFactory.createIntent())
        }
    }

    /**
     * The welcome screen is always started first. With no session the logout screen is then
     * started with invalidate_session set. Otherwise the session's uId decides whether a premium
     * or a regular user is logged, and no further screen is opened.
     */
    private fun routeAfterLogin() {
        val intent = welcomeIntentFactory.createIntent()
        context.startActivity(intent)
        val session = userRepository.getSession()
        if (session == null) {
            onBackPressed()
        } else {
            val hasUserSubscription = subscriptionChecker.hasUserSubscription(session.uId)
            if (hasUserSubscription)
                screenNavigator.logPremiumUser()
            else
                screenNavigator.logRegularUser()
        }
    }

    override fun openOnboarding(args: Bundle) {
        context.startActivity(loginIntentFactory.createIntent(args))
    }

    override fun resetState() {
        // The key is spelled as the settings navigator expects it. Here it always selects
        // "settings", while openExternalLink passes a caller-chosen value.
        val args = bundleOf("arg_fragment_intance" to "settings")
        context.startActivity(settingsIntentFactory.createIntent(args))
    }

    override fun openBilling(args: Bundle) {
        context.startActivity(quizIntentFactory.createIntent(args))
    }

    /**
     * This Context parameter shadows the constructor field. If the caller passes null, nothing is
     * started.
     */
    override fun openExternalLink(context: Context?, fragmentInstance: String) {
        val args = bundleOf("arg_fragment_intance" to fragmentInstance)
        context?.startActivity(settingsIntentFactory.createIntent(args))
    }

    override fun openHomeScreen(args: Bundle) {
        context.startActivity(tutorialIntentFactory.createIntent(args))
    }

    /**
     * A subscribed profile opens the payment screen with its next payment date. Any other profile,
     * including the default one used after a failed fetch, opens the other screen with an empty
     * bundle.
     */
    private fun handlePaymentStatus(userProfile: UserProfile) {
        val intent = if (userProfile.isSubscribed()) {
            val expiration = userProfile.nextPaymentDate()
            paymentIntentFactory.createIntent(Bundle().apply {
                putString("next_payment_date", expiration)
            })
        } else {
            downloadsIntentFactory.createIntentWithExtras(Bundle())
        }
        context.startActivity(intent)
    }
}
