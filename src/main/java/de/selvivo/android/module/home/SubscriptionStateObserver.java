/*
 * Observer that maps each re-subscribe state from SubscriptionPlansViewModel onto
 * HomeMedActivity's loading indicator and its success or failure dialogs.
 */
package de.selvivo.android.module.home;

import androidx.lifecycle.Observer;

import de.selvivo.android.app.presentation.billing.plans.SubscriptionPlansViewModel;
import de.selvivo.android.ui.RequestedOrientationActivity;

public final class SubscriptionStateObserver implements Observer {
    public final HomeMedActivity activity;

    public SubscriptionStateObserver(HomeMedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        SubscriptionPlansViewModel.ReSubscribeSubscriptionState it = (SubscriptionPlansViewModel.ReSubscribeSubscriptionState) obj;
        // HomeMedActivity is used through its RequestedOrientationActivity type, which supplies
        // the loading and dialog methods.
        RequestedOrientationActivity activity = this.activity;
        // A null state makes this switch throw NullPointerException, so only non-null states may
        // be posted.
        switch (it) {
            case SUCCESS:
                // SUCCESS and ERROR do not dismiss loading here; each dialog is given
                // dismissLoading as its callback instead.
                activity.showSubscriptionSuccessDialog(activity::dismissLoading);
                break;
            case NONE:
                activity.dismissLoading();
                break;
            case LOADING:
                activity.showLoading();
                break;
            case ERROR:
                activity.showSubscriptionFailDialog(activity::dismissLoading);
                break;
            default:
                break;
        }

    }
}
