/*
 * Passes a popup menu selection, together with the adapter and file captured at construction, to
 * DlmsCardViewAdapter.onContextMenuItem.
 */
package de.selvivo.android.module.lecture.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.io.File;

public final class FilePopupMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final DlmsCardViewAdapter adapter;
    public final File file;

    public FilePopupMenuListener(DlmsCardViewAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        DlmsCardViewAdapter.onContextMenuItem(this.adapter, this.file, menuItem);
        // Returning true tells PopupMenu the click was handled, whichever item was chosen.
        return true;
    }
}
