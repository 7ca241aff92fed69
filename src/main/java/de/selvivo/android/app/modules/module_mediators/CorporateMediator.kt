/*
 * Implements MediatorActions for the corporate variant by turning each action into an Activity
 * launch. Each method takes an Intent from one injected navigator, sometimes adds a small Bundle
 * of flags, and starts it from the stored context. Which screen a method opens depends on the
 * navigator type of the field it uses, not on the field's name. Actions this variant lacks throw
 * IllegalAccessError. dismiss is the only method that works asynchronously, on the class's own
 * MainScope.
 */
package de.selvivo.android.app.modules.module_mediators

import app.core2.AppPreferences

import navigation.AccountNavigator
import navigation.BillingNavigator
import navigation.CalendarNavigator
import navigation.CoursesNavigator
import navigation.DownloadNavigator
import navigation.ExamNavigator
import navigation.HomeNavigator
import navigation.NotesNavigator
import navigation.ProfileNavigator
import navigation.QuizNavigator
import navigation.SettingsNavigator

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.repository.user.UserRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * This mediator handles all platform dependent functions. There could be different implementations
 * of this mediator.
 */


open class CorporateMediator(
    private val context: Context,
    private val sessionManager: AppPreferences,
    private val userRepository: UserRepository,
    private val mainIntentFactory: BillingNavigator,
    private val medicalCourseIntentFactory: QuizNavigator,
    private val slideIntentFactory: CalendarNavigator,
    private val settingsIntentFactory: NotesNavigator,
    private val logoutIntentFactory: CoursesNavigator,
    private val bookListIntentFactory: DownloadNavigator,
    private val videoLectureIntentFactory: ExamNavigator,
    // Not used by the corporate variant.
    accountNavigator: AccountNavigator,
    private val courseLevelIntentFactory: ProfileNavigator,
    private val homeIntentFactory: SettingsNavigator,
    private val loginIntentFactory: HomeNavigator,
) : MediatorActions {

    /**
     * MainScope runs launched work on the main thread under a SupervisorJob, so startActivity in
     * dismiss runs on the main thread.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    override fun openCourse(data: Bundle) {
        // The caller's bundle goes unchanged to the ExamNavigator.
        val intent = videoLectureIntentFactory.createIntent(data)
        context.startActivity(intent)
    }

    override fun openLecture(data: Bundle) {
        val intent = bookListIntentFactory.createIntent(data)
        context.startActivity(intent)
    }

    override fun openQuiz(data: Bundle) {
        val intent = medicalCourseIntentFactory.createIntent(data)
        context.startActivity(intent)
    }

    override fun openProfile(data: Bundle) {
        // The bundle is ignored, because ProfileNavigator.createIntent is called with no arguments
        // here.
        val intent = courseLevelIntentFactory.createIntent()
        context.startActivity(intent)
    }

    override fun openSettings(data: Bundle) {
        val intent = slideIntentFactory.createIntent(data)
        context.startActivity(intent)
    }

    override fun closeSession() {
        // IllegalAccessError is an Error, not an Exception, so a caller's catch of Exception will
        // not stop it.
        throw IllegalAccessError("Corporate has no Bookmatcher.")
    }

    override fun openHome() {
        val intent = homeIntentFactory.createIntent()
        context.startActivity(intent)
    }

    override fun setLoading(data: Boolean) {
        val bundle = Bundle()
        // The CoursesNavigator screen starts for both true and false. Only the is_forced_logout
        // extra differs.
        bundle.putBoolean("is_forced_logout", data)
        val intent = logoutIntentFactory.createIntent(bundle)
        context.startActivity(intent)
    }

    override fun openConfirmation(data: Bundle) {
        throw IllegalAccessError("Corporate has no Confirmation Screen.")
    }

    override fun openPayments(data: Bundle) {
        throw IllegalAccessError("Corporate has no Payments.")
    }

    override fun onBackPressed() {
        val bundle = Bundle()
        // This uses the same navigator as setLoading but a different key, invalidate_session,
        // which is always true here.
        bundle.putBoolean("invalidate_session", true)
        val intent = logoutIntentFactory.createIntent(bundle)
        context.startActivity(intent)
    }

    override fun dismiss() {
        // The flag is set before the connectivity check, so it is set on both the online and the
        // offline path.
        sessionManager.setCheckOffline(true)
        // When connected, the launch waits for refreshProfile to finish. Offline, it starts at
        // once. Each path starts the BillingNavigator screen exactly once.
        if (SelvivoApplication.instance.isConnected()) {
            coroutineScope.launch {
                // The main screen is opened whether or not the profile refresh succeeds.
                userRepository.refreshProfile()
                    .onSuccess {
                        context.startActivity(mainIntentFactory.createIntent())
                    }
                    .onFailure {
                        context.startActivity(mainIntentFactory.createIntent())
                    }
            }
        } else {
            val intent = mainIntentFactory.createIntent()
            context.startActivity(intent)
        }
    }

    override fun openOnboarding(data: Bundle) {
        throw IllegalAccessError("Corporate has no Onbording.")
    }

    override fun resetState() {
        // The key is spelled as it stands, and the receiving screen must read the same spelling.
        val  args = bundleOf("arg_fragment_intance" to "settings")
        val intent = settingsIntentFactory.createIntent(args)
        context.startActivity(intent)
    }

    override fun openBilling(data: Bundle) {
        throw IllegalAccessError("Corporate has no Payments.")
    }

    /**
     * The context parameter shadows the field. If it is null, nothing starts, and url is not used.
     */
    override fun openExternalLink(context: Context?, url: String) {
        val  args = bundleOf("arg_fragment_intance" to "feedback_b2b")
        context?.startActivity(settingsIntentFactory.createIntent(args))
    }

    override fun openHomeScreen(data: Bundle) {
        // The bundle is ignored, and the HomeNavigator intent is built with no arguments.
        val intent = loginIntentFactory.createIntent()
        context.startActivity(intent)
    }
}
