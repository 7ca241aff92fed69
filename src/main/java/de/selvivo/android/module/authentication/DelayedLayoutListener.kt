/*
 * On every global layout pass, this schedules the activity's keyboard-opening handling for this
 * view to run 100 milliseconds later on the current thread's looper.
 */
package de.selvivo.android.module.authentication

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver

class DelayedLayoutListener(private val view: View, private val activity: AuthenticationActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        Handler().postDelayed({ AuthenticationActivity.manageSmartPhoneKeyboardOpening(view, activity) }, 100L)
    }
}
