/*
 * Handles the selection of a question search hit in one of two ways. If the hit's actions report
 * access type 2 and the user repository says nobody is logged in, it opens billing with a
 * free-trial bundle and returns. In every other case it starts QuizActivity from the adapter's
 * context, with extras that describe a quiz made of only the hit's question.
 */
package de.selvivo.android.app.presentation.search;

import android.content.Intent;
import android.os.Bundle;

import de.selvivo.android.dao.model.quiz.QuizOverview;
import de.selvivo.android.module.lecture.quiz.QuizActivity;
import de.selvivo.android.module.spaced_repetition.PeldaToVideoPreviewActivity;
import app.db.helpers.BundleBuilder;
import kotlin.collections.CollectionsKt;
import model.HitActions;
import model.SearchHit;

import java.io.Serializable;

public final class QuizResultCallback implements SearchResultSelectionListener {
    final AllSearchAdapter adapter;

    QuizResultCallback(AllSearchAdapter allSearchAdapter) {
        this.adapter = allSearchAdapter;
    }

    @Override
    public final void onResultSelected(SearchHit it) {
        Integer accessType;
        HitActions actions = it.getActions();
        // Access type 2 needs a logged-in user; others get the free trial prompt instead
        if ((actions == null || (accessType = actions.getAccessType()) == null || accessType.intValue() != 2 || AllSearchAdapter.getUserRepository(this.adapter).isLoggedIn()) ? false : true) {
            // This line runs only when actions and access type are both present, the type equals 2
            // and there is no login. A missing actions object or access type goes on to the quiz.
            Bundle bundle = BundleBuilder.newBundle(6, "free_trial_on_demand_view_state");
            AllSearchAdapter.getMediator(this.adapter).openBilling(bundle);
            return;
        }
        // Builds a one-question quiz from the hit. The QuizOverview is marked with setAll(1).
        Intent intent = new Intent(this.adapter.getContext(), QuizActivity.class);
        Bundle quizExtrasBundle = new Bundle();
        QuizOverview quizOverview = new QuizOverview();
        quizOverview.setAll(1);
        String id = it.getId();
        if (id != null) {
            // Integer.parseInt throws NumberFormatException for a non-numeric id, so a hit id that
            // reaches here must be a decimal integer string.
            int parseInt = Integer.parseInt(id);
            quizExtrasBundle.putSerializable("extra_question_id", Integer.valueOf(parseInt));
            // The same id is stored as the selected question and as a one-element id list. For
            // example, id "17" gives 17 and [17].
            quizExtrasBundle.putSerializable("question_ids_lis", (Serializable) CollectionsKt.listOf(Integer.valueOf(parseInt)));
        }
        quizExtrasBundle.putSerializable("quiz_overview", quizOverview);
        quizExtrasBundle.putSerializable("use_old_quiz", Boolean.FALSE);
        quizExtrasBundle.putBoolean("param_quiz_overview_available", true);
        // The count of 1 and the single-question flag agree with the one-element list above.
        quizExtrasBundle.putInt("param_quiz_questions_count", 1);
        quizExtrasBundle.putBoolean("param_quiz_single_question", true);
        // The origin is stored as the enum's ordinal int, so a reader must map it back using the
        // same enum order.
        quizExtrasBundle.putInt("VIDEO_PREVIEW_ORIGIN", PeldaToVideoPreviewActivity.VideoPreviewOrigin.SEARCH.ordinal());
        intent.putExtras(quizExtrasBundle);
        this.adapter.getContext().startActivity(intent);
    }
}
