/*
 * Robolectric tests of AppPreferences over the application's default shared preferences. They
 * cover the content language getter and setter, how initContentLanguage picks and then keeps a
 * device language, and which user's subscription flag is read. The store is emptied before each
 * test, and the JVM default locale that several tests change is put back after each one.
 */
package app.core2

import android.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    private val deviceLocale = Locale.getDefault()
    private lateinit var prefs: AppPreferences

    @Before
    fun setUp() {
        // The application's start has already run initContentLanguage on this store: each test starts from an empty one.
        val shared = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // commit writes at once, so the store is already empty when AppPreferences is built on it.
        shared.edit().clear().commit()
        prefs = AppPreferences(shared)
    }

    @After
    fun tearDown() {
        // Locale.setDefault changes the whole JVM, so without this a later test would start in
        // GERMANY, FRANCE or ENGLISH.
        Locale.setDefault(deviceLocale)
    }

    @Test
    fun contentLanguageDefaultsToTheAppsDefaultLanguageLabel() {
        assertEquals("en", prefs.getContentLanguage())
        prefs.setContentLanguage("de")
        assertEquals("de", prefs.getContentLanguage())
    }

    @Test
    fun initContentLanguageStoresAnOfferedDeviceLanguage() {
        Locale.setDefault(Locale.GERMANY)
        prefs.initContentLanguage()
        assertEquals("de", prefs.selectedDeviceLanguage)
    }

    @Test
    fun initContentLanguageFallsBackToTheFirstOfferedLanguage() {
        Locale.setDefault(Locale.FRANCE)
        prefs.initContentLanguage()
        // French is not among the offered languages, so "en" is stored instead.
        assertEquals("en", prefs.selectedDeviceLanguage)
    }

    @Test
    fun initContentLanguageKeepsTheFirstStoredLanguage() {
        Locale.setDefault(Locale.GERMANY)
        prefs.initContentLanguage()
        // The second call, with English as the locale, leaves the stored "de" in place.
        Locale.setDefault(Locale.ENGLISH)
        prefs.initContentLanguage()
        assertEquals("de", prefs.selectedDeviceLanguage)
    }

    @Test
    fun freeTrialOrSubscriptionIsReadForTheStoredUser() {
        prefs.setUserUid("42")
        // The flag is stored per uid: true for "7" does not count while "42" is the stored user.
        prefs.setUserHasSubscription("7", true)
        assertFalse(prefs.hasFreeTrialOrSubscription())
        prefs.setUserHasSubscription("42", true)
        assertTrue(prefs.hasFreeTrialOrSubscription())
    }
}
