/*
 * Popup-menu listener that passes every chosen item to the fragment's static sort-menu handler and
 * always reports the click as handled, so PopupMenu takes no further action.
 */
package de.selvivo.android.module.home;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class AssignmentsMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final AssignmentsFragment fragment;

    public AssignmentsMenuItemListener(AssignmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        AssignmentsFragment.onSortMenuItemClicked(fragment, it);
        return true;
    }
}
