/*
 * Back-press handler for HomeMedActivity. On the qbank tab it finishes the activity. On the home
 * tab it first lets the home fragment's e0() swallow the press when that returns true. On any
 * other tab, or when e0() returns false, it finishes the activity.
 */
package de.selvivo.android.module.home;

import androidx.activity.OnBackPressedCallback;

final class HomeBackPressCallback extends OnBackPressedCallback {
    final HomeMedActivity activity;

    HomeBackPressCallback (HomeMedActivity activity) {
        // Passing true registers the callback as enabled from the start.
        super(true);
        this.activity = activity;
    }

    @Override public final void handleOnBackPressed () {
        HomeMedActivity a = activity;
        if (a.tabSelection.e() == HomeMedActivity.QBANK_TAB) {
            a.finish();
            return;
        }
        // The home fragment may consume the back press itself
        if (a.tabSelection.e() == HomeMedActivity.HOME_TAB && HomeMedActivity.getHomeFragment(a).e0()) {
            return;
        }
        a.finish();
    }
}
