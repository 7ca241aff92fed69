/*
 * Handles the selection of a course search hit. It puts the hit's id as the course uid and the
 * title from its actions into a Bundle, then asks the adapter's mediator to open the course.
 */
package de.selvivo.android.app.presentation.search;

import android.os.Bundle;

import model.HitActions;
import model.SearchHit;

public final class CourseResultCallback implements SearchResultSelectionListener {
    final AllSearchAdapter adapter;

    CourseResultCallback(AllSearchAdapter allSearchAdapter) {
        this.adapter = allSearchAdapter;
    }

    @Override
    public final void onResultSelected(SearchHit it) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_course_uid", it.getId());
        HitActions actions = it.getActions();
        // A hit without actions still opens, with the title stored as null.
        bundle.putString("title", actions != null ? actions.getTitle() : null);
        AllSearchAdapter.getMediator(this.adapter).openCourse(bundle);
    }
}
