/*
 * Routes a dialog button click to one action picked by the caseIndex fixed at construction,
 * casting the untyped target to the type that case expects.
 */
package de.selvivo.android.module.authentication

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log

import de.selvivo.android.module.bookmatcher.ScanEntryFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionFragment
import de.selvivo.android.app.presentation.billing.plans.PlanAction

/**
 * target must match caseIndex: 0 AuthenticationActivity, 1 ScanEntryFragment, 2
 * PeldaToQuestionFragment, any other PlanAction; a mismatch throws ClassCastException.
 */
class DialogButtonListener(private val target: Any, private val caseIndex: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The cast happens on each click, so a target of the wrong type fails only when the button
        // is pressed, not when the listener is built.
        when (caseIndex) {
            0 -> {
                val activity = target as AuthenticationActivity
                // Opens this app's page in the Play Store
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    Log.e("AuthenticationActivity", "Can not open the intent.", e)
                }
            }
            1 -> { ScanEntryFragment.onBookMatcherClick(target as ScanEntryFragment) }
            // This case also passes the dialog on, leaving what happens to it to the fragment.
            2 -> { PeldaToQuestionFragment.onRemovalDialogClick(target as PeldaToQuestionFragment, dialog) }
            else -> {
                (target as PlanAction).invoke()
                // The plan action runs first; the dialog is dismissed only after invoke returns.
                dialog.dismiss()
            }
        }
    }
}
