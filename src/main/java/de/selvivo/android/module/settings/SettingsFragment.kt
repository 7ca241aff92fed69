/*
 * Builds the settings screen from an XML preference resource and connects each entry to stored
 * preferences, view models and helper actions. onCreate loads the preference tree and keeps two
 * preferences in fields. onResume then registers LiveData observers, requests subscription plans,
 * fills summaries and checked states from AppPreferences, attaches change and click listeners, and
 * removes several entries from their categories. User changes go through the on...Changed
 * handlers, which write the new value to AppPreferences and, for notification settings and the
 * content language, pass it on to SettingsViewModel.
 */
package de.selvivo.android.module.settings

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.yariksoffice.lingver.Lingver
import app.core2.AnalyticsTracker
import app.core2.AppPreferences
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.download.OfflineContentManager
import de.selvivo.android.app.presentation.billing.plans.SubscriptionPlansViewModel
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity
import de.selvivo.android.utils.security.DeviceFingerprintManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import download.DownloadManager2

/**
 * All wiring happens in onResume, so summaries, checked states and listeners are applied again
 * every time the fragment comes back to the foreground.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Koin resolves these lazily, on first access, so none of them is looked up before onCreate or
     * onResume uses them.
     */
    private val offlineContentManager by inject<OfflineContentManager>()
    private val preferences by inject<AppPreferences>()
    private val trackingManager by inject<AnalyticsTracker>()
    private val supportHelper by inject<DownloadManager2>()
    private val deviceFingerprintManager by inject<DeviceFingerprintManager>()
    /**
     * Both view models are scoped to this fragment, so the restore state and content language data
     * survive configuration changes together with it.
     */
    private val subscriptionPlansViewModel by viewModel<SubscriptionPlansViewModel>()
    private val settingsViewModel by viewModel<SettingsViewModel>()
    /**
     * Filled in onCreate and read in onResume and by the settings observer; stays null if the XML
     * has no preference with that key.
     */
    private var emailNotificationPreference: SwitchPreference? = null
    private var contentLanguagePreference: ListPreference? = null
    /**
     * Lazy because requireActivity only succeeds once the fragment is attached; the first click or
     * language change creates the helper.
     */
    private val feedbackHelper by lazy { FeedbackHelper(requireActivity()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addPreferencesFromResource(R.xml.preferences_settings)
        // The casts throw ClassCastException if these keys exist but hold another preference type;
        // a missing key just gives null.
        emailNotificationPreference =
            findPreference<Preference>("enabled_srr_email_notifications") as SwitchPreference?
        contentLanguagePreference = findPreference<Preference>("switch_content_language") as ListPreference?
    }

    // The preferences are added in onCreate.
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    override fun onResume() {
        super.onResume()

        // The host activity must be a RequestedOrientationActivity, otherwise this cast throws
        // before any observer is registered.
        val baseActivity = requireActivity() as RequestedOrientationActivity

        // Plan lists produced after loadSubscriptionPlans further down are handed back to the view
        // model for processing.
        subscriptionPlansViewModel.plansStateFlow.observe(
            viewLifecycleOwner,
            Observer { list ->
                subscriptionPlansViewModel.handlePlans(list)
            })
        // The state is nullable, so the else branch covers null as well as any state not listed,
        // and in each of those cases closes the loading indicator.
        subscriptionPlansViewModel.restoreSubscriptionState.observe(
            viewLifecycleOwner,
            Observer { state: SubscriptionPlansViewModel.RestoreSubscriptionState? ->
                when (state) {
                    SubscriptionPlansViewModel.RestoreSubscriptionState.LOADING -> baseActivity.showLoading()
                    // After a successful restore, the plans are reloaded once the user confirms
                    // the dialog, so the subscription section reflects the restored purchase.
                    SubscriptionPlansViewModel.RestoreSubscriptionState.SUCCESS -> baseActivity.showSubscriptionSuccessDialog {
                        subscriptionPlansViewModel.loadSubscriptionPlans()
                    }
                    // The error dialog's action starts the restore again through the same handler
                    // as the restore button.
                    SubscriptionPlansViewModel.RestoreSubscriptionState.ERROR -> baseActivity.showSubscriptionFailDialog {
                        onRestorePurchasesClicked()
                    }
                    SubscriptionPlansViewModel.RestoreSubscriptionState.NO_PURCHASES -> baseActivity.showRestorePurchasesDialog {
                        subscriptionPlansViewModel.loadSubscriptionPlans()
                    }
                    SubscriptionPlansViewModel.RestoreSubscriptionState.NO_PURCHASES_CURRENT_USER -> baseActivity.showAlreadyOwnedDialog {
                        subscriptionPlansViewModel.loadSubscriptionPlans()
                    }
                    else -> baseActivity.dismissLoading()
                }
            })
        subscriptionPlansViewModel.getDeepLinkEvent()
            .observe(viewLifecycleOwner, Observer { s: String? ->
                preferenceManager.findPreference<Preference>("button_deep_link_google_play")
            })
        // Keeps the e-mail switch in line with the value the view model reports, for example after
        // getEmailNotificationSettings further down fetches it.
        settingsViewModel.getChangedFlag().observe(
            viewLifecycleOwner,
            Observer { changedFlag: Boolean ->
                emailNotificationPreference?.setChecked(changedFlag)
            })

        settingsViewModel.getContentLanguages().observe(
            viewLifecycleOwner,
            Observer { contentLanguages ->
                val availableLanguages = contentLanguages.available
                val selectedLanguage = contentLanguages.selected
                // Only index 0 of this array is used: it is the value that stands for the default
                // language.
                val contentLanguageDefaultCodes =
                    resources.getStringArray(R.array.languages_values)
                val contentLanguageDefaultNames: Array<CharSequence> =
                    arrayOf(getString(R.string.label_default_language))

                //Set Default Content Language Entity Value
                val codes = Array(1) {
                    contentLanguageDefaultCodes[it]
                }

                //Set Default Content Language Entity Name
                val names = Array(1) {
                    contentLanguageDefaultNames[it]
                }

                // Until the full list is built, the preference offers just the default entry, and
                // its summary is the default label followed by the summary text.
                contentLanguagePreference?.apply {
                    entryValues = codes
                    entries = names

                    summary = "${names[0]}${getString(R.string.content_language_summary_text)}".trimIndent()
                }

                // An update that arrives while the fragment is not resumed leaves the list with
                // only the default entry.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    contentLanguagePreference?.apply {
                        // Slot 0 is reserved for the default entry, so both arrays are one longer
                        // than the language list; with two available languages each array has
                        // three slots.
                        val entries: Array<CharSequence?> = arrayOfNulls(availableLanguages.size + 1)
                        val values: Array<CharSequence?> = arrayOfNulls(availableLanguages.size + 1)
                        entries[0] = getString(R.string.label_default_language)
                        values[0] = contentLanguageDefaultCodes[0]

                        for(i in availableLanguages.indices) {
                            entries[i + 1] = availableLanguages[i].name
                            values[i + 1] = availableLanguages[i].code
                            // When the selected code matches, its name becomes the summary and is
                            // also stored as the content language name in AppPreferences.
                            if(availableLanguages[i].code == selectedLanguage) {
                                summary = """
                        ${availableLanguages[i].name}
                        
                        ${getString(R.string.content_language_summary_text)}
                        """.trimIndent()

                                preferences.setContentLanguage(availableLanguages[i].name)
                            }
                        }

                        // The value is set before the entry arrays are replaced; if the selected
                        // code is not in the list, no entry shows as chosen.
                        value = selectedLanguage
                        entryValues = values
                        setEntries(entries)
                        setOnPreferenceChangeListener { preference, selectedValue ->
                            val index = availableLanguages.indexOfFirst { it.code == selectedValue }
                            var languageName = contentLanguageDefaultNames[0]
                            if(index != -1) languageName = availableLanguages[index].name

                            summary = """
                        $languageName
                        ${getString(R.string.content_language_summary_text)}
                        """.trimIndent()
                            // Returning true lets the ListPreference store the value too; setting
                            // it here first updates the shown selection right away.
                            value = selectedValue as String
                            settingsViewModel.setContentLanguage(selectedValue)
                            true
                        }
                    }
                }
            }
        )
        // Requests the plans on every resume; the result arrives through the plansStateFlow
        // observer above.
        subscriptionPlansViewModel.loadSubscriptionPlans()
        findPreference<Preference>("app_version")?.apply {
            summary = "29.11.1"
            // Inside these nested apply blocks, summary and the click listener belong to the
            // innermost preference, while findPreference is the fragment's lookup.
            findPreference<Preference>("firebase_token")?.apply {
                summary = preferences.getFirebaseTokenOrDefault()

                // The token entry is taken out of the about category right after its summary and
                // copy-on-click action are set.
                val category = findPreference<Preference>("about") as PreferenceCategory?
                category?.removePreference(this)
                setOnPreferenceClickListener {
                    requireContext().copyTextToClipboard(preferences.getFirebaseTokenOrDefault())
                    true
                }
            }
            findPreference<Preference>("device_fingerprint")?.apply {
                // The fingerprint is read once and captured, so a click copies the same value that
                // the summary shows.
                val deviceHash = deviceFingerprintManager.fingerprint
                summary = deviceHash

                val category = findPreference<Preference>("about") as PreferenceCategory?
                category?.removePreference(this)
                setOnPreferenceClickListener {
                    requireContext().copyTextToClipboard(deviceHash)
                    true
                }
            }

            // The content language entry is removed from the user category, while the observer
            // above can still update the preference object.
            val category = findPreference<Preference>("user") as PreferenceCategory?
            contentLanguagePreference?.let { category?.removePreference(it) }

            preferenceManager.findPreference<Preference>("button_terms_and_conditions")?.setOnPreferenceClickListener {
                onTermsClicked()
                true
            }

            preferenceManager.findPreference<Preference>("button_data_privacy_policy")?.setOnPreferenceClickListener {
                onDataPrivacyClicked()
                true
            }

            preferenceManager.findPreference<Preference>("button_data_imprint")?.setOnPreferenceClickListener {
                onImprintClicked()
                true
            }

            preferenceManager.findPreference<Preference>("button_legal_terms_and_conditions")?.setOnPreferenceClickListener {
                onTermsClicked()
                true
            }

            // If this switch is missing, the return leaves onResume, and none of the settings
            // below are set up.
            val downloadOnlyInWifi =
                findPreference<Preference>("enabled_download_only_on_wifi") as SwitchPreference? ?: return
            downloadOnlyInWifi.setOnPreferenceChangeListener { preference, newValue ->
                val isOnlyOnWiFi = newValue.toString()

                preferences.setDownloadOnlyOnWifi(isOnlyOnWiFi.toBoolean())

                // Runs in the fragment's lifecycleScope, so the check is cancelled if the fragment
                // is destroyed; the switch itself is passed along to the manager.
                lifecycleScope.launch {
                    offlineContentManager.hasActiveDownloads(requireContext(), downloadOnlyInWifi)
                }

                true
            }
            // setChecked does not call the change listener, so restoring the stored value here
            // does not write it back or start the download check.
            downloadOnlyInWifi.setChecked(preferences.isDownloadOnlyOnWifi())

            val autoPlayPreference =
                findPreference<Preference>("enabled_video_auto_play") as SwitchPreference? ?: return
            val isPlay = preferences.isVideoAutoPlayEnabled()
            autoPlayPreference.setChecked(isPlay)

            val switchVideoQualityPreference =
                findPreference<Preference>("switch_video_download_quality") as ListPreference?

            val selectedVideoDownloadQuality = preferences.getVideoDownloadQuality()

            if (switchVideoQualityPreference != null) {
                switchVideoQualityPreference.value = selectedVideoDownloadQuality
                // entry is the label that matches the value just set, or null if the stored
                // quality is not among the entry values.
                switchVideoQualityPreference.summary = switchVideoQualityPreference.entry
                switchVideoQualityPreference.setOnPreferenceChangeListener { _, newValue ->
                    onDownloadQualityChanged(switchVideoQualityPreference, newValue)
                    true
                }
            }

            val switchWelcomeCardPreference = findPreference<Preference>("enabled_welcome_card") as SwitchPreference?

            val isShowcase =
                preferences.isShownWelcomeCard(preferences.nonNullUserUid)
            if (switchWelcomeCardPreference != null) {
                // The switch shows the opposite of the stored flag: a stored "shown" value of true
                // leaves it unchecked.
                switchWelcomeCardPreference.setChecked(!isShowcase)

                switchWelcomeCardPreference.setOnPreferenceChangeListener { _, newValue ->
                    onWelcomeCardChanged(switchWelcomeCardPreference, newValue)
                    true
                }
            }

            val welcomeCardCategory = findPreference<Preference>("settings") as PreferenceCategory?

            if (welcomeCardCategory != null) {
                // The welcome card switch is configured and then removed from the settings
                // category.
                switchWelcomeCardPreference?.let {
                    welcomeCardCategory.removePreference(it)
                }
            }

            val languagePreference = findPreference<Preference>("switch_language") as ListPreference?
            val devicePreferredLanguage = preferences.selectedDeviceLanguage

            if (languagePreference != null) {
                languagePreference.apply {
                    value = devicePreferredLanguage
                    summary = entry
                    setOnPreferenceChangeListener { _, newValue ->
                        onLanguageChanged(languagePreference, newValue)
                        true
                    }

                    val languagesSize = resources.getStringArray(R.array.languages).size

                    // With at most one app language in the resource array, there is nothing to
                    // switch between, so the entry is removed from the user category.
                    if (languagesSize <= 1) {
                        val userCategory = findPreference<Preference>("user") as PreferenceCategory?
                        userCategory?.removePreference(languagePreference)
                    }
                }
            }

            preferenceManager.findPreference<Preference>("button_feedback")?.setOnPreferenceClickListener {
                onFeedbackB2BClicked()
                true
            }

            preferenceManager.findPreference<Preference>("button_report_bug")?.setOnPreferenceClickListener {
                onReportBugClicked()
                true
            }

            val feedbackForumPreference = preferenceManager.findPreference<Preference>("button_feedback_forum")
            feedbackForumPreference?.setOnPreferenceClickListener {
                onFeedbackForumClicked()
                true
            }

            preferenceManager.findPreference<Preference>("button_rate")?.setOnPreferenceClickListener {
                onSupportClicked()
                true
            }

            // The forum entry gets its click listener but is then removed from the support
            // category whenever both exist.
            val feedbackCategory = findPreference<Preference>("support") as PreferenceCategory?
            if (feedbackCategory != null && feedbackForumPreference != null) {
                feedbackCategory.removePreference(feedbackForumPreference)
            }

            preferenceManager.findPreference<Preference>("user_logout")?.let { logoutPreference ->
                logoutPreference.setOnPreferenceClickListener {
                    onLogoutClicked(logoutPreference)
                    true
                }
            }

            // The kill session entry is always removed from the user category when the XML
            // contains it.
            preferenceManager.findPreference<Preference>("kill_session")?.let { killSessionPreference ->
                val userCategory = findPreference<Preference>("user") as PreferenceCategory?
                userCategory?.removePreference(killSessionPreference)
            }

            preferenceManager.findPreference<Preference>("button_restore_purchases")?.let { buttonPreference ->
                val subscriptionCategory = findPreference<Preference>("subscriptions") as PreferenceCategory?
                if (preferences.hasFreeTrialOrSubscription()) {
                    subscriptionCategory?.removePreference(buttonPreference)
                }
                else if (subscriptionCategory != null) {
                    subscriptionCategory.addPreference(buttonPreference)
                    buttonPreference.setOnPreferenceClickListener {
                        onRestorePurchasesClicked()
                        true
                    }
                }
            }
            findPreference<Preference>("user_logged_in_as")?.let { preference ->
                preference.isEnabled = false
                // The entry is disabled so it only shows who is logged in; with no current user
                // the summary is empty.
                val name = SelvivoApplication.instance.getCurrentUser()?.username ?: ""
                preference.summary = name
            }

            (findPreference<Preference>("enabled_qotd_notifications") as SwitchPreference?)?.let { switchPreference ->
                switchPreference.setOnPreferenceChangeListener { preference, newValue ->
                    onQotdNotificationsChanged(newValue)
                    true
                }
                switchPreference.setChecked(preferences.isQotdNotificationsEnabled())
            }

            (findPreference<Preference>("enabled_srr_push_notifications") as SwitchPreference?)?.let { switchPreference ->
                switchPreference.setOnPreferenceChangeListener { preference, newValue ->
                    onPeldaToChanged(newValue)
                    true
                }
                // The push notification state is read from AppPreferences, which onPeldaToChanged
                // updates together with the view model.
                switchPreference.setChecked(preferences.isSrrPushNotificationsEnabled)
            }

            emailNotificationPreference?.apply {

                setOnPreferenceChangeListener { _, newValue ->
                    onEmailNotificationChanged(newValue)
                    true
                }

                setChecked(preferences.isSrrEmailNotificationsEnabled)
                // Asks the view model for the server-side value, which later arrives through the
                // getChangedFlag observer and may change the switch again.
                settingsViewModel.getEmailNotificationSettings()
            }

            val trackingPreference = findPreference<Preference>("enabled_tracking") as SwitchPreference?
            val userId = SelvivoApplication.instance.getCurrentUser()?.uId

            // Without a non-empty user id, the tracking switch gets neither a listener nor a
            // stored state, because opt-out is stored per user id.
            if ((userId !== null) && userId.isNotEmpty()) {

                if (trackingPreference != null) {
                    trackingPreference.setOnPreferenceChangeListener { _, newValue ->
                        onTrackingConsentChanged(userId, newValue)
                        true
                    }
                    // Checked means tracking is allowed, so an opted-out user sees it unchecked.
                    trackingPreference.setChecked(!preferences.isTrackingUserOptedOut((userId)))
                }
            }

            (findPreference<Preference>("switch_consent_mode") as SwitchPreference?)?.let { switchPreference ->
                switchPreference.setOnPreferenceChangeListener { preference, newValue ->
                    trackingManager.setConsent(newValue.toString() == "true")
                    true
                }
                switchPreference.setChecked(preferences.hasConsentMode())
            }

            (findPreference<Preference>("enabled_crash_reporting_user_id") as SwitchPreference?)?.let { switchPreference ->
                switchPreference.setOnPreferenceChangeListener { preference, newValue ->
                    onCrashReportingChanged(newValue)
                    true
                }

                val isCrashReportsUserIdEnabled =
                    preferences.isCrashlyticsCollectionOptedOut()
                // Logs the stored flag under the "http" tag before showing it.
                Log.d("http", "isCrashReportsUserIdEnabled:$isCrashReportsUserIdEnabled")
                switchPreference.setChecked(isCrashReportsUserIdEnabled)
            }
        }
    }

    /**
     * Nothing is inflated here; the five items must already be in the menu, because a missing one
     * makes findItem return null and the access throws.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.action_search).isVisible = false
        menu.findItem(R.id.action_save_offline).isVisible = false
        menu.findItem(R.id.bookmark_icon_view).isVisible = false
        menu.findItem(R.id.action_course_information).isVisible = false
        menu.findItem(R.id.action_download_pdf).isVisible = false
    }

    /**
     * The entry is disabled after logout starts so it cannot be tapped a second time.
     */
    fun onLogoutClicked(preference: Preference) {
        feedbackHelper.logout(false)
        preference.isEnabled = false
    }

    fun onCrashReportingChanged(o: Any) {
        // Like the other switch handlers, any value whose text isn't "true" counts as off.
        when (o.toString()) {
            "true" -> {
                // On opt-in, collection is turned on, the non-null user uid is attached as the
                // user id, and the choice is saved.
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                val userId = preferences.nonNullUserUid
                FirebaseCrashlytics.getInstance().setUserId(userId)
                preferences.enableCrashlyticsCollection()
            }
            else -> {
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
                preferences.disableCrashlyticsCollection()
            }
        }
    }

    /**
     * The user id passed in keys the stored opt-in or opt-out, so each user's choice is kept
     * apart.
     */
    private fun onTrackingConsentChanged(statsKey: String, o: Any) {
        when (o.toString()) {
            "true" -> {
                trackingManager.enableAnalytics()
                preferences.optInTracking(statsKey)
            }
            else -> {
                trackingManager.disableAnalytics()
                preferences.optOutTracking(statsKey)
            }
        }
    }

    /**
     * Both branches store the flag locally first and then send the same value to the view model.
     */
    fun onEmailNotificationChanged(o: Any) {
        when (o.toString()) {
            "true" -> {
                preferences.setSrrEmailNotificationsEnabled(true)
                settingsViewModel.setEmailNotificationSettings(true)
            }
            else -> {
                preferences.setSrrEmailNotificationsEnabled(false)
                settingsViewModel.setEmailNotificationSettings(false)
            }
        }
    }

    fun onRestorePurchasesClicked() {
        subscriptionPlansViewModel.restorePurchases()
    }

    /**
     * Turning on calls the view model before storing the flag; turning off stores the flag first.
     */
    fun onQotdNotificationsChanged(o: Any) {
        when (o.toString()) {
            "true" -> {
                settingsViewModel.enableQoTDNotificationSettings()
                preferences.setQotdNotificationsEnabled(true)
            }
            else -> {
                preferences.setQotdNotificationsEnabled(false)
                settingsViewModel.disableQoTDNotificationSettings()
            }
        }
    }

    /**
     * Handles the push notification switch, keeping AppPreferences and the view model in step.
     */
    fun onPeldaToChanged(o: Any) {
        when (o.toString()) {
            "true" -> {
                preferences.setSrrPushNotificationsEnabled(true)
                settingsViewModel.enablePeldaToNotificationSettings()
            }
            else -> {
                preferences.setSrrPushNotificationsEnabled(false)
                settingsViewModel.disablePeldaToNotificationSettings()
            }
        }
    }

    /**
     * ListPreference gives its new value as a String; any other type would make this cast throw.
     */
    fun onDownloadQualityChanged(preference: ListPreference, o: Any) {
        preferences.setVideoDownloadQuality(o as String)

        preference.value = o
        // The summary is read after the value is set, so it shows the label of the new quality.
        preference.summary = preference.entry
    }

    private fun onTermsClicked() {
        // The page path comes from a string resource appended to the learning site's address.
        openWebView(getString(R.string.web_base_url) + getString(R.string.company_term_of_use))
    }

    private fun onDataPrivacyClicked() {
        openWebView(getString(R.string.web_base_url) + getString(R.string.company_data_privacy))
    }

    private fun onImprintClicked() {
        openWebView(getString(R.string.web_base_url) + getString(R.string.company_imprint))
    }

    /**
     * Every legal page opens in the in-app web view with the app name as its title.
     */
    private fun openWebView(url: String) {
        startActivity(
            WebViewActivity.IntentBuilder.createIntent(
                requireActivity(),
                url,
                getString(R.string.app_name)
            )
        )
    }

    /**
     * The key string passed to the feedback helper picks which feedback view opens.
     */
    fun onFeedbackB2BClicked() {
        val context = context
        feedbackHelper.openFeedback(context, "feedback_b2b")
    }

    fun onReportBugClicked() {
        val context = context
        feedbackHelper.openFeedback(context, "report_bug_view")
    }

    fun onFeedbackForumClicked() {
        val context = context
        feedbackHelper.openFeedback(context, "feedback_forum")
    }

    /**
     * Opens the rating flow through the download manager's openRating method.
     */
    fun onSupportClicked() {
        supportHelper.openRating(requireContext())
    }

    fun onLanguageChanged(preference: ListPreference, o: Any) {
        // Setting the value before reading entry makes the summary show the new language's label.
        preference.value = o as String
        preference.summary = preference.entry
        preferences.setSelectedDeviceLanguage(o)

        // Reads the language back from AppPreferences and hands it to Lingver only if it is not
        // null.
        preferences.selectedDeviceLanguage?.let { language ->
            //Set default device language
            Lingver.getInstance().setLocale(requireContext(), language)
        }

        // Called after the locale change so the helper can pick up the new language.
        feedbackHelper.refresh()
    }

    private fun onWelcomeCardChanged(preference: SwitchPreference, o: Any) {
        // Stores the inverse of the switch value, so turning the card on records it as not yet
        // shown and onResume then shows the switch checked again.
        preferences.setShownWelcomeCard(
            preferences.nonNullUserUid,
            !(o as Boolean)
        )

        preference.setChecked(o)
    }
}
