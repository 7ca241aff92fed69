/*
 * Handles back presses for a QuizOverviewActivity by checking the QuestionFragment tagged
 * "fragment_course".
 */
package de.selvivo.android.module.lecture.quiz;

import androidx.activity.OnBackPressedCallback;

public final class QuizOverviewBackPressedCallback extends OnBackPressedCallback {
    final QuizOverviewActivity activity;

    QuizOverviewBackPressedCallback(QuizOverviewActivity quizOverviewActivity) {
        super(true);
        this.activity = quizOverviewActivity;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        QuizOverviewActivity quizOverviewActivity = this.activity;
        // The cast assumes the fragment with this tag is a QuestionFragment; any other type throws
        // ClassCastException.
        QuestionFragment questionFragment = (QuestionFragment) quizOverviewActivity.getSupportFragmentManager().findFragmentByTag("fragment_course");
        // If no fragment has the tag, or its answer is pending, the activity finishes at once.
        // Otherwise the back press goes to confirmLeave instead of finishing here.
        if (questionFragment == null || questionFragment.isAnswerPending()) {
            quizOverviewActivity.finish();
        } else {
            questionFragment.confirmLeave();
        }
    }
}
