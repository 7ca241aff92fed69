/*
 * Connects the endless-scroll base class, driven by the given linear layout manager, to the
 * discussion fragment, forwarding each requested page number unchanged to the fragment's page
 * loader.
 */
package de.selvivo.android.app.presentation.videolecture.discussion;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core2.EndlessScrollListener;

public final class DiscussionScrollListener extends EndlessScrollListener {

    final DiscussionFragment fragment;

    DiscussionScrollListener(LinearLayoutManager linearLayoutManager, DiscussionFragment discussionFragment) {
        super(linearLayoutManager);
        this.fragment = discussionFragment;
    }

    @Override
    public final void onLoadMore(int page) {
        DiscussionFragment.loadPage(this.fragment, page);
    }
}
