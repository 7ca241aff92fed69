/*
 * Wraps one SharedPreferences store and gives typed getters and setters for app settings, per-user
 * flags, counters and cached values. Many keys are format templates that take a user uid, date,
 * category or page id, so one flag is kept separately per user or item. Most writes go through the
 * private setBoolean, setInt and setString helpers, each of which opens its own editor and applies
 * it. A few values are read once when the instance is built and are not refreshed afterwards.
 * clearNonPreservedPreferences removes every entry except keys that match the preserved list.
 */
package app.core2

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.dao.model.bookmatcher.BookModel
import de.selvivo.android.hew.R
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Every read and write goes to the store passed in here, so listeners added through
 * registerPreferenceListener also see each write this class makes.
 */
class AppPreferences(private var prefs: SharedPreferences) {
    /**
     * Read once at construction. incrementAnsweredQuestions counts from this cached value, not
     * from the stored counter.
     */
    private val answeredQuestionsCounter: Int =
        prefs.getInt(ANSWERED_QUESTIONS_COUNTER_KEY, 0)
    /**
     * True while the stored session count is 0 or 1. It is fixed at construction, so later calls
     * to incrementFirstSession do not change it for this instance.
     */
    private val isFirstSession: Boolean = prefs.getInt(FIRST_SESSION_KEY, 0) <= 1
    /**
     * Computed once in init from the last stored show time, so markRatingDialogShown does not
     * change it for the current instance.
     */
    private val ratingDialogDue: Boolean

    init {
        // A missing show date reads as 0, the epoch, which is far more than 30 days ago. The
        // dialog therefore counts as due until markRatingDialogShown stores a time.
        val showDateInMs = prefs.getLong(RATING_DIALOG_SHOW_DATE_KEY, 0L)
        // show the rating dialog if it has been more than 30 days since the last show
        val showDate = Date(showDateInMs)
        val dueDateInMs = Date().time - showDate.time
        // convert truncates to whole days, so the dialog is due only from the 31st full day on.
        // For example, 30 days and 23 hours gives 30, which is not greater than 30.
        ratingDialogDue = TimeUnit.DAYS.convert(dueDateInMs, TimeUnit.MILLISECONDS) > 30
    }

    fun clearNonPreservedPreferences() {
        val map = prefs.all
        for (keyValuePair in map.entries) {
            val key = keyValuePair.key
            var isPreserved = false
            // Preserved names are matched as substrings, so per-user keys built from templates
            // survive. For example, "42_tracking_user_opt_out" contains "tracking_user_opt_out",
            // and "consent_mode42" contains "consent_mode".
            for (prefKey in preservedKeys) {
                if (key.contains(prefKey)) {
                    isPreserved = true
                    break
                }
            }
            if (!isPreserved) {
                // Each removed key gets its own editor and apply. Values in memory change at once,
                // and the disk write happens in the background.
                prefs.edit()
                    .remove(key)
                    .apply()
            }
        }
    }

    fun setFailedPaymentStatusCode(statusCode: Int) {
        setInt(statusCode, FAILED_PAYMENT_STATUS_CODE_KEY)
    }

    /**
     * The eligibility text is appended directly to "shown_welcome_card". A null eligibility is
     * formatted as the text "null", so all null calls share one key.
     */
    fun setShownWelcomeCard(eligibility: String?, hasSeen: Boolean) {
        setBoolean(
            String.format(SHOWN_WELCOME_CARD, eligibility),
            hasSeen
        )
    }

    fun isShownWelcomeCard(eligibility: String?): Boolean {
        return getBoolean(
            String.format(SHOWN_WELCOME_CARD, eligibility),
            false
        )
    }

    fun setTrial(trialName: String?) {
        setString(TRIAL_KEY, trialName)
    }

    fun setHasSuccessfulPayment(hasSuccessfulPayment: Boolean) {
        setBoolean(HAS_SUCCESSFUL_PAYMENT_KEY, hasSuccessfulPayment)
    }

    fun hasSuccessfulPayment(): Boolean {
        return getBoolean(HAS_SUCCESSFUL_PAYMENT_KEY, false)
    }

    fun setSubscriptionManager(defValue: String) {
        setString(SUBSCRIPTION_MANAGER_KEY, defValue)
    }

    fun getSubscriptionManager(): String? {
        // Returns "braintree" when no manager has been stored.
        return prefs.getString(SUBSCRIPTION_MANAGER_KEY, "braintree")
    }

    fun setVideoQuality(videoQuality: String?) {
        setString(VIDEO_QUALITY, videoQuality)
    }

    fun getVideoQuality(): String {
        return prefs.getString(VIDEO_QUALITY, "SD")!!
    }

    fun getVideoDownloadQuality(): String? {
        return prefs.getString(VIDEO_DOWNLOAD_QUALITY_KEY, "sd")
    }

    /**
     * A null quality is ignored, which leaves the previous choice, or the "sd" default, in place.
     */
    fun setVideoDownloadQuality(videoQuality: String?) {
        if (videoQuality != null) {
            setString(VIDEO_DOWNLOAD_QUALITY_KEY, videoQuality)
        }
    }

    /**
     * Writes the same key as setSpeedRate. getSpeedRate reads it back and falls back to "1".
     */
    fun setDefaultSpeedRate(defValue: String) {
        setString(SPEED_RATE_KEY, defValue)
    }

    fun getSpeedRate(): String {
        return prefs.getString(SPEED_RATE_KEY, "1")!!
    }

    fun setSpeedRate(index: String) {
        setString(SPEED_RATE_KEY, index)
    }

    fun setShowContentLanguageAlert(value: Boolean) {
        setBoolean(
            SHOULD_SHOW_CONTENT_LANGUAGE_ALERT_KEY, value
        )
    }

    fun shouldShowContentLanguageAlert(): Boolean {
        return getBoolean(
            SHOULD_SHOW_CONTENT_LANGUAGE_ALERT_KEY, true
        )
    }

    fun disableDownloadOnlyOnWifi() {
        setBoolean(
            ENABLED_DOWNLOAD_ONLY_ON_WIFI, false
        )
    }

    fun setDownloadOnlyOnWifi(enabled: Boolean) {
        setBoolean(ENABLED_DOWNLOAD_ONLY_ON_WIFI, enabled)
    }

    /**
     * Download-only-on-Wi-Fi is on until disableDownloadOnlyOnWifi or setDownloadOnlyOnWifi stores
     * false.
     */
    fun isDownloadOnlyOnWifi(): Boolean {
        return getBoolean(ENABLED_DOWNLOAD_ONLY_ON_WIFI, true)
    }

    fun isVideoAutoPlayEnabled(): Boolean {
        return getBoolean(ENABLED_VIDEO_AUTO_PLAY, true)
    }

    fun disableExtraShowPreviousTests() {
        setBoolean(
            EXTRA_SHOW_PREVIOUS_TESTS_KEY, false
        )
    }

    fun setUserUid(userUid: String?) {
        setString(USER_UID, userUid)
    }

    //================= User Management Stuff ========================
    val userUid: String?
        get() = prefs.getString(USER_UID, "")

    val nonNullUserUid: String
        get() = prefs.getString(USER_UID, "")!!

    /**
     * Parses the stored uid as a decimal integer. With no uid stored, the empty default makes
     * Integer.valueOf throw NumberFormatException, and so does any uid that is not a number.
     */
    val userUidInt: Int
        get() = prefs.getString(USER_UID, "")?.let { Integer.valueOf(it) }!!

    fun disableExtraShowTestResultPage() {
        setBoolean(
            EXTRA_SHOW_TEST_RESULT_PAGE_KEY, false
        )
    }

    /**
     * Writes the flag that shouldShowTranscriptInfoBox reads, whose default is true.
     */
    fun hideTranscriptInfoBox() {
        setBoolean(SHOW_TRANSCRIPT_INFO_BOX_KEY, false)
    }

    /**
     * The user's picture; empty when none has been stored.
     */
    val userImageUrl: String
        get() = prefs.getString(USER_IMAGE_URL, "")!!

    fun setUserImageUrl(imageUrl: String) {
        setString(USER_IMAGE_URL, imageUrl)
    }

    fun setAccessLevel(defValue: String) {
        setString(ACCESS_LEVEL_KEY, defValue)
    }

    val accessLevel: String?
        get() = prefs.getString(ACCESS_LEVEL_KEY, "")

    fun setAdjustClickLabel(clickLabel: String) {
        setString(ADJUST_CLICK_LABEL_KEY, clickLabel)
    }

    val adjustClickLabel: String?
        get() = prefs.getString(ADJUST_CLICK_LABEL_KEY, "")

    fun setAdjustName(adjustName: String) {
        setString(ADJUST_NAME_KEY, adjustName)
    }

    val adjustName: String?
        get() = prefs.getString(ADJUST_NAME_KEY, "")

    /**
     * Uses a per-user key such as "42_tracking_user_opt_out". A user with no stored flag counts as
     * opted out until optInTracking stores false.
     */
    fun isTrackingUserOptedOut(userId: String): Boolean {
        return getBoolean(
            String.format(TRACKING_USER_OPT_OUT_FLAG, userId), true
        )
    }

    fun optOutTracking(userId: String) {
        setBoolean(
            String.format(TRACKING_USER_OPT_OUT_FLAG, userId), true
        )
    }

    fun optInTracking(userId: String) {
        setBoolean(
            String.format(TRACKING_USER_OPT_OUT_FLAG, userId), false
        )
    }

    /**
     * A null uid is formatted as "null", so every call with a null uid sets the same key.
     */
    fun markFreeTrialUser(userUid: String?) {
        setBoolean(String.format(FREE_TRIAL_USER, userUid), true)
    }

    fun isFreeTrialUser(userUid: String?): Boolean {
        return getBoolean(String.format(FREE_TRIAL_USER, userUid), false)
    }

    /**
     * Reads the stored session count afresh and writes it back plus one. The cached isFirstSession
     * is not recomputed.
     */
    fun incrementFirstSession() {
        setInt(prefs.getInt(FIRST_SESSION_KEY, 0) + 1, FIRST_SESSION_KEY)
    }

    /**
     * The key is the uid and the flag name joined by an underscore, e.g. "42_has_subscription".
     * hasSubscription and setUserHasSubscription use the same key.
     */
    fun hasUserSubscription(userUid: String?): Boolean {
        return getBoolean(
            String.format(SUBSCRIPTION_FLAG, userUid, HAS_SUBSCRIPTION_FLAG), false
        )
    }

    fun hasSubscription(userUid: String?): Boolean {
        return getBoolean(
            String.format(SUBSCRIPTION_FLAG, userUid, HAS_SUBSCRIPTION_FLAG), false
        )
    }

    fun setUserHasSubscription(userUid: String?, value: Boolean) {
        setBoolean(
            String.format(SUBSCRIPTION_FLAG, userUid, HAS_SUBSCRIPTION_FLAG), value
        )
    }

    /**
     * True if either "<uid>_has_free_trial" or "<uid>_has_subscription" is set for the uid stored
     * under USER_UID. With no uid stored, the empty default gives keys such as
     * "_has_subscription".
     */
    fun hasFreeTrialOrSubscription(): Boolean {
        val userUid = userUid
        return getBoolean(
            String.format(
                SUBSCRIPTION_FLAG, userUid, HAS_FREE_TRIAL_FLAG
            ), false
        ) || hasSubscription(userUid)
    }

    // ================= Crashlytics collection support ===============
    fun disableCrashlyticsCollection() {
        setBoolean(
            String.format(FIREBASE_CRASHLYTICS_OPT_OUT, nonNullUserUid), false
        )
    }

    fun enableCrashlyticsCollection() {
        setBoolean(
            String.format(FIREBASE_CRASHLYTICS_OPT_OUT, nonNullUserUid), true
        )
    }

    fun isCrashlyticsCollectionOptedOut(): Boolean {
        return getBoolean(
            String.format(FIREBASE_CRASHLYTICS_OPT_OUT, nonNullUserUid), false
        )
    }

    fun getContentLanguage(): String? {
        // When nothing is stored, the default comes from a string resource read through the
        // application singleton, so it follows the app's resource configuration.
        val defaultLanguage =
            SelvivoApplication.instance.getString(R.string.label_default_language)
        return prefs.getString(
            CONTENT_LANGUAGE_KEY, defaultLanguage
        )
    }

    fun setContentLanguage(defValue: String) {
        setString(
            CONTENT_LANGUAGE_KEY, defValue
        )
    }

    /**
     * Stays null until initContentLanguage or setSelectedDeviceLanguage stores a value, and
     * initContentLanguage uses that null to decide whether to pick one.
     */
    val selectedDeviceLanguage: String?
        get() = prefs.getString(SELECTED_DEVICE_LANGUAGE_KEY, null)

    /**
     * Picks a language only while none is stored. Once a language has been saved, later calls only
     * log it.
     */
    fun initContentLanguage() {
        if (selectedDeviceLanguage == null) {
            // Locale.language gives the lower-case ISO 639 code, e.g. "de". The code is stored
            // only if it appears in the languages_values array.
            val deviceLangCode = Locale.getDefault().language
            val languages = SelvivoApplication.instance.resources
                .getStringArray(R.array.languages_values)
            for (language in languages) {
                if (TextUtils.equals(language, deviceLangCode)) {
                    setSelectedDeviceLanguage(deviceLangCode)
                }
            }
            // If the device language is not in the array, the first array entry is stored, or "en"
            // when the array is empty.
            if (selectedDeviceLanguage == null) {
                setSelectedDeviceLanguage(if (languages.isNotEmpty()) languages[0] else "en")
            }
        }
        Log.d("AppSharedPreferences", "language: $selectedDeviceLanguage")
    }

    fun setSelectedDeviceLanguage(selectedLanguage: String?) {
        if (selectedLanguage != null) {
            setString(
                SELECTED_DEVICE_LANGUAGE_KEY,
                selectedLanguage
            )
        }
    }

    var subtitlesLanguage: String?
        get() {
            // The subtitles-enabled flag is checked only when no language is stored. The flag
            // defaults to true, so on a fresh store this getter returns the selected device
            // language.
            var language = prefs.getString(SUBTITLES_LANGUAGE, null)
            if (language == null) {
                language = if (areSubtitlesEnabled()) {
                    // The default subtitles language is the course/app language
                    selectedDeviceLanguage
                } else {
                    null
                }
            }
            return language
        }
        set(subtitlesLanguage) {
            // Setting null turns subtitles off and leaves any stored language as it is. A non-null
            // value turns subtitles on and stores that language.
            setSubtitlesEnabled(subtitlesLanguage != null)
            if (subtitlesLanguage != null) {
                setString(
                    SUBTITLES_LANGUAGE,
                    subtitlesLanguage
                )
            }
        }

    fun areSubtitlesEnabled(): Boolean {
        return getBoolean(SUBTITLES_ENABLED, true)
    }

    fun setSubtitlesEnabled(value: Boolean) {
        setBoolean(
            SUBTITLES_ENABLED,
            value
        )
    }

    var noteUdi: String?
        get() = prefs.getString(NOTE_UDI_KEY, null)
        set(udi) {
            // A null value is ignored, so this setter cannot clear the stored value.
            if (udi != null) {
                setString(NOTE_UDI_KEY, udi)
            }
        }

    fun setSsoLoginToken(loginToken: String?) {
        if (loginToken != null) {
            setString("sso_login_token", loginToken)
        }
    }

    fun setShowQotdDeeplink(hasQotdBeenAnswered: Boolean) {
        setBoolean(
            SHOW_QOTD_DEEPLINK_KEY,
            hasQotdBeenAnswered
        )
    }

    fun shouldShowQotdDeeplink(): Boolean {
        return getBoolean(
            SHOW_QOTD_DEEPLINK_KEY,
            false
        )
    }

    /**
     * Keeps one flag per user and question date, e.g. "user_answered_qotd_42_date_" followed by
     * the date text. isQotdAnsweredOn reads the same key, with false as its default.
     */
    fun markQotdAnswered(
        userUid: String?,
        qotdDate: String?
    ) {
        setBoolean(
            String.format(
                QOTD_HAS_BEEN_ANSWERED_FLAG,
                userUid,
                qotdDate
            ), true
        )
    }

    fun isQotdAnsweredOn(
        userUid: String?,
        qotdDate: String?
    ): Boolean {
        return getBoolean(
            String.format(
                QOTD_HAS_BEEN_ANSWERED_FLAG,
                userUid,
                qotdDate
            ), false
        )
    }

    fun setQotdNotificationsEnabled(enabled: Boolean) {
        setBoolean(
            String.format(QOTD_NOTIFICATIONS_ENABLED_FLAG, nonNullUserUid),
            enabled
        )
    }

    /**
     * Keyed by the uid currently stored. Notifications count as enabled until false is stored.
     */
    fun isQotdNotificationsEnabled(): Boolean {
        return getBoolean(
            String.format(QOTD_NOTIFICATIONS_ENABLED_FLAG, nonNullUserUid), true
        )
    }

    /**
     * The uid is appended directly after "for_user" with no separator.
     * isOfflineDeletionWarningDismissed builds the same key.
     */
    fun setOfflineDeletionWarningDismissed(userUid: String?) {
        setBoolean(
            String.format(
                Locale.US,
                OFFLINE_CONTENT_DELETION_WARNING_DISMISSED,
                userUid
            ), true
        )
    }

    fun isOfflineDeletionWarningDismissed(userUid: String?): Boolean {
        return getBoolean(
            String.format(
                Locale.US,
                OFFLINE_CONTENT_DELETION_WARNING_DISMISSED,
                userUid
            ), false
        )
    }

    fun setKeyAppInstanceId(keyAppInstanceId: String?) {
        setString(
            KEY_APP_INSTANCE_ID,
            keyAppInstanceId
        )
    }

    val keyAppInstanceId: String?
        get() = prefs.getString(KEY_APP_INSTANCE_ID, null)

    /**
     * The key is CONSENT_MODE_KEY with the uid appended directly, e.g. "consent_mode42", which
     * clearNonPreservedPreferences keeps.
     */
    fun setConsentMode(consentMode: Boolean) {
        setBoolean(CONSENT_MODE_KEY + nonNullUserUid, consentMode)
    }

    fun hasConsentMode(): Boolean {
        return getBoolean(CONSENT_MODE_KEY + nonNullUserUid, false)
    }

    /**
     * Tells a stored false apart from no choice at all; hasConsentMode reports false in both
     * cases.
     */
    fun hasConsentModeKey(): Boolean {
        return prefs.contains(CONSENT_MODE_KEY + nonNullUserUid)
    }

    fun getContentCardUnviewedCount(): Int {
        return prefs.getInt(CONTENT_CARD_UNVIEWED_COUNT_KEY, 0)
    }

    fun setContentCardUnviewedCount(count: Int) {
        setInt(count, CONTENT_CARD_UNVIEWED_COUNT_KEY)
    }

    //================= QBank Stuff ========================
    fun getQbankCurriculumId(category: String?): Int {
        // Returns -1 when no curriculum id has been stored for this category.
        val qbankCurriculumKey = String.format(QBANK_CURRICULUM_ID_KEY, category)
        return prefs.getInt(qbankCurriculumKey, -1)
    }

    fun setQbankCurriculumId(id: Int, category: String?) {
        val qbankCurriculumKey = String.format(QBANK_CURRICULUM_ID_KEY, category)
        setInt(id, qbankCurriculumKey)
    }

    /**
     * Uses the same key template as setQbankCurriculumName, so the argument must match the
     * category passed there.
     */
    fun getQbankCurriculumName(userID: String): String? {
        val qbankCurriculumKey = String.format(QBANK_CURRICULUM_NAME_KEY, userID)
        return prefs.getString(qbankCurriculumKey, null)
    }

    fun setQbankCurriculumName(category: String?, name: String?) {
        val qbankCurriculumKey = String.format(QBANK_CURRICULUM_NAME_KEY, category)
        setString(qbankCurriculumKey, name)
    }

    val selectedCatalog: Int
        get() = prefs.getInt(PARAM_SELECTED_CATALOG, 0)

    fun setSelectedCatalogId(id: Int) {
        setInt(id, PARAM_SELECTED_CATALOG)
    }

    val selectedCategory: Int
        get() = prefs.getInt(PARAM_SELECTED_CATEGORY, 0)

    fun setSelectedCategory(id: Int) {
        setInt(id, PARAM_SELECTED_CATEGORY)
    }

    val selectedMission: Int
        get() = prefs.getInt(PARAM_SELECTED_MISSION, 0)

    fun setSelectedMission(id: Int) {
        setInt(id, PARAM_SELECTED_MISSION)
    }

    fun setSelectedMissionTitle(title: String?) {
        setString(PARAM_SELECTED_MISSION_TITLE, title)
    }

    fun setSelectedMissionMainTitle(title: String?) {
        setString(PARAM_SELECTED_MISSION_MAIN_TITLE, title)
    }

    val selectedMissionMainTitle: String?
        get() = prefs.getString(PARAM_SELECTED_MISSION_MAIN_TITLE, "")

    /**
     * Reads the stored counter each time and returns the new total, e.g. 4 after three earlier
     * increments with no reset in between.
     */
    fun incrementWatchedVideos(): Int {
        val watchedVideos =
            prefs.getInt(WATCHED_VIDEOS_COUNTER_KEY, 0) + 1
        setInt(watchedVideos, WATCHED_VIDEOS_COUNTER_KEY)
        return watchedVideos
    }

    fun resetWatchedVideos() {
        setInt(0, WATCHED_VIDEOS_COUNTER_KEY)
    }

    /**
     * Counts from answeredQuestionsCounter as read at construction, and the value returned is the
     * value stored.
     */
    fun incrementAnsweredQuestions(): Int {
        val answeredQuestions = answeredQuestionsCounter + 1
        setInt(answeredQuestions, ANSWERED_QUESTIONS_COUNTER_KEY)
        return answeredQuestions
    }

    fun resetAnsweredQuestions() {
        setInt(0, ANSWERED_QUESTIONS_COUNTER_KEY)
    }

    /**
     * Raises the counter that shouldShowRatingDialog compares against 3.
     */
    fun incrementThirdTimeShownRating() {
        val shownRating =
            prefs.getInt(RATING_DIALOG_COUNTER_KEY, 0) + 1
        setInt(shownRating, RATING_DIALOG_COUNTER_KEY)
    }

    fun markRatingDialogShown() {
        val timeInMs = Date().time
        prefs.edit().putLong(RATING_DIALOG_SHOW_DATE_KEY, timeInMs).apply()
    }

    /**
     * Returns true only when all three hold: it is not the first session, fewer than 3 shows are
     * recorded, and ratingDialogDue was true at construction. For example, a session count of 3, a
     * show counter of 2 and a last show 40 days ago give true.
     */
    fun shouldShowRatingDialog(): Boolean {
        var shouldShow = false
        if (!isFirstSession) {
            val shownRating = prefs.getInt(
                RATING_DIALOG_COUNTER_KEY,
                0
            )
            Log.d("TEST TIME IS", "Number of times shown $shownRating")
            if (shownRating < 3 && ratingDialogDue) {
                shouldShow = true
            }
        }
        return shouldShow
    }

    /**
     * Per-user flag keyed by the uid currently stored under USER_UID. It reads as true when it has
     * never been written.
     */
    fun isCurriculumStored() = prefs.getBoolean(String.format(Locale.US, USER_CURRICULUM_ID, prefs.getString(USER_UID,"")), true)
    fun setCurriculumStoredForUser(isIt: Boolean)= prefs.edit().putBoolean(String.format(Locale.US, USER_CURRICULUM_ID, prefs.getString(USER_UID,"")), isIt).apply()

    /**
     * A missing or empty entry gives null. Any other value is parsed with Gson as JSON into a
     * BookModel.
     */
    fun getDefaultBook(userUid: String?): BookModel? {
        val preferencesKey = String.format(
            DEFAULT_BOOK_USER, userUid
        )
        val json = prefs.getString(preferencesKey, "")
        return if (TextUtils.isEmpty(json)) {
            null
        } else Gson().fromJson(json, BookModel::class.java)
    }

    fun clearDefaultBook(userUid: String?) {
        val preferencesKey = String.format(
            DEFAULT_BOOK_USER, userUid
        )
        // Stores an empty string instead of removing the key, and getDefaultBook treats that as no
        // book.
        setString(preferencesKey, "")
    }

    val firebaseToken: String
        get() = prefs.getString(FIREBASE_TOKEN, "")!!

    /**
     * Unlike firebaseToken, which falls back to an empty string, this returns a readable
     * placeholder when no token is stored.
     */
    fun getFirebaseTokenOrDefault() : String {
        return prefs.getString(FIREBASE_TOKEN, "no token saved")!!
    }


    fun setFirebaseToken(token: String) {
        setString(FIREBASE_TOKEN, token)
    }

    fun setPleaseLoginWarningDismissed(userUid: String?, setTo: Boolean) {
        setBoolean(
            String.format(Locale.US, PLEASE_LOGIN_WARNING_DISMISSED, userUid), setTo
        )
    }

    fun isPleaseLoginWarningDismissed(userUid: String?): Boolean {
        return getBoolean(
            String.format(Locale.US, PLEASE_LOGIN_WARNING_DISMISSED, userUid), false
        )
    }

    //========================
    // Generic methods
    //========================
    private fun setBoolean(key: String, value: Boolean) {
        // The helpers write through apply(), which updates memory at once and writes to disk in
        // the background. A read straight after a write sees the new value.
        prefs
            .edit()
            .putBoolean(key, value)
            .apply()
    }

    /**
     * The argument order is value then key, the reverse of setBoolean and setString.
     */
    private fun setInt(value: Int, key: String) {
        prefs
            .edit()
            .putInt(key, value)
            .apply()
    }

    /**
     * Under SharedPreferences.Editor, a null value removes the key, so later reads return their
     * defaults.
     */
    private fun setString(key: String, value: String?) {
        prefs
            .edit()
            .putString(key, value)
            .apply()
    }

    private fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    // ===================
    // Summary Note Help Dialog
    // ===================

    fun getSummaryNoteOnFor(userUid: String): Boolean {
        // The key is the prefix with the uid appended. The note counts as on until false is
        // stored.
        return getBoolean(
            SUMMARY_NOTE_SEEN_BY_USER_TO_ASSIGNMENT_PREFIX + userUid, true
        )
    }

    fun setSummaryNoteOnFor(userUid: String, value: Boolean) {
        setBoolean(
            SUMMARY_NOTE_SEEN_BY_USER_TO_ASSIGNMENT_PREFIX + userUid, value
        )
    }

    // ===================
    // Quiz Pop Up
    // ===================

    fun getQuizOnFor(pageUid: String): Boolean {
        // The key is the prefix with the page uid appended. The quiz counts as on for a page until
        // false is stored.
        return getBoolean(
            QUIZ_FOR_PAGE_PREFIX + pageUid, true
        )
    }

    fun setQuizOnFor(pageUid: String, value: Boolean) {
        setBoolean(
            QUIZ_FOR_PAGE_PREFIX + pageUid, value
        )
    }

    fun setUserAutologgedIn(isUserAutologgedIn: Boolean) {
        setBoolean(IS_USER_AUTOLOGGED_IN, isUserAutologgedIn)
    }

    /** The app version recorded by the last setAppVersion, or null before the first start. */
    fun getAppVersion(): String? {
        return prefs.getString(APP_VERSION_KEY, null)
    }

    fun setAppVersion() {
        val app = SelvivoApplication.instance
        // Records the versionName of the installed package from PackageManager, which
        // getAppVersion then returns.
        setString(APP_VERSION_KEY, app.packageManager.getPackageInfo(app.packageName, 0).versionName)
    }

    fun setOpenLink(openLink: Boolean) {
        setBoolean(OPEN_LINK_KEY, openLink)
    }

    fun incrementScannedPagesCounter(userUid: String?) {
        // The day part joins the UTC day of month, zero-based month and year with no separator.
        // The count therefore starts again under a new key at UTC midnight, and keys for earlier
        // days stay in the store.
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val day = today[Calendar.DAY_OF_MONTH].toString() + "" + today[Calendar.MONTH] + "" + today[Calendar.YEAR]
        val scannedPagesKey = String.format(
            SCANNED_PAGES_COUNTER_KEY, userUid, day
        )
        val scannedPages = prefs.getInt(scannedPagesKey, 0) + 1
        setInt(scannedPages, scannedPagesKey)
    }

    /**
     * Builds the same key as incrementScannedPagesCounter, so it returns the current UTC day's
     * count, or 0 if there is none.
     */
    fun getScannedPagesCounter(userUid: String?): Int {
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val day = today[Calendar.DAY_OF_MONTH].toString() + "" + today[Calendar.MONTH] + "" + today[Calendar.YEAR]
        val scannedPagesKey = String.format(
            SCANNED_PAGES_COUNTER_KEY, userUid, day
        )
        return prefs.getInt(scannedPagesKey, 0)
    }

    fun hasSrrPushNotificationsSetting(): Boolean {
        // contains tells an explicit user choice apart from the default of true that
        // isSrrPushNotificationsEnabled reports.
        val srrNotificationsEnabledKey: String =
            String.format(
                SRR_PUSH_NOTIFICATIONS_ENABLED_FLAG,
                nonNullUserUid
            )
        return prefs.contains(srrNotificationsEnabledKey)
    }

    fun setSrrPushNotificationsEnabled(enabled: Boolean) {
        setBoolean(
            String.format(SRR_PUSH_NOTIFICATIONS_ENABLED_FLAG, nonNullUserUid),
            enabled
        )
    }

    val isSrrPushNotificationsEnabled: Boolean
        get() = getBoolean(
            String.format(SRR_PUSH_NOTIFICATIONS_ENABLED_FLAG, nonNullUserUid),
            true
        )

    fun setSrrEmailNotificationsEnabled(enabled: Boolean) {
        setBoolean(
            String.format(SRR_EMAIL_NOTIFICATIONS_ENABLED_FLAG, nonNullUserUid),
            enabled
        )
    }

    fun setShowSrrDeeplink(hasSrrBeenAnswered: Boolean) {
        setBoolean(
            SHOW_SRR_DEEPLINK_KEY,
            hasSrrBeenAnswered
        )
    }

    fun shouldShowSrrDeeplink(): Boolean {
        return getBoolean(
            SHOW_SRR_DEEPLINK_KEY,
            false
        )
    }

    val isSrrEmailNotificationsEnabled: Boolean
        get() = getBoolean(
            String.format(SRR_EMAIL_NOTIFICATIONS_ENABLED_FLAG, nonNullUserUid),
            true
        )

    fun setUserEligibility(userEligibility: String?) {
        setString(USER_ELIGIBILITY, userEligibility)
    }

    val userEligibility: UserEligibilityType
        get() {
            // Any stored value other than the DISCOUNT or FREE_TRIAL value, including no value,
            // maps to NONE.
            val userEligibility =
                prefs.getString(USER_ELIGIBILITY, null)
            return if (userEligibility == UserEligibilityType.DISCOUNT.getValue()) {
                UserEligibilityType.DISCOUNT
            } else if (userEligibility == UserEligibilityType.FREE_TRIAL.getValue()) {
                UserEligibilityType.FREE_TRIAL
            } else {
                UserEligibilityType.NONE
            }
        }

    fun setDefaultBook(book: BookModel?) {
        // Keyed by the uid currently stored under USER_UID. getDefaultBook and clearDefaultBook
        // instead take the uid as an argument.
        val preferencesKey = String.format(
            DEFAULT_BOOK_USER, userUid
        )
        // Gson writes a null book as the text "null", which getDefaultBook parses back to null.
        setString(preferencesKey, Gson().toJson(book))
    }

    fun getSelectedPeldaToTopicId(): Int {
        return prefs.getInt(PARAM_SELECTED_SPACED_REPETITION_TOPIC_ID, 0)
    }

    fun setSelectedPeldaToTopicId(id: Int) {
        setInt(id, PARAM_SELECTED_SPACED_REPETITION_TOPIC_ID)
    }

    fun setShouldReloadAssignments(shouldReload: Boolean) {
        setBoolean(SHOULD_RELOAD_ASSIGNMENTS, shouldReload)
    }

    fun shouldReloadAssignments(): Boolean {
        return getBoolean(SHOULD_RELOAD_ASSIGNMENTS, false)
    }

    fun shouldShowTranscriptInfoBox(): Boolean {
        return getBoolean(
            SHOW_TRANSCRIPT_INFO_BOX_KEY, true
        )
    }

    fun getCheckOffline(): Boolean {
       return getBoolean(CHECK_OFFLINE, false)
    }

    fun setCheckOffline(mode : Boolean) = setBoolean(CHECK_OFFLINE,mode)

    /**
     * SharedPreferences keeps no strong reference to registered listeners, so the caller must hold
     * one. Otherwise the listener may be garbage-collected and stop receiving callbacks.
     */
    fun registerPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    companion object {
        /**
         * clearNonPreservedPreferences matches these names anywhere inside a key, not as whole key
         * names.
         */
        private val preservedKeys = listOf(
            KEY_APP_INSTANCE_ID,
            "tracking_user_opt_out",
            CONSENT_MODE_KEY,
            "qotd_notifications_enabled",
            "srr_push_notifications_enabled",
            "account_marked_for_deletion"
        )
        private const val ANSWERED_QUESTIONS_COUNTER_KEY = "answered_questions_counter"
        private const val RATING_DIALOG_SHOW_DATE_KEY = "rating_dialog_show_date"
        private const val FIRST_SESSION_KEY = "first_session"
        private const val FAILED_PAYMENT_STATUS_CODE_KEY = "failed_payment_status_code"
        private const val SHOWN_WELCOME_CARD = "shown_welcome_card%s"
        private const val TRIAL_KEY = "trial"
        private const val HAS_SUCCESSFUL_PAYMENT_KEY = "has_successful_payment"
        private const val SUBSCRIPTION_MANAGER_KEY = "subscription_manager"
        private const val VIDEO_QUALITY = "video_quality"
        private const val VIDEO_DOWNLOAD_QUALITY_KEY = "video_download_quality"
        private const val SPEED_RATE_KEY = "speed_rate"
        private const val SHOULD_SHOW_CONTENT_LANGUAGE_ALERT_KEY = "should_show_content_language_alert"
        private const val ENABLED_DOWNLOAD_ONLY_ON_WIFI = "enabled_download_only_on_wifi"
        private const val ENABLED_VIDEO_AUTO_PLAY = "enabled_video_auto_play"
        private const val EXTRA_SHOW_PREVIOUS_TESTS_KEY = "extra_show_previous_tests"
        private const val USER_UID = "user_uid"
        private const val EXTRA_SHOW_TEST_RESULT_PAGE_KEY = "extra_show_test_result_page"
        private const val SHOW_TRANSCRIPT_INFO_BOX_KEY = "show_transcript_info_box"
        private const val USER_IMAGE_URL = "user_image_url"
        private const val ACCESS_LEVEL_KEY = "access_level"
        private const val ADJUST_CLICK_LABEL_KEY = "param_adjust_click_label"
        private const val ADJUST_NAME_KEY = "param_adjust_name"
        private const val TRACKING_USER_OPT_OUT_FLAG = "%s_tracking_user_opt_out"
        private const val FREE_TRIAL_USER = "free_trial_user_%s"
        /**
         * A two-slot template that takes the uid first and then a flag name such as
         * HAS_SUBSCRIPTION_FLAG.
         */
        private const val SUBSCRIPTION_FLAG = "%s_%s"
        private const val HAS_SUBSCRIPTION_FLAG = "has_subscription"
        private const val HAS_FREE_TRIAL_FLAG = "has_free_trial"
        private const val FIREBASE_CRASHLYTICS_OPT_OUT = "firebase_crashlytics_collection_opt_out_%s"
        private const val CONTENT_LANGUAGE_KEY = "content_language"
        private const val SELECTED_DEVICE_LANGUAGE_KEY = "selected_device_language"
        private const val SUBTITLES_LANGUAGE = "subtitles_language"
        private const val SUBTITLES_ENABLED = "subtitles_enabled"
        private const val NOTE_UDI_KEY = "noteudi"
        private const val SHOW_QOTD_DEEPLINK_KEY = "show_qotd_deeplink"
        private const val QOTD_HAS_BEEN_ANSWERED_FLAG = "user_answered_qotd_%s_date_%s"
        private const val QOTD_NOTIFICATIONS_ENABLED_FLAG = "%s_qotd_notifications_enabled"
        private const val OFFLINE_CONTENT_DELETION_WARNING_DISMISSED =
            "offline_content_deletion_warning_dismissed_for_user%s"
        private const val KEY_APP_INSTANCE_ID = "key_app_instance_id"
        private const val CONSENT_MODE_KEY = "consent_mode"
        private const val CONTENT_CARD_UNVIEWED_COUNT_KEY = "content_card_unviewed_count"
        private const val QBANK_CURRICULUM_ID_KEY = "qbank_curriculum_id%s"
        private const val QBANK_CURRICULUM_NAME_KEY = "qbank_curriculum_name%s"
        private const val PARAM_SELECTED_CATALOG = "param_selected_catalog"
        private const val PARAM_SELECTED_CATEGORY = "param_selected_category"
        private const val PARAM_SELECTED_MISSION = "param_selected_mission"
        private const val PARAM_SELECTED_MISSION_TITLE = "param_selected_mission_title"
        private const val PARAM_SELECTED_MISSION_MAIN_TITLE = "param_selected_mission_main_title"
        private const val WATCHED_VIDEOS_COUNTER_KEY = "watched_videos_counter"
        /**
         * Holds the number of times the rating dialog has been shown, which shouldShowRatingDialog
         * compares against 3.
         */
        private const val RATING_DIALOG_COUNTER_KEY = "third_time_shown_rating"
        private const val USER_CURRICULUM_ID = "is_stored_curriculum%s"
        private const val DEFAULT_BOOK_USER = "default_book_user_%s"
        private const val FIREBASE_TOKEN = "firebaseToken"
        private const val PLEASE_LOGIN_WARNING_DISMISSED = "please_login_warning_dismissed_for_user_%s"
        private const val SUMMARY_NOTE_SEEN_BY_USER_TO_ASSIGNMENT_PREFIX = "is_summary_note_on_for_"
        private const val QUIZ_FOR_PAGE_PREFIX = "is_quiz_on_for_"
        private const val IS_USER_AUTOLOGGED_IN = "is_user_autologged_in"
        private const val APP_VERSION_KEY = "app_version"
        private const val OPEN_LINK_KEY = "open_link"
        /**
         * Filled with the user uid and the day string built in the scanned-pages methods.
         */
        private const val SCANNED_PAGES_COUNTER_KEY = "scanned_pages_counter_user_%s_day_%s"
        private const val SRR_PUSH_NOTIFICATIONS_ENABLED_FLAG = "%s_srr_push_notifications_enabled"
        private const val SRR_EMAIL_NOTIFICATIONS_ENABLED_FLAG = "%s_srr_email_notifications_enabled"
        private const val SHOW_SRR_DEEPLINK_KEY = "show_srr_deeplink"
        private const val USER_ELIGIBILITY = "user_eligibility"
        private const val PARAM_SELECTED_SPACED_REPETITION_TOPIC_ID = "param_selected_spaced_repetition_topic_id"
        private const val SHOULD_RELOAD_ASSIGNMENTS = "shouldReloadAssignments"
        private const val CHECK_OFFLINE = "check_offline"
    }
}
