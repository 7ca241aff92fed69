package de.selvivo.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiStandIn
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

/**
 * README's start command (not a test: surefire's default includes leave it out; -Dtest=StartApp runs it).
 * Starts the API stand-in with the seed file, lets Robolectric create the app from the manifest, starts the
 * launcher activity (or -Dstart.activity with -Dstart.extras) as `am start` would, follows the activities it
 * starts, and prints what the screen shows; then writes target/screen.png.
 *
 * -Dstart.seed=path        seed file of the API stand-in (default tools/seed.json)
 * -Dstart.activity=FQCN    the activity to start (default: the manifest's MAIN/LAUNCHER one)
 * -Dstart.extras=k=v,...   string extras; k:z=true, k:i=5, k:l=5 for boolean, int and long ones (am's --ez, --ei, --el)
 * -Dstart.wait=ms          how long the app runs before the screen is read (default 3000)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app: Application = RuntimeEnvironment.getApplication()
        val seed = System.getProperty("start.seed").orEmpty().ifBlank { "tools/seed.json" }
        val baseUrl = app.getString(R.string.api_base_url)
        val server = ApiStandIn.start(Paths.get(seed), baseUrl)
        // Robolectric's data partition reports no free space; a device has some (the launcher wants 300 MB).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 200_000, 200_000, 200_000)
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

            var activity = launch(intent, if (named.isNotBlank()) "activity" else "launcher") ?: return
            val wait = System.getProperty("start.wait").orEmpty().ifBlank { "3000" }.toLong()
            val end = System.currentTimeMillis() + wait
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // What the app started since, as the system would start it (an activity out of the build ends it).
                val next = shadowOf(app).nextStartedActivity ?: continue
                if (next.component == null) {
                    println("start: the app asks another app for $next")
                    continue
                }
                println("start: the app starts ${next.component!!.className}")
                activity = launch(next, "activity") ?: return
            }

            println("screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
            printTexts(activity.window.decorView, "  ")
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
                println("  dialog:")
                printTexts(it.window!!.decorView, "    ")
            }
            ShadowToast.getTextOfLatestToast()?.let { println("  toast: \"$it\"") }
            writePng(activity.window.decorView, File("target/screen.png"))
        } finally {
            server.stop()
        }
    }

    /** The activity of the intent, created and shown; null (with a message) when its class is not in the build. */
    private fun launch(intent: Intent, role: String): Activity? {
        val name = intent.component!!.className
        val cls = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("$role $name is not in the build yet")
            return null
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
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

    /** Each visible TextView (Buttons too) in tree order: its view id name and its text (or [hint]). */
    private fun printTexts(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty()
            val shown = if (text.isEmpty() && !view.hint.isNullOrEmpty()) "[${view.hint}]" else "\"$text\""
            if (text.isNotEmpty() || !view.hint.isNullOrEmpty()) println("$indent${idName(view)}: $shown")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "-" else try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            "#" + Integer.toHexString(view.id)
        }

    /** The window drawn on a Bitmap by Robolectric's native graphics, as a PNG. */
    private fun writePng(root: View, file: File) {
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("start: wrote ${file.path} (${root.width}x${root.height})")
        } catch (e: Throwable) {
            println("start: no PNG, the window can't be drawn here: $e")
        }
    }
}
