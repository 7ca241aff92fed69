/*
 * Click handler tied to one assignment's content and item. On click it passes the clicked view,
 * together with that stored pair, to the owning AssignmentsAdapter's static showContextMenu, so
 * the adapter knows which assignment the click was for.
 */
package de.selvivo.android.module.home;

import android.view.View;

import de.selvivo.android.app.core.data.lobby.AssignmentContent;
import de.selvivo.android.dao.model.assignments.Item;

public final class AssignmentClickListener implements View.OnClickListener {
    public final AssignmentsAdapter owner;
    public final AssignmentContent content;
    public final Item item;

    public AssignmentClickListener(AssignmentContent content, Item item, AssignmentsAdapter owner) {
        this.owner = owner;
        this.content = content;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        AssignmentContent content = this.content;
        Item item = this.item;
        AssignmentsAdapter.showContextMenu(owner, content, item, v);
    }
}
