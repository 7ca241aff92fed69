/*
 * Feeds RemoteMessages built from bundles to FirebasePushMessagingService, which Robolectric
 * creates. It then checks what reaches the shadowed NotificationManager, which screen a
 * notification's tap starts and where a new push token ends up. The SeededUser rule runs around
 * every test.
 */
package de.selvivo.android

import android.app.Notification
import android.app.NotificationManager
import androidx.core.os.bundleOf
import app.core2.AppPreferences
import com.google.firebase.messaging.Constants.MessageNotificationKeys
import com.google.firebase.messaging.RemoteMessage
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.module.autologin.AutoLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages as FCM hands them to the app's messaging service, and the device's push token. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    @get:Rule
    val seed = SeededUser()

    /**
     * Lazy, so the service is created inside the test, after the rule's setup has run.
     */
    private val service by lazy { Robolectric.buildService(FirebasePushMessagingService::class.java).create().get() }

    /**
     * Every notification posted so far in this test.
     */
    private fun shown() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aMessageWithANotificationShowsItAndItsTapOpensTheAppWithTheMessagesData() {
        service.onMessageReceived(RemoteMessage(bundleOf("deeplink.entity" to "qotd")))
        // Without ENABLE_NOTIFICATION the message carries only data, so nothing is shown.
        assertTrue(shown().isEmpty())

        // ENABLE_NOTIFICATION "1" marks the bundle as carrying a notification, whose title and
        // body are the TITLE and BODY entries.
        service.onMessageReceived(RemoteMessage(bundleOf(MessageNotificationKeys.ENABLE_NOTIFICATION to "1",
            MessageNotificationKeys.TITLE to "Question of the day", MessageNotificationKeys.BODY to "A new question waits.", "deeplink.entity" to "qotd")))
        val notification = shown().single()
        assertEquals("Question of the day", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The body is read from EXTRA_BIG_TEXT, so the notification shows it in big text style.
        assertEquals("A new question waits.", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())

        // Fires the tap's PendingIntent; Robolectric records the activity it starts.
        notification.contentIntent.send()
        val opened = nextStartedScreen()
        // The tap opens AutoLoginActivity, which receives the deeplink entity as an extra.
        assertEquals(AutoLoginActivity::class.java.name, opened.component!!.className)
        assertEquals("qotd", opened.getStringExtra("deeplink.entity"))
    }

    @Test
    fun aSecondMessageBeforeTheTapHasTheTapOpenTheAppWithTheSecondMessagesData() {
        for (entity in listOf("qotd", "lecture")) service.onMessageReceived(RemoteMessage(bundleOf(MessageNotificationKeys.ENABLE_NOTIFICATION to "1",
            MessageNotificationKeys.TITLE to "News", MessageNotificationKeys.BODY to "Something new waits.", "deeplink.entity" to entity)))
        // single() shows the second message replaced the first rather than adding a notification.
        // The "lecture" extra shows the tap's intent now carries the newer data.
        shown().single().contentIntent.send()
        assertEquals("lecture", nextStartedScreen().getStringExtra("deeplink.entity"))
    }

    @Test
    fun aNewTokenIsRegisteredForTheUserAtTheStandInAndKept() {
        service.onNewToken("device-token-1")
        val api = GlobalContext.get().get<ApiClient>()
        // Registration happens off the test's thread: the main looper is run until the user.json
        // answer from the ApiClient contains the token.
        runMainUntil { (onMain { api.get<String>(ApiPaths.buildUrl("user.json")) } as? ApiResult.Success<*>)?.data.toString().contains("device-token-1") }
        // The token is also kept in the preferences.
        assertEquals("device-token-1", GlobalContext.get().get<AppPreferences>().getFirebaseTokenOrDefault())
    }
}
