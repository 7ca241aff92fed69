/*
 * Handles back presses for a QuizActivity. The callback is created enabled and always finishes the
 * activity.
 */
package de.selvivo.android.module.lecture.quiz;

import androidx.activity.OnBackPressedCallback;

public final class QuizBackPressedCallback extends OnBackPressedCallback {
    final QuizActivity activity;

    QuizBackPressedCallback(QuizActivity quizActivity) {
        super(true);
        this.activity = quizActivity;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        QuizActivity quizActivity = this.activity;
        // In exam mode the activity finishes without a trackQuizLeft event. Otherwise the tracker
        // records it first, then the activity finishes.
        if (QuizActivity.isExamMode(quizActivity)) {
            quizActivity.finish();
        } else {
            QuizActivity.getTracker(quizActivity).trackQuizLeft();
            quizActivity.finish();
        }
    }
}
