/*
 * Captures a discussion item binding, its fragment and a position when built, and on click hands
 * all three to the fragment's submit-comment routine.
 */
package de.selvivo.android.app.presentation.videolecture.discussion;

import app.ui.binding.DiscussionBinding;

import android.view.View;

public final class DiscussionItemClickListener implements View.OnClickListener {

    public final DiscussionBinding item;

    public final DiscussionFragment fragment;

    /**
     * Fixed at construction; if the list shifts later, the click still reports this original
     * value.
     */
    public final int position;

    public DiscussionItemClickListener(DiscussionBinding discussionBinding, DiscussionFragment discussionFragment, int i) {
        this.item = discussionBinding;
        this.fragment = discussionFragment;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        DiscussionFragment.submitComment(this.item, this.fragment, this.position);
    }
}
