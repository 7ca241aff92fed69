/*
 * Binds the quiz overview layout, which holds a pie chart, counters for answered, open, right and
 * wrong questions, a card and a call-to-action button. inflate finds each required child by ID,
 * wraps the button's included layout in a ButtonCtaBinding, and returns the binding with the
 * LinearLayout root. Lookups stop at the first null result, and the method then throws a
 * NullPointerException naming that ID. Callers therefore get either a binding with every field set
 * or no binding at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.PieChart;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

public final class QuizOverviewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView answeredQuestions;

  /**
   * A nested binding for the included button layout, not a View; code reaches the button's views
   * through it.
   */
  public final ButtonCtaBinding buttonQuiz;

  public final CardView cardView;

  public final TextView commonQuestions;

  /**
   * PieChart comes from the MPAndroidChart library, and the layout element must be this class for
   * the cast in inflate to succeed.
   */
  public final PieChart piegraph;

  public final TextView quizOpenQuestions;

  public final TextView quizRightQuestions;

  public final TextView quizWrongQuestions;

  private QuizOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answeredQuestions, @NonNull ButtonCtaBinding buttonQuiz,
      @NonNull CardView cardView, @NonNull TextView commonQuestions, @NonNull PieChart piegraph,
      @NonNull TextView quizOpenQuestions, @NonNull TextView quizRightQuestions,
      @NonNull TextView quizWrongQuestions) {
    this.rootView = rootView;
    this.answeredQuestions = answeredQuestions;
    this.buttonQuiz = buttonQuiz;
    this.cardView = cardView;
    this.commonQuestions = commonQuestions;
    this.piegraph = piegraph;
    this.quizOpenQuestions = quizOpenQuestions;
    this.quizRightQuestions = quizRightQuestions;
    this.quizWrongQuestions = quizWrongQuestions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public static QuizOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null and is used only for layout parameters, since attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_quiz_overview_new, parent, false);
    // Set before every lookup, so the throw below can name the ID that failed.
    int id;
    missingId: {
      id = R.id.answered_questions;
      TextView answeredQuestions = (TextView) ViewBindings.findChildViewById(root, R.id.answered_questions);
      if (answeredQuestions == null) {
        break missingId;
      }

      id = R.id.button_quiz;
      // Taken as a plain View because it is handed to ButtonCtaBinding.bind instead of being
      // stored.
      View buttonQuiz = ViewBindings.findChildViewById(root, R.id.button_quiz);
      if (buttonQuiz == null) {
        break missingId;
      }
      // Runs only after the null check above has passed.
      ButtonCtaBinding binding_buttonQuiz = ButtonCtaBinding.bind(buttonQuiz);

      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(root, R.id.card_view);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.common_questions;
      TextView commonQuestions = (TextView) ViewBindings.findChildViewById(root, R.id.common_questions);
      if (commonQuestions == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and this throws ClassCastException if it is not a
      // LinearLayout.
      LinearLayout contentLayout = (LinearLayout) root;

      id = R.id.no_quiz;
      TextView noQuiz = (TextView) ViewBindings.findChildViewById(root, R.id.no_quiz);
      if (noQuiz == null) {
        break missingId;
      }

      id = R.id.piegraph;
      PieChart piegraph = (PieChart) ViewBindings.findChildViewById(root, R.id.piegraph);
      if (piegraph == null) {
        break missingId;
      }

      id = R.id.questions_status_layout_search;
      LinearLayout questionsStatusLayoutSearch = (LinearLayout) ViewBindings.findChildViewById(root, R.id.questions_status_layout_search);
      if (questionsStatusLayoutSearch == null) {
        break missingId;
      }

      id = R.id.quiz_open_questions;
      TextView quizOpenQuestions = (TextView) ViewBindings.findChildViewById(root, R.id.quiz_open_questions);
      if (quizOpenQuestions == null) {
        break missingId;
      }

      id = R.id.quiz_right_questions;
      TextView quizRightQuestions = (TextView) ViewBindings.findChildViewById(root, R.id.quiz_right_questions);
      if (quizRightQuestions == null) {
        break missingId;
      }

      id = R.id.quiz_wrong_questions;
      TextView quizWrongQuestions = (TextView) ViewBindings.findChildViewById(root, R.id.quiz_wrong_questions);
      if (quizWrongQuestions == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the three TextViews for the open, right and
      // wrong counts sit side by side, so swapping two of them would still compile.
      return new QuizOverviewBinding(contentLayout, answeredQuestions, binding_buttonQuiz,
          cardView, commonQuestions, piegraph, quizOpenQuestions, quizRightQuestions,
          quizWrongQuestions);
    }
    // For example, if piegraph is missing, id equals R.id.piegraph here, and the message carries
    // its resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
