/*
 * Closes the dialog on any button click, with no other effect, and holds no state.
 */
package de.selvivo.android.app.presentation.videolecture.notes;

import android.content.DialogInterface;

public final class NotesDismissListener implements DialogInterface.OnClickListener {

    public NotesDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
