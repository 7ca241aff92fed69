/*
 * Starts authentication from the soft keyboard when the action id is IME_NULL or the
 * authentication button's id, calling the activity's login with a null argument.
 */
package de.selvivo.android.module.authentication

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import de.selvivo.android.hew.R

class EditorActionListener(private val activity: AuthenticationActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_NULL || actionId == R.id.authentication_button) {
            activity.authenticateUser(null)
            return true
        }
        // Returning false for other actions lets the editor's default handling run.
        return false
    }
}
