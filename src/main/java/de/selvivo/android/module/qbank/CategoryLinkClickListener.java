/*
 * Click listener for a category link that calls QbankAdapter.onPreviousTestsButtonClick with the
 * captured link, adapter and question object. It also forwards the clicked View to that method.
 */
package de.selvivo.android.module.qbank;

import android.view.View;

import de.selvivo.android.module.qbank.model.CategoryItem;

public final class CategoryLinkClickListener implements View.OnClickListener {
    public final CategoryItem.Link link;
    public final QbankAdapter adapter;
    public final data.QBankQuestion action;

    public CategoryLinkClickListener(data.QBankQuestion action, QbankAdapter adapter, CategoryItem.Link link) {
        this.link = link;
        this.adapter = adapter;
        this.action = action;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked. <p>
     */
    @Override
    public final void onClick(View view) {
        QbankAdapter adapter = this.adapter;
        data.QBankQuestion action = this.action;
        // The callee takes link first and action third, which is the reverse of the constructor's
        // order.
        QbankAdapter.onPreviousTestsButtonClick(link, adapter, action, view);
    }
}
