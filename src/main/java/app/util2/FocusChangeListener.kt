/*
 * Handles a view's focus change: MODE_SHOW_KEYBOARD shows the soft keyboard on gaining focus and
 * hides it on losing focus, while any other mode passes the new focus state to SearchActivity.
 */
package app.util2

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.InputMethodManager
import de.selvivo.android.app.presentation.search.SearchActivity

class FocusChangeListener(val target:KeyEvent.Callback, val mode:Int) : OnFocusChangeListener {

	override fun onFocusChange(v:View, hasFocus:Boolean) {
		when (mode) {
			MODE_SHOW_KEYBOARD -> {
				// The target must be a View here, because its context supplies the input method
				// service.
				val imm = (target as View).context
					?.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
				when (hasFocus) {
					true  -> imm.showSoftInput(v, InputMethodManager.SHOW_FORCED)
					false -> imm.hideSoftInputFromWindow(v.windowToken, 0)
				}
			}

			else  -> {
				SearchActivity.onQueryFocusChanged(target as SearchActivity, hasFocus)
			}
		}
	}

	companion object {
		const val MODE_SHOW_KEYBOARD = 0
	}
}
