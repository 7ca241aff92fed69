/*
 * Popup menu listener that sends every item click to AssignmentItemAdapter.handleMenuItem, along
 * with the captured assignment and adapter. The MenuItem is the only input that varies per click,
 * and true is returned for every item.
 */
package de.selvivo.android.module.medicalcourse.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import de.selvivo.android.model.Assignment;

public final class MedicalCoursePopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final Assignment item;
    public final AssignmentItemAdapter owner;

    public MedicalCoursePopupMenuListener(Assignment item, AssignmentItemAdapter owner) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AssignmentItemAdapter.handleMenuItem(owner, item, menuItem);
        return true;
    }
}
