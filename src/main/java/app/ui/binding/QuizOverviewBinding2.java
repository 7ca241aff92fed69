/*
 * Gives typed access to the spaced-repetition quiz overview layout: a toolbar, a scroll view,
 * answer counts, a phase chip, a pie chart, four frame containers, and empty-state and
 * no-connection panels. inflate creates the layout, walks its required children by ID in a fixed
 * order, and throws a NullPointerException naming the first one not found. Otherwise the
 * constructor stores the root and sixteen members as final fields. One child is an included layout
 * that is wrapped into its own QuestionsCtaBinding, and one lookup is optional, so its absence
 * never stops inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

public final class QuizOverviewBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answeredCount;

  @NonNull
  public final TextView answeredQuestions;

  @NonNull
  public final CardView cardViewOverview;

  @NonNull
  public final Chip chipSelectedPhase;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final TextView labelAllQuestions;

  /**
   * One of four FrameLayout containers. They share a type, so only their IDs tell them apart
   * during lookup.
   */
  @NonNull
  public final FrameLayout layoutFragmentQuestionsAnswered;

  @NonNull
  public final FrameLayout layoutFragmentTotalDeck;

  @NonNull
  public final FrameLayout layoutFragmentTotalDue;

  @NonNull
  public final FrameLayout layoutFragmentVideoContent;

  @NonNull
  public final Button noContentButton;

  @NonNull
  public final RelativeLayout noInternetConnection;

  /**
   * Pie chart view from the imported charting library. The cast in inflate requires the layout to
   * declare this class or a subclass.
   */
  @NonNull
  public final PieChart piegraph;

  /**
   * Binding for an included layout rather than a view, so its children are reached through this
   * object.
   */
  @NonNull
  public final QuestionsCtaBinding quizDashboard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Four FrameLayouts, two RelativeLayouts and several TextViews sit among these parameters, so
   * swapping two of the same type compiles silently. Keep the order used by the call in inflate.
   */
  private QuizOverviewBinding2(@NonNull RelativeLayout rootView, @NonNull TextView answeredCount,
      @NonNull TextView answeredQuestions, @NonNull CardView cardViewOverview,
      @NonNull Chip chipSelectedPhase, @NonNull RelativeLayout emptyView,
      @NonNull TextView labelAllQuestions, @NonNull FrameLayout layoutFragmentQuestionsAnswered,
      @NonNull FrameLayout layoutFragmentTotalDeck, @NonNull FrameLayout layoutFragmentTotalDue,
      @NonNull FrameLayout layoutFragmentVideoContent, @NonNull Button noContentButton,
      @NonNull RelativeLayout noInternetConnection, @NonNull PieChart piegraph,
      @NonNull QuestionsCtaBinding quizDashboard, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.answeredCount = answeredCount;
    this.answeredQuestions = answeredQuestions;
    this.cardViewOverview = cardViewOverview;
    this.chipSelectedPhase = chipSelectedPhase;
    this.emptyView = emptyView;
    this.labelAllQuestions = labelAllQuestions;
    this.layoutFragmentQuestionsAnswered = layoutFragmentQuestionsAnswered;
    this.layoutFragmentTotalDeck = layoutFragmentTotalDeck;
    this.layoutFragmentTotalDue = layoutFragmentTotalDue;
    this.layoutFragmentVideoContent = layoutFragmentVideoContent;
    this.noContentButton = noContentButton;
    this.noInternetConnection = noInternetConnection;
    this.piegraph = piegraph;
    this.quizDashboard = quizDashboard;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that inflate created. Callers attach this view themselves,
    // since inflate never attaches it.
    return rootView;
  }

  /**
   * inflate resolves views in the order below, and the first missing one ends the process. A given
   * parent only supplies layout params, since attachToRoot is false.
   */
  @NonNull
  public static QuizOverviewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_quiz_overview_spaced_repetition, parent, false);
    int id;
    // The labelled block lets any failed check jump straight to the error path with id still set
    // to the view being sought. For example, a missing piegraph leaves id equal to R.id.piegraph.
    missingId: {
      id = R.id.answered_count_textview;
      TextView answeredCount = 
          (TextView) ViewBindings.findChildViewById(root, R.id.answered_count_textview);
      if (answeredCount == null) {
        break missingId;
      }

      id = R.id.answered_questions;
      TextView answeredQuestions = 
          (TextView) ViewBindings.findChildViewById(root, R.id.answered_questions);
      if (answeredQuestions == null) {
        break missingId;
      }

      id = R.id.card_view_overview;
      CardView cardViewOverview = 
          (CardView) ViewBindings.findChildViewById(root, R.id.card_view_overview);
      if (cardViewOverview == null) {
        break missingId;
      }

      id = R.id.chip_selected_phase;
      Chip chipSelectedPhase = 
          (Chip) ViewBindings.findChildViewById(root, R.id.chip_selected_phase);
      if (chipSelectedPhase == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = 
          (RelativeLayout) ViewBindings.findChildViewById(root, R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.label_all_questions;
      TextView labelAllQuestions = 
          (TextView) ViewBindings.findChildViewById(root, R.id.label_all_questions);
      if (labelAllQuestions == null) {
        break missingId;
      }

      id = R.id.layout_fragment_questions_answered;
      FrameLayout layoutFragmentQuestionsAnswered = 
          (FrameLayout) ViewBindings.findChildViewById(root, R.id.layout_fragment_questions_answered);
      if (layoutFragmentQuestionsAnswered == null) {
        break missingId;
      }

      id = R.id.layout_fragment_total_deck;
      FrameLayout layoutFragmentTotalDeck = 
          (FrameLayout) ViewBindings.findChildViewById(root, R.id.layout_fragment_total_deck);
      if (layoutFragmentTotalDeck == null) {
        break missingId;
      }

      id = R.id.layout_fragment_total_due;
      FrameLayout layoutFragmentTotalDue = 
          (FrameLayout) ViewBindings.findChildViewById(root, R.id.layout_fragment_total_due);
      if (layoutFragmentTotalDue == null) {
        break missingId;
      }

      id = R.id.layout_fragment_video_content;
      FrameLayout layoutFragmentVideoContent = 
          (FrameLayout) ViewBindings.findChildViewById(root, R.id.layout_fragment_video_content);
      if (layoutFragmentVideoContent == null) {
        break missingId;
      }

      id = R.id.no_content_button;
      Button noContentButton = 
          (Button) ViewBindings.findChildViewById(root, R.id.no_content_button);
      if (noContentButton == null) {
        break missingId;
      }

      // no_content_subtitle and no_content_title, like questions_status_layout_search below, must
      // be present for inflate to succeed, although the binding stores no field for them.
      id = R.id.no_content_subtitle;
      TextView noContentSubtitle = 
          (TextView) ViewBindings.findChildViewById(root, R.id.no_content_subtitle);
      if (noContentSubtitle == null) {
        break missingId;
      }

      id = R.id.no_content_title;
      TextView noContentTitle = 
          (TextView) ViewBindings.findChildViewById(root, R.id.no_content_title);
      if (noContentTitle == null) {
        break missingId;
      }

      id = R.id.no_internet_connection;
      RelativeLayout noInternetConnection = 
          (RelativeLayout) ViewBindings.findChildViewById(root, R.id.no_internet_connection);
      if (noInternetConnection == null) {
        break missingId;
      }

      id = R.id.piegraph;
      PieChart piegraph = (PieChart) ViewBindings.findChildViewById(root, R.id.piegraph);
      if (piegraph == null) {
        break missingId;
      }

      // Optional view: looked up, but its absence is not an error.
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progress);

      id = R.id.questions_status_layout_search;
      LinearLayout questionsStatusLayoutSearch = 
          (LinearLayout) ViewBindings.findChildViewById(root, R.id.questions_status_layout_search);
      if (questionsStatusLayoutSearch == null) {
        break missingId;
      }

      id = R.id.quiz_dashboard;
      // Found as a plain View because it is the root of an included layout.
      // QuestionsCtaBinding.bind then builds that layout's own binding from it.
      View quizDashboard = ViewBindings.findChildViewById(root, R.id.quiz_dashboard);
      if (quizDashboard == null) {
        break missingId;
      }
      QuestionsCtaBinding binding_quizDashboard = QuestionsCtaBinding.bind(quizDashboard);

      id = R.id.scroll_view;
      NestedScrollView scrollView = 
          (NestedScrollView) ViewBindings.findChildViewById(root, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      // This is the androidx Toolbar, so the layout must use that class and not the platform
      // android.widget.Toolbar, or the cast fails.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order exactly. root is cast to
      // RelativeLayout, so a different top-level element throws ClassCastException here.
      return new QuizOverviewBinding2((RelativeLayout) root, answeredCount, answeredQuestions,
          cardViewOverview, chipSelectedPhase, emptyView, labelAllQuestions,
          layoutFragmentQuestionsAnswered, layoutFragmentTotalDeck, layoutFragmentTotalDue,
          layoutFragmentVideoContent, noContentButton, noInternetConnection, piegraph,
          binding_quizDashboard, scrollView, toolbar);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, so the
    // error names the layout entry rather than a raw integer.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
