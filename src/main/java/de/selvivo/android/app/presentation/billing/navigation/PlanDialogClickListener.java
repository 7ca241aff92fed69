/*
 * Dialog button listener that hands its stored restore action and activity to
 * SubscriptionPlansActivity.onSuccessDialogClicked; the dialog and button index are not used.
 */
package de.selvivo.android.app.presentation.billing.navigation;

import android.content.DialogInterface;

import de.selvivo.android.app.presentation.billing.plans.PlanAction;
import de.selvivo.android.app.presentation.billing.plans.RestoreSuccessAction;

public final class PlanDialogClickListener implements DialogInterface.OnClickListener {
    public final PlanAction action;
    public final SubscriptionPlansActivity activity;

    public PlanDialogClickListener(RestoreSuccessAction restoreSuccessAction, SubscriptionPlansActivity subscriptionPlansActivity) {
        this.action = restoreSuccessAction;
        this.activity = subscriptionPlansActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // The cast back to RestoreSuccessAction holds because the constructor is the only place
        // that assigns this final field, and it accepts only that type.
        SubscriptionPlansActivity.onSuccessDialogClicked((RestoreSuccessAction) this.action, this.activity);
    }
}
