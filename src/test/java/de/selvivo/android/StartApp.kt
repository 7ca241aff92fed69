package de.selvivo.android

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.Menu
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.WorkManagerInitializer
import apiserver.ApiStandIn
import com.google.firebase.messaging.Constants
import com.google.firebase.messaging.RemoteMessage
import de.selvivo.android.hew.R
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

/**
 * README's start command (not a test: surefire's default includes leave it out; -Dtest=StartApp runs it).
 * Starts the API stand-in with the seed file, lets Robolectric create the app from the manifest, starts the
 * launcher activity (or -Dstart.activity with -Dstart.extras) as `am start` would (with the process lifecycle that
 * the merged manifest's startup provider attaches on a device), follows the activities it
 * starts and the ones that finish, runs the steps a user takes, and prints what the screen shows; then writes
 * target/screen.png.
 *
 * -Dstart.seed=path        seed file of the API stand-in (default tools/seed.json)
 * -Dstart.activity=FQCN    the activity to start (default: the manifest's MAIN/LAUNCHER one)
 * -Dstart.extras=k=v,...   string extras; k:z=true, k:i=5, k:l=5 for boolean, int and long ones (am's --ez, --ei, --el)
 * -Dstart.qualifiers=q     the device (Robolectric's resource qualifiers; default a phone, w360dp-h640dp-xhdpi), e.g. a
 *                          tablet held landscape: w1280dp-h800dp-land-xhdpi
 * -Dstart.wait=ms          how long the app runs before the steps, or before the screen is read (default 3000)
 * -Dstart.steps=s;s;...    steps run in order, each followed by the app running (-Dstart.stepwait=ms, default 1500):
 *                          type:<view id name>=<text> (type:dialog=<text>: the showing dialog's text field),
 *                          click:<view id name>, click:"<visible text>" (a view, a list
 *                          row, a tab, a Compose node, an item of a showing popup menu), menu:<menu item id name>,
 *                          back, wait:<ms>,
 *                          dialog:<button text>, network:off|wifi|mobile (the device's network changes, with the
 *                          system's connectivity broadcast), home or home:<ms> (the home button: the app runs in the
 *                          background for the step wait or <ms>, then the launcher brings it back); a step that finds
 *                          nothing ends the run with a message
 * -Dstart.camera=path      the device has a camera app (the user allows the camera): asked for a photo, it takes this
 *                          image file
 * -Dstart.push=k=v,...     after the first wait, a push message comes in, handed to the app's messaging service as
 *                          FCM hands it: title and body make its notification (without either, a data message: none),
 *                          the other pairs are its data; the step notification taps the newest notification,
 *                          notification:<action title> or notification:<n> one of its actions (the player's play, pause
 *                          and close)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    private lateinit var app: Application

    /** The started activities, the one on screen last (the task's back stack). */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val activity: Activity get() = stack.last().get()

    /** -Dstart.camera: the image that the camera app takes, if the device has one. */
    private val camera = System.getProperty("start.camera").orEmpty().ifBlank { null }?.let { File(it) }

    /** A step that found nothing: its message ends the run. */
    private class StepFailed(message: String) : Exception(message)

    @Test
    fun start() {
        System.getProperty("start.qualifiers").orEmpty().ifBlank { null }?.let { RuntimeEnvironment.setQualifiers(it) }
        app = RuntimeEnvironment.getApplication()
        val seed = System.getProperty("start.seed").orEmpty().ifBlank { "tools/seed.json" }
        val baseUrl = app.getString(R.string.api_base_url)
        val server = ApiStandIn.start(Paths.get(seed), baseUrl)
        stopEndlessAnimations()
        // Robolectric's data partition reports no free space; a device has some (the launcher wants 300 MB).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 200_000, 200_000, 200_000)
        installDownloadManager()
        installStartupProvider()
        if (camera != null) installCamera()
        println("start: app ${app.javaClass.name}, API stand-in on $baseUrl, seed $seed")
        try {
            val named = System.getProperty("start.activity").orEmpty()
            val intent = if (named.isNotBlank()) {
                Intent().setClassName(app.packageName, named)
            } else {
                app.packageManager.getLaunchIntentForPackage(app.packageName)
                    ?: return println("start: the manifest names no MAIN/LAUNCHER activity")
            }
            extras(System.getProperty("start.extras").orEmpty(), intent)
            println("start: am start -n ${app.packageName}/${intent.component!!.className}")

            if (!launch(intent, if (named.isNotBlank()) "activity" else "launcher")) return
            if (!settle(System.getProperty("start.wait").orEmpty().ifBlank { "3000" }.toLong())) return
            System.getProperty("start.push").orEmpty().ifBlank { null }?.let { push(it) }
            val stepWait = System.getProperty("start.stepwait").orEmpty().ifBlank { "1500" }.toLong()
            for (step in System.getProperty("start.steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
                println("step: $step")
                try {
                    if (!settle(step(step, stepWait))) return
                } catch (e: StepFailed) {
                    println("step: ${e.message}; the run ends here")
                    break
                }
            }
            printScreen()
        } finally {
            server.stop()
        }
    }

    /** Runs one step; answers how long the app then runs. */
    private fun step(step: String, stepWait: Long): Long {
        val (verb, arg) = step.split(":", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
        when (verb) {
            "type" -> {
                val (name, text) = arg.split("=", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" } }
                // The date picker that shows: type:date=2027-01-20.
                (dialog() as? android.app.DatePickerDialog)?.takeIf { name == "date" }?.let { picker ->
                    java.time.LocalDate.parse(text).let { picker.updateDate(it.year, it.monthValue - 1, it.dayOfMonth) }
                    return stepWait
                }
                // type:dialog=<text>: the showing dialog's text field, which has no id (a new bookmark list's name).
                val field = (if (name == "dialog") dialog()?.window?.decorView?.let { editField(it) } else find(name) ?: findHidden(name)) as? TextView
                if (field == null) {
                    // A Compose text field, by its label.
                    if (listOfNotNull(dialog()?.window?.decorView, activity.window.decorView).none { composeType(it, name, text) }) throw StepFailed("no text field $name on the screen")
                    return stepWait
                }
                field.requestFocus()
                field.text = text
            }
            "submit" -> ((find(arg) ?: throw StepFailed("no text field $arg on the screen")) as TextView).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            "click" -> tap(arg)
            "menu" -> menu(arg)
            "back" -> dialog()?.onBackPressed() ?: activity.onBackPressed()
            "start" -> {
                // am start while the app runs: start:<activity> [key=value,...], extras as -Dstart.extras.
                val (name, given) = arg.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                val intent = Intent().setClassName(app.packageName, name)
                extras(given, intent)
                if (!launch(intent, "activity")) throw StepFailed("no activity $name in the build")
            }
            "notification" -> {
                val all = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                val shown = all.lastOrNull() ?: throw StepFailed("no notification is showing")
                if (arg.isEmpty()) return stepWait.also { shown.contentIntent.send() }
                // notification:<action title> (the newest notification's that has it) or notification:<n> (the newest's n-th).
                val action = all.reversed().firstNotNullOfOrNull { n -> n.actions?.firstOrNull { it.title.toString().equals(arg, ignoreCase = true) } }
                    ?: arg.toIntOrNull()?.let { shown.actions?.getOrNull(it - 1) } ?: throw StepFailed("no notification shows an action \"$arg\"")
                println("start: tapped the notification's action \"${action.title}\"")
                action.actionIntent.send()
            }
            "network" -> {
                // The device's network becomes this one (none for off) and the system says so, as a phone does.
                val type = mapOf("off" to null, "wifi" to ConnectivityManager.TYPE_WIFI, "mobile" to ConnectivityManager.TYPE_MOBILE)
                if (arg !in type) throw StepFailed("network takes off, wifi or mobile, not \"$arg\"")
                val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
                connectivity.setActiveNetworkInfo(type[arg]?.let { ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED) })
                connectivity.networkCallbacks.forEach { if (arg == "off") it.onLost(ShadowNetwork.newInstance(1)) else it.onAvailable(ShadowNetwork.newInstance(1)) }
                app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            }
            "home" -> {
                // The home button: the screen stops and the app runs in the background (home:<ms>, else the step
                // wait); then the launcher's icon brings its task back to the front, as it was.
                stack.last().pause().stop().saveInstanceState(Bundle())
                settle(arg.toLongOrNull() ?: stepWait)
                println("start: home: the app was in the background (process ${ProcessLifecycleOwner.get().lifecycle.currentState}); the launcher brings it back")
                stack.last().restart().resume()
            }
            "wait" -> return arg.toLongOrNull() ?: throw StepFailed("wait takes milliseconds, not \"$arg\"")
            "dialog" -> {
                val dialog = dialog() ?: throw StepFailed("no dialog is showing")
                val button = findText(dialog.window!!.decorView, arg) ?: throw StepFailed("the dialog has no \"$arg\"")
                clickRow(button)
            }
            else -> throw StepFailed("unknown step \"$step\" (type:, submit:, click:, menu:, back, wait:, dialog:, start:, notification, notification:, network:, home)")
        }
        return stepWait
    }

    /** click:<view id name> or click:"<visible text>": a view, a list row, a tab, or a Compose node. */
    private fun tap(arg: String) {
        val text = arg.removeSurrounding("\"").takeIf { arg.length > 1 && arg.startsWith("\"") && arg.endsWith("\"") }
        if (text == null) {
            val view = find(arg) ?: findHidden(arg) ?: throw StepFailed("no view $arg on the screen")
            return clickRow(view)
        }
        popupMenu()?.let { popup ->
            val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }
                .firstOrNull { it.isVisible && it.title.toString().equals(text, ignoreCase = true) }
            if (item != null) {
                popup.dismiss()
                shadowOf(popup).onMenuItemClickListener?.onMenuItemClick(item)
                return
            }
        }
        val root = dialog()?.window?.decorView ?: activity.window.decorView
        findText(root, text)?.let { return clickRow(it) }
        (popupWindows() + root).firstNotNullOfOrNull { composeTap(it, text) }?.let { return it.invoke() }
        throw StepFailed("no \"$text\" on the screen")
    }

    /** -Dstart.push: the message as FCM hands it to the messaging service; prints the notifications that then show. */
    private fun push(pairs: String) {
        val message = Bundle()
        for ((key, value) in pairs.split(",").filter { "=" in it }.map { it.split("=", limit = 2).let { p -> p[0].trim() to p[1] } }) {
            message.putString(mapOf("title" to Constants.MessageNotificationKeys.TITLE, "body" to Constants.MessageNotificationKeys.BODY)[key] ?: key, value)
            // Only a title or a body makes a notification message; the other pairs alone make a data message.
            if (key == "title" || key == "body") message.putString(Constants.MessageNotificationKeys.ENABLE_NOTIFICATION, "1")
        }
        println("start: a push message comes in: $pairs")
        Robolectric.buildService(FirebasePushMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(message))
        for (shown in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
            println("start: notification \"${shown.extras.getCharSequence(Notification.EXTRA_TITLE)}\": ${shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)}")
        }
    }

    /**
     * The startup provider that the app's merged manifest has from lifecycle-process and work-runtime (this build's
     * manifest is the app's alone): as on a device, it attaches the process lifecycle, which AppLifecycleObserver
     * observes, to the activities, and sets up WorkManager.
     */
    private fun installStartupProvider() {
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            packageName = app.packageName
            name = InitializationProvider::class.java.name
            authority = "${app.packageName}.androidx-startup"
            metaData = Bundle().apply { listOf(ProcessLifecycleInitializer::class.java, WorkManagerInitializer::class.java).forEach { putString(it.name, "androidx.startup") } }
        })
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    /** Taps the view, or the nearest one above it that takes a tap: a clickable view, or a row of a list. */
    private fun clickRow(target: View) {
        var view: View? = target
        while (view != null) {
            val parent = view.parent
            // A disabled view takes the touch and does nothing, as on a device.
            if (!view.isEnabled && (view.isClickable || view.hasOnClickListeners())) return println("step: ${idName(view)} is disabled; the tap does nothing")
            // A row's own click listener takes the tap before its list does, as on a device.
            if (view.hasOnClickListeners()) {
                view.performClick()
                return
            }
            if (parent is AbsListView) {
                val position = parent.getPositionForView(view)
                parent.performItemClick(view, position, parent.getItemIdAtPosition(position))
                return
            }
            if (view.isClickable || view.hasOnClickListeners() || parent is RecyclerView) {
                view.performClick()
                return
            }
            view = parent as? View
        }
        throw StepFailed("nothing takes a tap at ${idName(target)}")
    }

    /** menu:<menu item id name>: the item of a toolbar's menu, or of the activity's options menu. */
    private fun menu(name: String) {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        if (id == 0) throw StepFailed("no menu item id $name")
        fun toolbars(view: View): List<Menu> = when (view) {
            is androidx.appcompat.widget.Toolbar -> listOf(view.menu)
            is android.widget.Toolbar -> listOf(view.menu)
            is ViewGroup -> (0 until view.childCount).flatMap { toolbars(view.getChildAt(it)) }
            else -> emptyList()
        }
        toolbars(activity.window.decorView).firstOrNull { it.findItem(id)?.isVisible == true }?.let {
            it.performIdentifierAction(id, 0)
            return
        }
        val options = PopupMenu(activity, activity.window.decorView).menu
        activity.onCreateOptionsMenu(options)
        activity.onPrepareOptionsMenu(options)
        val item = options.findItem(id)?.takeIf { it.isVisible } ?: throw StepFailed("the screen's menu has no $name")
        activity.onOptionsItemSelected(item)
    }

    /** The showing popup menu (a row's or a button's menu), if any. */
    private fun popupMenu(): android.widget.PopupMenu? =
        ShadowPopupMenu.getLatestPopupMenu()?.takeIf { shadowOf(it).isShowing }

    /** The showing dialog, if any: the last one shown that still shows (a date picker's closes over its form's). */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The shown view whose id name is [name]: in the showing dialog first, then on the screen. */
    private fun find(name: String): View? =
        listOfNotNull(dialog()?.window?.decorView, activity.window.decorView).firstNotNullOfOrNull { find(it, name) }

    /**
     * The view whose id name is [name] on the screen though not shown: an editor that the screen shows only while a
     * soft keyboard is open (the notes and discussion editors), which Robolectric never opens.
     */
    private fun findHidden(name: String): View? =
        find(activity.window.decorView, name, shownOnly = false)?.also { println("step: $name is not shown (the screen shows it with a soft keyboard); used as it is") }

    /** The first text field under [view]. */
    private fun editField(view: View): EditText? =
        view as? EditText ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editField(group.getChildAt(it)) } }

    private fun find(view: View, name: String, shownOnly: Boolean = true): View? {
        if (shownOnly && !view.isShown) return null
        if (view.id != View.NO_ID && idName(view) == name) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), name, shownOnly)?.let { return it }
        return null
    }

    /**
     * The bottom navigation item described so (a tab comes before a card's title of the same words), else the shown
     * text view whose text is [text] (ignoring case), else the shown view described so (an icon with no label), else
     * the first text view that holds the text.
     */
    private fun findText(root: View, text: String): View? {
        val shown = mutableListOf<TextView>()
        var described: View? = null
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.toString().contains(text, ignoreCase = true)) shown += view
            if (described == null && view.contentDescription?.toString().equals(text, ignoreCase = true)) described = view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return (described as? com.google.android.material.navigation.NavigationBarItemView)
            ?: shown.firstOrNull { it.text.toString().trim().equals(text, ignoreCase = true) } ?: described ?: shown.firstOrNull()
    }

    /**
     * Runs the app for [ms]: the main looper, the activities it starts (as the system would start them; one out of
     * the build ends the run) and the ones that finish (the one below comes back). False when the run ends.
     */
    private fun settle(ms: Long): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOutCompose(activity.window.decorView)
            completeDownloads().forEach { println("start: the system's download manager fetched $it") }
            runRequestedSync()?.let { println("start: the system ran the app's requested sync of $it") }
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component == null) {
                println("start: the app asks another app for $next")
                if (next.action == MediaStore.ACTION_IMAGE_CAPTURE && camera != null) {
                    takePhoto(activity, next, camera.readBytes())
                    println("start: the camera app took ${camera.path}")
                }
            } else if (next != null) {
                println("start: the app starts ${next.component!!.className}")
                if (!launch(next, "activity")) return false
            } else if (activity.isFinishing && stack.size > 1) {
                val done = stack.removeAt(stack.size - 1)
                done.pause().stop().destroy()
                println("start: ${done.get().javaClass.name} finished; back to ${activity.javaClass.name}")
                try {
                    shadowOf(activity).receiveResult(done.get().intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
                } catch (e: RuntimeException) {
                    // it was not started for a result
                }
                stack.last().restart().resume().windowFocusChanged(true)
            }
        }
        return true
    }

    /** Lays out the Compose views under [view], as a device's frame does (Robolectric's frames leave them unmeasured). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun layOutCompose(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOutCompose(view.getChildAt(i))
    }

    /** Prints what the screen shows, and writes it as target/screen.png. */
    private fun printScreen() {
        println("screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        printTexts(activity.window.decorView, "  ")
        dialog()?.let {
            println("  dialog:")
            printTexts(it.window!!.decorView, "    ")
        }
        // A popup menu shows in a popup window too; it is printed below, by its items.
        popupWindows().filter { popupMenu() == null || !it.javaClass.name.startsWith("android.widget.") }.forEach {
            println("  popup:")
            printTexts(it, "    ")
        }
        popupMenu()?.let { popup ->
            println("  popup menu:")
            for (i in 0 until popup.menu.size()) popup.menu.getItem(i).takeIf { it.isVisible }?.let { println("    \"${it.title}\"") }
        }
        ShadowToast.getTextOfLatestToast()?.let { println("  toast: \"$it\"") }
        writePng(activity.window.decorView, File("target/screen.png"))
    }

    /**
     * The activity of the intent, created and shown over the one before (which stops, or goes when it is
     * finishing or the intent clears the task); false (with a message) when its class is not in the build.
     */
    private fun launch(intent: Intent, role: String): Boolean {
        val name = intent.component!!.className
        val cls = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("$role $name is not in the build yet")
            return false
        }
        val clearTask = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        // CLEAR_TOP finishes the activities above the one of this class already open; SINGLE_TOP then hands it the intent.
        stack.lastOrNull { it.get().javaClass == cls && !it.get().isFinishing }
            ?.takeIf { intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || (singleTop && it === stack.last()) }?.let { open ->
                val resumed = open === stack.last()
                while (stack.last() !== open) stack.removeAt(stack.size - 1).pause().stop().destroy()
                if (!singleTop) return@let stack.remove(open).also { open.pause().stop().destroy() }
                if (resumed) open.pause().newIntent(intent).resume() else open.newIntent(intent).restart().resume()
                println("start: $name was open; it comes back with the intent (onNewIntent)")
                shadowOf(Looper.getMainLooper()).idle()
                return true
            }
        for (below in stack.toList()) {
            val belowActivity = below.get()
            if (clearTask || belowActivity.isFinishing) {
                stack.remove(below)
                below.pause().stop().destroy()
            } else if (below === stack.last()) {
                below.pause().stop()
            }
        }
        // The screen on top has the window focus, as a device's window manager gives it (a text field's dropdown shows
        // only in a focused window).
        stack += Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    /** -Dstart.extras: key=value pairs, comma-separated; key:z, key:i, key:l give boolean, int, long extras. */
    private fun extras(spec: String, intent: Intent) {
        for (pair in spec.split(",").filter { it.isNotBlank() }) {
            val (key, value) = pair.split("=", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" } }
            when {
                key.endsWith(":z") -> intent.putExtra(key.dropLast(2), value.toBoolean())
                key.endsWith(":i") -> intent.putExtra(key.dropLast(2), value.toInt())
                key.endsWith(":l") -> intent.putExtra(key.dropLast(2), value.toLong())
                else -> intent.putExtra(key.removeSuffix(":s"), value)
            }
        }
    }

    /**
     * Each visible TextView (Buttons too; not under a fully transparent view) in tree order: its view id name and its
     * text (or [hint]), and each tappable view's {content description}; a list's rows
     * on the screen each under "row N"; a web view's address; a Compose view's nodes with their text, content
     * description and test tag.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun printTexts(view: View, indent: String) {
        if (!view.isShown || view.alpha == 0f) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty()
            val shown = if (text.isEmpty() && !view.hint.isNullOrEmpty()) "[${view.hint}]" else "\"$text\""
            if (text.isNotEmpty() || !view.hint.isNullOrEmpty()) println("$indent${idName(view)}: $shown")
            if (view is android.widget.CompoundButton) println("$indent${idName(view)}: ${if (view.isChecked) "[on]" else "[off]"}")
        } else if (view.isClickable && !view.contentDescription.isNullOrEmpty()) {
            // The framework's own descriptions ("Navigate up") come with bidi marks around them: left out.
            println("$indent${idName(view)}: {${view.contentDescription.toString().replace(Regex("[\u200E\u200F]"), "")}}")
        }
        if (view is WebView) println("$indent${idName(view)}: web page ${view.url ?: shadowOf(view).lastLoadedUrl}")
        if (view is ViewRootForTest) printNodes(view.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode, indent)
        if (view !is ViewGroup) return
        val list = view is RecyclerView || view is AbsListView
        if (list) println("$indent${idName(view)}: list")
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (list && child.isShown) println("$indent  row ${i + 1}:")
            printTexts(child, if (list) "$indent    " else indent)
        }
    }

    private fun printNodes(node: SemanticsNode, indent: String) {
        val tag = node.config.getOrNull(SemanticsProperties.TestTag)
        val texts = composeTexts(node)
        if (texts.isNotEmpty()) println("$indent${tag ?: "compose"}: ${texts.joinToString(" | ") { "\"$it\"" }}")
        node.children.forEach { printNodes(it, indent) }
    }

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "-" else if (view.id ushr 24 == 0) "#${view.id}" else try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            "#" + Integer.toHexString(view.id)
        }

    /** The window drawn on a Bitmap by Robolectric's native graphics, as a PNG. */
    private fun writePng(root: View, file: File) {
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            // The popup windows over it (a text field's dropdown), each where it shows.
            for (popup in popupWindows().reversed()) {
                val params = popup.layoutParams as android.view.WindowManager.LayoutParams
                canvas.save()
                canvas.translate(params.x.toFloat(), params.y.toFloat())
                popup.draw(canvas)
                canvas.restore()
            }
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("start: wrote ${file.path} (${root.width}x${root.height})")
        } catch (e: Throwable) {
            println("start: no PNG, the window can't be drawn here: $e")
        }
    }
}
