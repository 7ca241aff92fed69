package de.selvivo.android

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.SyncResult
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import apiserver.ApiStandIn
import de.selvivo.android.app.api.ApiClient
import io.ktor.client.HttpClient
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity
import de.selvivo.android.config.sync.GenericAccountService
import de.selvivo.android.config.sync.SyncService
import de.selvivo.android.hew.R
import java.io.File
import java.net.URL
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

/**
 * The API stand-in on the app's base address, with the seed file's data as changed by [change]; the data partition
 * reports free space, as a device's does (the launcher stops at a "not enough space" dialog under 300 MB). The
 * screens of earlier tests, never destroyed, leave the event bus (a static) that this test starts with. The app of
 * the test before has ended, as its process would: its HTTP client is closed, so what its background work still
 * sends (answered 401 here, for a session this stand-in never gave) tells this test's screens nothing, and the sticky
 * events its answers left waiting for a screen went with its process.
 */
fun serveSeed(change: (String) -> String = { it }): ApiStandIn {
    val app = RuntimeEnvironment.getApplication()
    val client = GlobalContext.get().get<ApiClient>().getHttpClient()
    if (earlierAppClient !== client) earlierAppClient?.close()
    earlierAppClient = client
    val bus = EventBus.getDefault()
    (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>).keys
        .filter { (it is Activity && it.application !== app) || (it is Fragment && it.activity?.application !== app) }.forEach { bus.unregister(it) }
    bus.removeAllStickyEvents()
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 200_000, 200_000, 200_000)
    val file = File.createTempFile("seed", ".json").apply { writeText(change(File("tools/seed.json").readText())); deleteOnExit() }
    return ApiStandIn.start(file.toPath(), app.getString(R.string.api_base_url))
}

/** The HTTP client of the app that serveSeed last served. */
private var earlierAppClient: HttpClient? = null

/**
 * The API stand-in serving the seed as [change] makes it, with the seed's user logged in, for the length of one test
 * (`@get:Rule`); it comes before the test's own `@Before`.
 */
class SeededUser(private val change: (String) -> String = { it }) : ExternalResource() {
    lateinit var server: ApiStandIn

    override fun before() {
        stopEndlessAnimations()
        server = serveSeed(change)
        logInSeedUser()
    }

    override fun after() {
        server.stop()
    }
}

/**
 * The next activity the app starts, once it has started one. The main Looper's clock runs a second a turn, so
 * the API client's retries of a 5xx answer (3, 6 and 9 s apart, on the main thread) come within the wait.
 */
fun nextStartedActivity(): Intent {
    val app = RuntimeEnvironment.getApplication()
    val deadline = System.currentTimeMillis() + 30_000
    while (shadowOf(app).peekNextStartedActivity() == null) {
        check(System.currentTimeMillis() < deadline) { "the app started no activity" }
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
    return shadowOf(app).nextStartedActivity
}

/** The activity of [intent], which must be of [type], created and shown. */
fun <T : Activity> launchStarted(intent: Intent, type: Class<T>): T {
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Runs the main Looper until [done] holds, letting the API stand-in answer on its own thread. */
fun runMainUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** Logs the seed's user in through the app's repository, as the log-in screen does. */
fun logInSeedUser() {
    onMain {
        GlobalContext.get().get<UserRepository>().requestAuthorization(
            mapOf("username" to "anna.berg@example.org", "password" to "anna-1234"), "login.json"
        )
    }
}

/** The texts a Compose node shows: its text, editable text and content description. */
fun composeTexts(node: SemanticsNode): List<String> =
    (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }

/**
 * The tap of the shown Compose node under [root] that shows [text] (else ignoring case: a button shows it in capitals),
 * its own or its nearest parent's; null when no node shows the text, and a tap that does nothing when none takes it.
 */
fun composeTap(root: View, text: String): (() -> Unit)? {
    fun find(node: SemanticsNode, ignoreCase: Boolean): SemanticsNode? =
        if (composeTexts(node).any { it.equals(text, ignoreCase) }) node
        else node.children.firstNotNullOfOrNull { find(it, ignoreCase) }
    // A node that shows the text as it is written comes first (a button's capitals beside the same words).
    val roots = composeRoots(root).map { it.semanticsOwner.unmergedRootSemanticsNode }
    var node: SemanticsNode? = roots.firstNotNullOfOrNull { find(it, false) } ?: roots.firstNotNullOfOrNull { find(it, true) } ?: return null
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    val onClick = node?.config?.getOrNull(SemanticsActions.OnClick)?.action ?: return {}
    return { onClick.invoke() }
}

/**
 * The web view on [screen], laid out as the next frame would lay it out (a Compose screen makes its web view as it is
 * measured); null while there is none.
 */
fun webViewOn(screen: View): WebView? {
    composeRoots(screen)
    fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    return find(screen)
}

/** The shown Compose hosts under [view], laid out as the next frame would lay them out. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun composeRoots(view: View): List<ViewRootForTest> = when {
    !view.isShown -> emptyList()
    view is ViewRootForTest -> listOf(view.apply { measureAndLayoutForTest() })
    view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/** Types [text] into the shown Compose text field under [root] that shows [label] (its label or its text); false when none does. */
fun composeType(root: View, label: String, text: String): Boolean {
    fun texts(node: SemanticsNode): List<String> = composeTexts(node) + node.children.flatMap { texts(it) }
    fun find(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsActions.SetText) != null && texts(node).any { it.equals(label, ignoreCase = true) }) node
        else node.children.firstNotNullOfOrNull { find(it) }
    val node = composeRoots(root).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) } ?: return false
    node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    return true
}

/** Taps the Compose node under [root] that shows [text], as a user would. */
fun clickComposeText(root: View, text: String) {
    (composeTap(root, text) ?: throw AssertionError("no \"$text\" on the screen")).invoke()
}

/**
 * Compose's endless animations (a popup menu's watch over where its anchor is on the screen) end at their first
 * frame, as Compose's own test rule has them: in Robolectric's frames such a loop never gives the main thread back.
 */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
fun stopEndlessAnimations() {
    androidx.compose.ui.platform.WindowRecomposerPolicy.setFactory { view ->
        view.createLifecycleAwareWindowRecomposer(object : androidx.compose.ui.platform.InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R =
                throw kotlinx.coroutines.CancellationException("an endless animation")
        })
    }
}

/**
 * The windows the app shows besides its screens and dialogs: Compose's popups (a dropdown menu) and popup windows (a
 * text field's dropdown), newest first.
 */
fun popupWindows(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    @Suppress("UNCHECKED_CAST")
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    return views.filter { it.javaClass.name.startsWith("androidx.compose.ui.window.") || it.javaClass.name == "android.widget.PopupWindow\$PopupDecorView" }.reversed()
}

/** The first list row (a RecyclerView's child) below [parent] that shows [text] as one of its texts. */
fun rowShowing(parent: View, text: String): View? =
    if (parent !is ViewGroup) null
    else (0 until parent.childCount).map { parent.getChildAt(it) }.firstNotNullOfOrNull { child ->
        if (parent is RecyclerView && shownTexts(child).any { it.trim() == text }) child else rowShowing(child, text)
    }

/** The course page's own list of lectures or courses (the questions tab's panel above it holds a list of the same id). */
fun courseList(page: Activity): RecyclerView =
    page.findViewById<ViewGroup>(R.id.content).let { content -> (0 until content.childCount).map { content.getChildAt(it) } }
        .first { it.id == R.id.course_list_recycler } as RecyclerView

/** Lecture 1011's screen (course 101) with its quiz page open, once the page shows [text]. */
fun lectureQuizPage(text: String): VideoLectureActivity {
    val lecture = Robolectric.buildActivity(VideoLectureActivity::class.java,
        Intent().putExtra("arg_lecture_uid", "l_1011").putExtra("arg_course_uid", "101")).setup().get()
    runMainUntil { rowShowing(lecture.window.decorView, "Quiz player")?.let { "2 questions" in shownTexts(it) } == true }
    rowShowing(lecture.window.decorView, "Quiz player")!!.performClick()
    runMainUntil { text in shownTexts(lecture.window.decorView) }
    return lecture
}

/** The next activity the app starts, past the system's own requests (home asks for the notifications permission). */
fun nextStartedScreen(): Intent = generateSequence { nextStartedActivity() }.first { it.component != null }

/** The texts of the shown text views under [view], in tree order. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** A device's download manager: mounted external storage with free space, and the system's downloads app, enabled. */
fun installDownloadManager() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200_000, 200_000, 200_000)
    val downloads = "com.android.providers.downloads"
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
        packageName = downloads
        applicationInfo = ApplicationInfo().apply { packageName = downloads; enabled = true }
    })
}

/**
 * The system download manager's work for each download not yet done: its address fetched into its destination,
 * the download marked successful and its completion broadcast. Answers the addresses fetched.
 */
fun completeDownloads(): List<String> {
    val app = RuntimeEnvironment.getApplication()
    val manager = app.getSystemService(DownloadManager::class.java)
    val ids = manager.query(DownloadManager.Query()).use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) else null }.toList()
    }
    return ids.mapNotNull { id ->
        val request = shadowOf(shadowOf(manager).getRequest(id) ?: return@mapNotNull null)
        if (request.status == DownloadManager.STATUS_SUCCESSFUL || request.status == DownloadManager.STATUS_FAILED) return@mapNotNull null
        request.destination?.path?.let { File(it).apply { parentFile?.mkdirs() }.writeBytes(URL(request.uri.toString()).readBytes()) }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.packageName))
        request.uri.toString()
    }
}

/**
 * The system's sync framework: when the app has requested syncs of its user's sync account since the last call, one
 * runs through the app's sync adapter (the manifest's SyncService) with the last request's extras. Answers the data
 * type synced, or null.
 */
fun runRequestedSync(): String? {
    val account = GenericAccountService.createAccount(SelvivoApplication.instance.getCurrentUser()?.username)
    val authority = "de.selvivo.android.hew.provider"
    val status = ShadowContentResolver.getStatus(account, authority, false)?.takeIf { it.syncRequests > 0 } ?: return null
    status.syncRequests = 0
    SyncService.adapter(RuntimeEnvironment.getApplication()).onPerformSync(account, status.syncExtras, authority, null, SyncResult())
    return status.syncExtras.getString("syncDataType")
}

/** A device's camera app, which the app may use (the user allowed the camera). */
fun installCamera() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    // FileProvider keeps each authority's roots in a static cache, which Robolectric keeps from an earlier test's app.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    val camera = ComponentName("com.android.camera", "com.android.camera.Camera")
    shadowOf(app.packageManager).addActivityIfNotPresent(camera)
    shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
}

/** The camera app's answer to [request] from [activity]: [photo] written where the app asked, and RESULT_OK. */
fun takePhoto(activity: Activity, request: Intent, photo: ByteArray) {
    val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
    activity.contentResolver.openOutputStream(output)!!.use { it.write(photo) }
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
}
