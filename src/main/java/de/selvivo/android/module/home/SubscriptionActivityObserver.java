/*
 * Observer that opens SubscriptionPlansActivity from HomeMedActivity each time it receives true;
 * false does nothing.
 */
package de.selvivo.android.module.home;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity;

public final class SubscriptionActivityObserver implements Observer {
    public final HomeMedActivity activity;

    public SubscriptionActivityObserver(HomeMedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a non-null Boolean, because it is cast and then unboxed, and a null
        // would throw NullPointerException.
        boolean flag = (Boolean) obj;
        Context context = this.activity;
        if (flag) {
            context.startActivity(new Intent(context, SubscriptionPlansActivity.class));
        }

    }
}
