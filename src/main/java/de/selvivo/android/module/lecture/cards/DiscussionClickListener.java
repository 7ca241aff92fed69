/*
 * Captures a view holder, a Comment and a DiscussionAdapter, and on click passes them to
 * DiscussionAdapter.toggleExpanded.
 */
package de.selvivo.android.module.lecture.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.model.Comment;

public final class DiscussionClickListener implements View.OnClickListener {

    /**
     * Kept as the general RecyclerView.ViewHolder type, so any holder kind can be passed in.
     */
    public final RecyclerView.ViewHolder viewHolder;
    public final DiscussionAdapter adapter;
    public final Comment item;

    /**
     * Parameters come in the same order toggleExpanded takes them: holder, comment, adapter.
     */
    public DiscussionClickListener(RecyclerView.ViewHolder viewHolder, Comment item, DiscussionAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Comment item = this.item;
        DiscussionAdapter.toggleExpanded(this.viewHolder, item, adapter);
    }
}
