/*
 * Popup-menu listener bound to one assignment's content and item, so that a menu choice can be
 * traced back to the row that opened the menu. Any menu item click is handed to
 * AssignmentsAdapter.onContextMenuItemClick with that pair.
 */
package de.selvivo.android.module.home;

import android.view.MenuItem;
import android.widget.PopupMenu;

import de.selvivo.android.app.core.data.lobby.AssignmentContent;
import de.selvivo.android.dao.model.assignments.Item;

public final class AssignmentMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final AssignmentsAdapter owner;
    public final AssignmentContent content;
    public final Item item;

    public AssignmentMenuItemListener(AssignmentContent content, Item item, AssignmentsAdapter owner) {
        this.owner = owner;
        this.content = content;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        AssignmentsAdapter.onContextMenuItemClick(owner, content, item, it);
        // Every item is reported to PopupMenu as handled, whatever the adapter did with it.
        return true;
    }
}
