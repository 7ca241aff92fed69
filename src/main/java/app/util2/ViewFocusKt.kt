/*
 * Attaches a listener that shows the keyboard on focus and hides it on blur.
 */
package app.util2

import android.view.View

fun View.setFocusChanged() {
    onFocusChangeListener = FocusChangeListener(this, FocusChangeListener.MODE_SHOW_KEYBOARD)
}
