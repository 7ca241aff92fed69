/*
 * Sends a dialog button click to one of two targets, chosen by the type code fixed at
 * construction. Type 0 treats the target as a DlmsCardViewAdapter and calls openMediatorScreen.
 * Any other value treats it as an SRQuizQuestionsFragment and calls onMemorizedDialogConfirmed.
 */
package de.selvivo.android.module.lecture.adapter;

import android.content.DialogInterface;

import de.selvivo.android.module.lecture.cards.SRQuizQuestionsFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The pressed button index is ignored. A target of the wrong class for its type throws
        // ClassCastException at the cast.
        switch (this.type) {
            case 0:
                ((DlmsCardViewAdapter) this.target).openMediatorScreen();
                break;
            default:
                ((SRQuizQuestionsFragment) this.target).onMemorizedDialogConfirmed();
                break;
        }
    }
}
