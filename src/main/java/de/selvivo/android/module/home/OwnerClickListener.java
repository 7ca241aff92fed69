/*
 * Click handler that ignores the clicked view and asks its HomeCardsAdapter to open the question
 * bank through the static openQuestionBankFromLink.
 */
package de.selvivo.android.module.home;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final HomeCardsAdapter owner;

    public OwnerClickListener(HomeCardsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        HomeCardsAdapter.openQuestionBankFromLink(owner);
    }
}
