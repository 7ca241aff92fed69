/*
 * Runs a deferred view job chosen by mode. MODE_PRINTING sends a WebView's content to the print
 * manager as a named job. Any other mode checks whether the soft keyboard seems open over a notes
 * layout and shows or hides the fragment's note editor to match. The two untyped fields carry
 * arguments for the chosen mode and are cast in run. As a Runnable, it runs when posted, for
 * example through View.post.
 */
package app.util2

import android.graphics.Rect
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import de.selvivo.android.app.presentation.videolecture.notes.NotesFragment
import de.selvivo.android.app.presentation.videolecture.notes.NotesLayoutListener

/**
 * any1 is the job name or the NotesFragment, and any2 is the PrintManager or the
 * NotesLayoutListener, depending on mode; a mismatched type throws ClassCastException in run.
 */
class ViewTask(val viewGroup:ViewGroup,
               val any1:Any?,
               val any2:Any,
               val mode:Int) : Runnable {

    override fun run() {
        when (mode) {
            MODE_PRINTING -> {
                with(viewGroup as WebView) {
                    val jobName = any1 as String
                    val printManager = any2 as PrintManager
                    val printAdapter = createPrintDocumentAdapter(jobName)
                    printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
                    Log.d("WebAppInterface", "Started print job $jobName")
                }
            }

            else -> {
                with(viewGroup as RelativeLayout) {
                    val fragment = any1 as NotesFragment
                    val listener = any2 as NotesLayoutListener
                    with(viewTreeObserver) {
                        when {
                            // Once the observer is missing or no longer alive, the listener is
                            // detached instead of measuring.
                            this == null || !isAlive -> {
                                Log.d("NOTES KEYBOARD", "REMOVE")
                                viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                            }

                            else     -> {
                                val r = Rect()
                                getWindowVisibleDisplayFrame(r)
                                // This is the height hidden below the visible frame: a root of
                                // 1920 with a frame bottom of 1100 gives 820, which is above 200,
                                // so the editor shows.
                                val screenHeight = rootView?.height?.minus(r.bottom)

                                screenHeight?.let {
                                    if (it > 200) {
                                        // Keyboard is open
                                        Log.d("NOTES KEYBOARD", "OPEN")
                                        fragment.binding.noteEditorContainer.visibility = View.VISIBLE
                                    } else {
                                        // Keyboard is closed
                                        Log.d("NOTES KEYBOARD", "CLOSE")
                                        fragment.binding.noteEditorContainer.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val MODE_PRINTING = 0
    }
}
