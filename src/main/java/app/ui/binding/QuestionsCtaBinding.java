/*
 * Wraps an inflated view that holds four question buttons, for due, memorized, review-due and
 * unanswered questions, under a LinearLayout root. bind requires all four ids and checks them in
 * that order. It throws a NullPointerException naming the first one not found. There is no
 * inflate, so the caller provides the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class QuestionsCtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dueQuestionsCta;

  @NonNull
  public final Button memorizedQuestionsCta;

  /**
   * Separate from dueQuestionsCta: the two buttons have their own ids, review_due_questions_cta
   * and due_questions_cta.
   */
  @NonNull
  public final Button reviewDueQuestionsCta;

  @NonNull
  public final Button unansweredQuestionsCta;

  private QuestionsCtaBinding(@NonNull LinearLayout rootView, @NonNull Button dueQuestionsCta,
      @NonNull Button memorizedQuestionsCta, @NonNull Button reviewDueQuestionsCta,
      @NonNull Button unansweredQuestionsCta) {
    this.rootView = rootView;
    this.dueQuestionsCta = dueQuestionsCta;
    this.memorizedQuestionsCta = memorizedQuestionsCta;
    this.reviewDueQuestionsCta = reviewDueQuestionsCta;
    this.unansweredQuestionsCta = unansweredQuestionsCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionsCtaBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return with id still set to the failed lookup. With
    // memorized_questions_cta absent, the later two buttons are not searched and the message names
    // memorized_questions_cta.
    missingId: {
      id = R.id.due_questions_cta;
      Button dueQuestionsCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (dueQuestionsCta == null) {
        break missingId;
      }

      id = R.id.memorized_questions_cta;
      Button memorizedQuestionsCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (memorizedQuestionsCta == null) {
        break missingId;
      }

      id = R.id.review_due_questions_cta;
      Button reviewDueQuestionsCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (reviewDueQuestionsCta == null) {
        break missingId;
      }

      id = R.id.unanswered_questions_cta;
      Button unansweredQuestionsCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unansweredQuestionsCta == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with a ClassCastException for any other root type.
      return new QuestionsCtaBinding((LinearLayout) rootView, dueQuestionsCta, memorizedQuestionsCta,
          reviewDueQuestionsCta, unansweredQuestionsCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
