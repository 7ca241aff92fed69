/*
 * Wraps FirebaseAnalytics so the rest of the app logs fixed-name events, user properties, consent
 * and user IDs through one object. Every event goes through the private logEvent, and most events
 * carry no parameters. Consent is stored in AppPreferences and also sent to the analytics SDK, and
 * the sign-up path grants it. Login and sign-up set the user ID and a default selvivo_user_id
 * parameter before logging their own event, so that event and later ones carry the ID.
 */
package app.core2

import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.EnumMap

class AnalyticsTracker(
    private val analytics: FirebaseAnalytics,
    private val userPrefs: AppPreferences
) {

    /**
     * Takes the bundle first and the name second, the reverse of FirebaseAnalytics.logEvent. A
     * null bundle logs the event without parameters.
     */
    private fun logEvent(params: Bundle?, name: String) {
        analytics.logEvent(name, params)
    }

    fun disableAnalytics() {
        analytics.setAnalyticsCollectionEnabled(false)
    }

    fun enableAnalytics() {
        analytics.setAnalyticsCollectionEnabled(true)
    }

    /**
     * The stored preference is updated before the SDK call. All four consent types get the same
     * status, so there is no partial consent: true grants analytics storage, ad storage, ad user
     * data and ad personalization together.
     */
    fun setConsent(userGranted: Boolean) {
        userPrefs.setConsentMode(userGranted)
        val status =
            if (userGranted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        val consentMap = EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(
            FirebaseAnalytics.ConsentType::class.java
        )
        consentMap[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = status
        consentMap[FirebaseAnalytics.ConsentType.AD_STORAGE] = status
        consentMap[FirebaseAnalytics.ConsentType.AD_USER_DATA] = status
        consentMap[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = status
        analytics.setConsent(consentMap)
    }

    fun setAccessLevel(accessLevel: String?) {
        analytics.setUserProperty("access_level", accessLevel)
    }

    fun setSubscriberStatus(isSubscriber: Boolean) {
        // The property is sent as the text "true" or "false" because setUserProperty takes a
        // String.
        val status = if (isSubscriber) "true" else "false"
        analytics.setUserProperty("isSubscriber", status)
    }

    fun logLogout() {
        // The parameter is the fixed text "automatic (401)" on every call.
        val params = bundleOf("parameter" to "automatic (401)")
        logEvent(params, "logout")
    }

    fun logBookmarkCourseAdd() {
        logEvent(null, "bookmarks_course_add")
    }

    fun logBookmarkCourseRemove() {
        logEvent(null, "bookmarks_course_remove")
    }

    fun logBookmarkLectureAdd() {
        logEvent(null, "bookmarks_lecture_add")
    }

    fun logBookmarkLectureRemove() {
        logEvent(null, "bookmarks_lecture_remove")
    }

    fun logFileDownload(fileName: String) {
        val bundle = Bundle()
        val max = 100
        // Names longer than 100 characters are cut to their first 100, so a 130-character name is
        // logged as characters 0 to 99.
        val params = if (fileName.length > max) fileName.substring(0, max) else fileName
        bundle.putString("file_name", params)
        logEvent(bundle, "file_download")
    }

    fun logLogin(method: String, selvivoUserId: String) {
        analytics.setUserId(selvivoUserId)

        val userData = Bundle()
        // The property is read from preferences, not from selvivoUserId, so the two differ if
        // preferences are stale.
        userData.putString("selvivo_user_id", userPrefs.userUid)
        // This is set before the login event so that the event carries selvivo_user_id as well.
        analytics.setDefaultEventParameters(userData)

        val params = Bundle()
        params.putString("method", method)
        logEvent(params, "login")
    }

    fun logPremiumUser() {
        // Premium and regular users both also log user_is_logged, after their status event.
        logEvent(null, "user_is_premium")
        logEvent(null, "user_is_logged")
    }

    fun logRegularUser() {
        logEvent(null, "user_is_regular")
        logEvent(null, "user_is_logged")
    }

    fun logQotdOpen() {
        logEvent(null, "qotd_open")
    }

    fun logQuizAnswerSubmit() {
        logEvent(null, "quiz_answer_submit")
    }

    fun logQuizStart() {
        logEvent(null, "quiz_start")
    }

    fun trackQuizLeft() {
        logEvent(null, "quiz_left")
    }

    fun logInAppRating(
        hasCompletedTwoVideos: Boolean,
        hasAnsweredFiveQuestionsCorrectly: Boolean,
        hasCompletedQbankTest: Boolean,
        isManualTrigger: Boolean
    ) {
        val bundle = Bundle()
        // The checks run in priority order and the first true flag wins. With both
        // hasCompletedTwoVideos and hasCompletedQbankTest true, the trigger is "Qbank test
        // completed". With no flag set, it is an empty string.
        val triggerInfo =
            if (isManualTrigger) "Manual (Settings Page)"
            else if (hasCompletedQbankTest) "Qbank test completed"
            else if (hasAnsweredFiveQuestionsCorrectly) "5 quiz questions answered correctly"
            else if (hasCompletedTwoVideos) "2 videos completed"
            else ""
        bundle.putString("trigger", triggerInfo)
        logEvent(bundle, "in_app_rating")
    }

    fun logSignUp(method: String, selvivoUserId: String, registrationSource: String?) {
        analytics.setUserId(selvivoUserId)

        val userData = Bundle()
        userData.putString("selvivo_user_id", userPrefs.userUid)
        analytics.setDefaultEventParameters(userData)

        val params = Bundle()
        params.putString("method", method)

        // Empty or null preference values become "not set" with a space, while reg_source below
        // falls back to "not_set" with an underscore.
        val adjustNetwork = if (!TextUtils.isEmpty(userPrefs.adjustName)) userPrefs.adjustName else "not set"
        val adjustCampaign = if (!TextUtils.isEmpty(userPrefs.adjustClickLabel)) userPrefs.adjustClickLabel else "not set"
        params.putString("source", adjustNetwork)
        params.putString("campaign", adjustCampaign)
        params.putString("reg_source", if (TextUtils.isEmpty(registrationSource)) "not_set" else registrationSource)
        // For user ID "42" the action is "submitted_mail|42".
        params.putString("action", String.format("submitted_mail|%s", selvivoUserId))
        logEvent(params, "sign_up")
        // This is called after sign_up is logged. It stores consent in preferences and grants all
        // four consent types.
        setConsent(true)
    }

    fun logVideoStart() {
        logEvent(null, "video_start")
    }
}
