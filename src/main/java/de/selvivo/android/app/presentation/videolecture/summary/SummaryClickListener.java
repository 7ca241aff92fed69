/*
 * One dialog click listener shared by two screens and chosen by kind: 0 saves a summary note from
 * the dialog, any other value deletes a bookmark list.
 */
package de.selvivo.android.app.presentation.videolecture.summary;

import android.content.DialogInterface;

import de.selvivo.android.module.bookmarks.BookmarkListFragment;

public final class SummaryClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object obj;

    public SummaryClickListener(Object obj, int i) {
        this.kind = i;
        this.obj = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // obj must match kind, or the cast throws ClassCastException.
                SummaryNoteActivity.saveFromDialog((SummaryNoteActivity) this.obj, dialogInterface);
                break;
            default:
                BookmarkListFragment.deleteBookmarkList((BookmarkListFragment) this.obj);
                break;
        }
    }
}
