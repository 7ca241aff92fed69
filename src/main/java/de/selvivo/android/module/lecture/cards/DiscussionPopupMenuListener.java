/*
 * Passes a popup menu selection, with the adapter and comment captured at construction, to
 * DiscussionAdapter.onMenuItemSelected.
 */
package de.selvivo.android.module.lecture.cards;

import android.view.MenuItem;
import android.widget.PopupMenu;

import de.selvivo.android.model.Comment;

public final class DiscussionPopupMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final DiscussionAdapter adapter;
    public final Comment item;

    public DiscussionPopupMenuListener(DiscussionAdapter adapter, Comment item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        DiscussionAdapter.onMenuItemSelected(adapter, this.item, menuItem);
        // Always reports the menu click as handled to PopupMenu.
        return true;
    }
}
