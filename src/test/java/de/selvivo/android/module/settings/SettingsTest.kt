package de.selvivo.android.module.settings

import androidx.preference.Preference
import de.selvivo.android.SeededUser
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.presentation.home.SettingsActivity
import de.selvivo.android.module.authentication.logout.LogoutActivity
import de.selvivo.android.launchStarted
import de.selvivo.android.nextStartedActivity
import de.selvivo.android.onMain
import de.selvivo.android.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The settings screen (home's More, then settings) and what its preferences do. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val seed = SeededUser()

    private val settings: SettingsFragment by lazy {
        Robolectric.buildActivity(SettingsActivity::class.java).setup().get().supportFragmentManager.fragments.single() as SettingsFragment
    }

    private fun change(key: String, value: Any) = settings.findPreference<Preference>(key)!!.let { it.onPreferenceChangeListener!!.onPreferenceChange(it, value) }

    private fun click(key: String) = settings.findPreference<Preference>(key)!!.let { it.onPreferenceClickListener!!.onPreferenceClick(it) }

    @Test
    fun theSettingsShowTheUserAndKeepTheEmailNotificationSettingAtTheStandIn() {
        assertEquals("anna.berg@example.org", settings.findPreference<Preference>("user_logged_in_as")!!.summary)
        val notifications = GlobalContext.get().get<NotificationsRepository>()
        assertEquals(true, onMain { notifications.areNotificationsEnabled() }.getOrNull())

        change("enabled_srr_email_notifications", false)
        runMainUntil { onMain { notifications.areNotificationsEnabled() }.getOrNull() == false }
    }

    @Test
    fun reportABugOpensTheFeedbackScreenAndTheTermsOpenTheirPage() {
        click("button_report_bug")
        val feedback = launchStarted(nextStartedActivity(), SettingsContainerActivity::class.java)
        assertTrue(feedback.supportFragmentManager.findFragmentByTag("feedback") is FeedbackFragment)

        click("button_terms_and_conditions")
        val terms = nextStartedActivity()
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertEquals("https://learning.example/terms-of-use", terms.getStringExtra(WebViewActivity.IntentBuilder.EXTRA_REQUESTED_URL))
    }

    @Test
    fun logOutOpensTheLogOutScreen() {
        click("user_logout")
        assertEquals(LogoutActivity::class.java.name, nextStartedActivity().component!!.className)
    }
}
