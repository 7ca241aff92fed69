/*
 * Popup menu listener that passes the captured adapter, question object and link, plus the chosen
 * MenuItem, to QbankAdapter.handleMenuItemClick. The MenuItem is the only input that varies per
 * click, and true is returned for every item.
 */
package de.selvivo.android.module.qbank;

import android.view.MenuItem;
import android.widget.PopupMenu;

import de.selvivo.android.module.qbank.model.CategoryItem;

public final class CategoryLinkMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final QbankAdapter adapter;
    public final data.QBankQuestion action;
    public final CategoryItem.Link link;

    public CategoryLinkMenuListener(data.QBankQuestion action, QbankAdapter adapter, CategoryItem.Link link) {
        this.adapter = adapter;
        this.action = action;
        this.link = link;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CategoryItem.Link link = this.link;
        QbankAdapter.handleMenuItemClick(adapter, action, link, menuItem);
        return true;
    }
}
