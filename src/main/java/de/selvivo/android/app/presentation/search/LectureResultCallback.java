/*
 * Handles the selection of a lecture search hit. It builds a Bundle with a prefixed lecture uid
 * and both titles from the hit's actions, then asks the adapter's mediator to open the lecture.
 */
package de.selvivo.android.app.presentation.search;

import android.os.Bundle;

import model.HitActions;
import model.SearchHit;

public final class LectureResultCallback implements SearchResultSelectionListener {
    final AllSearchAdapter adapter;

    LectureResultCallback(AllSearchAdapter allSearchAdapter) {
        this.adapter = allSearchAdapter;
    }

    @Override
    public final void onResultSelected(SearchHit it) {
        Bundle bundle = new Bundle();
        // The hit id gets an "l_" prefix, so a hit with id 42 is passed as "l_42".
        bundle.putString("arg_lecture_uid", "l_" + it.getId());
        HitActions actions = it.getActions();
        // If the hit has no actions, both titles are stored as null and the lecture is still
        // opened.
        bundle.putString("normalized_title", actions != null ? actions.getNormalizedTitle() : null);
        HitActions actions2 = it.getActions();
        bundle.putString("title", actions2 != null ? actions2.getTitle() : null);
        AllSearchAdapter.getMediator(this.adapter).openLecture(bundle);
    }
}
