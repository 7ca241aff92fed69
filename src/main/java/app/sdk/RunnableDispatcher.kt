/*
 * Runs one of three actions chosen by kind, casting payload to the type that action expects; any
 * kind other than 0 or 1 takes the last branch.
 */
package app.sdk

import com.braze.ui.BrazeFeedFragment

class RunnableDispatcher(val payload: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> com.google.firebase.installations.c_2.c(payload as com.google.firebase.installations.c_2?)
            1 -> (payload as Function0<*>).invoke()
            else -> BrazeFeedFragment.S(payload as BrazeFeedFragment?)
        }
    }
}
