/*
 * Click handler shared by two adapters, which chooses its action from an int tag. Tag 0 opens a
 * lecture through LectureListAdapter.openLecture, and any other tag opens a concept page through
 * ArticlesAdapter.
 */
package de.selvivo.android.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.dao.model.courses.Item;
import de.selvivo.android.model.TopicReview;
import de.selvivo.android.module.lecture.adapter.ArticlesAdapter;

public final class ItemClickListener implements View.OnClickListener {

    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object data;

    public ItemClickListener(RecyclerView.Adapter adapter, Object data, int tag) {
        this.type = tag;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        // Adapter and data are cast without checks, so they must match the tag: LectureListAdapter
        // passes 0 with a courses Item, and a mismatch throws ClassCastException.
        switch (type) {
            case 0: {
                LectureListAdapter.openLecture((LectureListAdapter) adapter, (Item) data);
                break;
            }
            default: {
                ((ArticlesAdapter) adapter).openConceptPage((TopicReview) data);
                break;
            }
        }
    }

}
