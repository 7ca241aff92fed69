package de.selvivo.android.module.settings

import android.content.Context
import androidx.fragment.app.FragmentActivity
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * The settings screen's helper for feedback, logout and refresh, written from its callers (the class is not in the
 * tree). Feedback opens the settings container on the given screen ("feedback_b2b", "report_bug_view",
 * "feedback_forum"), through the app's mediator like the other settings links.
 */
class FeedbackHelper(private val activity: FragmentActivity) {
    private val mediatorActions: MediatorActions =
        KoinJavaComponent.get(MediatorActions::class.java, named("medicalwl"))

    fun openFeedback(context: Context?, tag: String) {
        mediatorActions.openExternalLink(context, tag)
    }

    /** Closes the session; the mediator leads to the login screen. */
    fun logout(isForced: Boolean) {
        mediatorActions.closeSession()
    }

    /** Recreates the screen, e.g. after a language change. */
    fun refresh() {
        activity.recreate()
    }
}
