package de.selvivo.android.ui

import android.app.Activity
import android.content.DialogInterface
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.billing.plans.PlanAction
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * The subscription-failure dialog's contact-support button: runs the dialog's action, then opens the support
 * feedback form, the settings screen's "feedback" fragment, through the mediator's openExternalLink.
 */
class ContactSupportClickListener(private val action: PlanAction, private val activity: Activity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action.invoke()
        KoinJavaComponent.get<MediatorActions>(MediatorActions::class.java, named("medicalwl"))
            .openExternalLink(activity, "feedback")
    }
}
