/*
 * Click listener for two adapters, chosen by type, in which the three stored objects take
 * different roles depending on that type.
 */
package de.selvivo.android.app.presentation.patientnotes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.model.Comment;
import de.selvivo.android.module.lecture.cards.DiscussionAdapter;
import patientnotes.PatientNote;

public final class PatientNoteActionListener implements View.OnClickListener {
    public final Object owner;
    public final int type;
    public final Object argument;
    public final Object value;

    public PatientNoteActionListener(Object owner, int type, Object argument, Object value) {
        this.type = type;
        this.owner = owner;
        this.argument = argument;
        this.value = value;
    }

    public final void onClick(View view) {
        // For type 0, owner is the PatientNotesAdapter, argument its NoteViewHolder and value the
        // PatientNote for the popup. For any other type, owner is the view holder, argument the
        // DiscussionAdapter and value the Comment. Wrong classes throw ClassCastException.
        switch (this.type) {
            case 0:
                ((PatientNotesAdapter) this.owner).showPopupMenu((PatientNotesAdapter.NoteViewHolder) this.argument, (PatientNote) this.value);
                return;
            default:
                DiscussionAdapter.Companion.toggleReplies((RecyclerView.ViewHolder) this.owner, (Comment) this.value, (DiscussionAdapter) this.argument);
                return;
        }
    }
}
