/*
 * Dialog click handler that deletes one captured comment through the discussion fragment, ignoring
 * which button was pressed; the comment and fragment are fixed when the listener is built.
 */
package de.selvivo.android.app.presentation.videolecture.discussion;

import android.content.DialogInterface;

import de.selvivo.android.model.Comment;

public final class DiscussionDeleteListener implements DialogInterface.OnClickListener {

    public final Comment comment;

    public final DiscussionFragment fragment;

    public DiscussionDeleteListener(Comment comment, DiscussionFragment discussionFragment) {
        this.comment = comment;
        this.fragment = discussionFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DiscussionFragment.deleteComment(this.comment, this.fragment);
    }
}
