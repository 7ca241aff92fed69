/*
 * Dialog button listener that ignores which button it receives and always calls
 * PeldaToQuizOverviewFragment.onMemorizedClicked with the fragment and QuizOverview captured at
 * construction.
 */
package de.selvivo.android.module.spaced_repetition;

import android.content.DialogInterface;

import de.selvivo.android.dao.model.quiz.QuizOverview;

public final class QuizOverviewDialogListener implements DialogInterface.OnClickListener {

   public final PeldaToQuizOverviewFragment fragment;
   public final QuizOverview quiz;

   public QuizOverviewDialogListener(PeldaToQuizOverviewFragment fragment, QuizOverview quiz) {
      this.fragment = fragment;
      this.quiz = quiz;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      PeldaToQuizOverviewFragment.onMemorizedClicked(this.fragment, this.quiz);
   }
}
