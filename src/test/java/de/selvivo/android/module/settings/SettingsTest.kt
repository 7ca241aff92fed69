/*
 * Checks the settings screen of a seeded user by building SettingsActivity under Robolectric and
 * driving its one SettingsFragment's preferences by key. Each preference is exercised by calling
 * its change or click listener directly. The test then looks at what followed: a repository or
 * AppPreferences read through Koin's GlobalContext, the next started activity's intent, a toast,
 * or what a newly built screen shows. The fragment is built lazily on first use, inside the test,
 * after the seed rule has run.
 */
package de.selvivo.android.module.settings

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import app.core2.AppPreferences
import de.selvivo.android.SeededUser
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.presentation.home.SettingsActivity
import de.selvivo.android.hew.R
import de.selvivo.android.module.authentication.logout.LogoutActivity
import de.selvivo.android.launchStarted
import de.selvivo.android.nextStartedActivity
import de.selvivo.android.onMain
import de.selvivo.android.runMainUntil
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/** The settings screen (home's More, then settings) and what its preferences do. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val seed = SeededUser()

    /**
     * Builds a new activity on every call and runs setup() through to resumed. single() throws
     * unless exactly one fragment is attached, and the cast then assumes it is the settings
     * fragment.
     */
    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().supportFragmentManager.fragments.single() as SettingsFragment

    private val settings: SettingsFragment by lazy { open() }

    /**
     * Calls the change listener the way the screen would, skipping the Preference's own handling,
     * so the library stores no new value on this path and anything that persists comes from the
     * listener. The listener's Boolean result is returned, but no caller checks it. A missing key
     * or listener fails at !!.
     */
    private fun change(key: String, value: Any) = settings.findPreference<Preference>(key)!!.let { it.onPreferenceChangeListener!!.onPreferenceChange(it, value) }

    private fun click(key: String) = settings.findPreference<Preference>(key)!!.let { it.onPreferenceClickListener!!.onPreferenceClick(it) }

    @Test
    fun theSettingsShowTheUserAndKeepTheEmailNotificationSettingAtTheStandIn() {
        assertEquals("anna.berg@example.org", settings.findPreference<Preference>("user_logged_in_as")!!.summary)
        val notifications = GlobalContext.get().get<NotificationsRepository>()
        assertEquals(true, onMain { notifications.areNotificationsEnabled() }.getOrNull())

        change("enabled_srr_email_notifications", false)
        // The repository is read again until it gives false, rather than once, since the change
        // need not have landed when the listener returns.
        runMainUntil { onMain { notifications.areNotificationsEnabled() }.getOrNull() == false }
    }

    @Test
    fun aReportedBugReachesTheStandInAndTheTermsOpenTheirPageAtTheLearningSite() {
        click("button_report_bug")
        val feedback = launchStarted(nextStartedActivity(), SettingsContainerActivity::class.java)
        assertTrue(feedback.supportFragmentManager.findFragmentByTag("feedback") is FeedbackFragment)
        // Sent on Wi-Fi, the report reaches the stand-in.
        val connectivity = feedback.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        feedback.findViewById<EditText>(R.id.edit_text_feedback).setText("The app language resets after a restart.")
        feedback.findViewById<View>(R.id.action_feedback).performClick()
        runMainUntil { ShadowToast.getTextOfLatestToast() == feedback.getString(R.string.message_feedback_action_successful) }
        // On mobile data it is sent too.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        // Clears the Wi-Fi report's toast, so the wait below can only end on a toast from the
        // mobile-data report.
        ShadowToast.reset()
        feedback.findViewById<EditText>(R.id.edit_text_feedback).setText("Subtitles stay on after I turn them off.")
        feedback.findViewById<View>(R.id.action_feedback).performClick()
        runMainUntil { ShadowToast.getTextOfLatestToast() == feedback.getString(R.string.message_feedback_action_successful) }

        click("button_terms_and_conditions")
        val terms = nextStartedActivity()
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        val page = terms.getStringExtra(WebViewActivity.IntentBuilder.EXTRA_REQUESTED_URL)!!
        // The page must equal web_base_url followed directly by "terms-of-use", with no separator
        // added between them.
        assertEquals(settings.getString(R.string.web_base_url) + "terms-of-use", page)
        // The page the web view shows, from the API stand-in (fetched here: Robolectric's web view loads nothing).
        assertTrue(URL(page).readText().contains("<h1>Terms of use</h1>"))
    }

    @Test
    fun theUsageTrackingSwitchShowsWhetherTheUserTracksAndKeepsTheChoice() {
        assertFalse(settings.findPreference<SwitchPreference>("enabled_tracking")!!.isChecked)
        change("enabled_tracking", true)
        // open() builds a second screen, so a checked switch there shows the choice was kept, not
        // only set on the first screen's preference object.
        assertTrue(open().findPreference<SwitchPreference>("enabled_tracking")!!.isChecked)
    }

    @Test
    fun theVideoDownloadQualityOffersItsQualitiesAndKeepsTheChosenOne() {
        val quality = settings.findPreference<ListPreference>("switch_video_download_quality")!!
        assertEquals("SD", quality.summary)
        settings.onDisplayPreferenceDialog(quality)
        runMainUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.count == 2 }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Position 1 is the second row: the summary turns to its label "HD" while AppPreferences
        // keeps the entry value "hd", so the label and the stored value differ in case.
        runMainUntil { quality.summary == "HD" }
        assertEquals("hd", GlobalContext.get().get<AppPreferences>().getVideoDownloadQuality())
    }

    @Test
    fun logOutOpensTheLogOutScreen() {
        click("user_logout")
        // Only the started intent's target class is checked; LogoutActivity itself is not launched
        // here.
        assertEquals(LogoutActivity::class.java.name, nextStartedActivity().component!!.className)
    }
}
