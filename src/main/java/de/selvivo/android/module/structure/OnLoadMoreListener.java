/*
 * Asks the owning CourseListFragment to count its adapter items whenever the endless-scroll base
 * class requests more, then passes a new com.google.firebase.b_2 object to Ra.c_2.b().g.
 */
package de.selvivo.android.module.structure;

import androidx.recyclerview.widget.GridLayoutManager;

import scrolling.EndlessScrollListener;

public final class OnLoadMoreListener extends EndlessScrollListener {

    final CourseListFragment owner;

    OnLoadMoreListener(final CourseListFragment owner, GridLayoutManager layoutManager) {
        super(layoutManager);
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        owner.countAdapterItems();
        Ra.c_2.b().g(new com.google.firebase.b_2());
    }

}
