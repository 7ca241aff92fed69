package runnables

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Run shortly after a note editor is shown: focuses the editor, which scrolls it into view, and
 * opens the keyboard for it. The callers pass mode 3 (the note editor).
 */
class ScrollRunnable(private val view: View, private val mode: Int, private val fragment: Fragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
