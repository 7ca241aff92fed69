/*
 * Inflates the course overview layout and binds eighteen of its views into public fields. These
 * are three action buttons, the articles and quiz frames, four counter texts, a ProgressBar, two
 * RecyclerViews, a rating bar wrapped in RatingBarBinding, its layout, the TabHost, the title and
 * the toolbar. bind looks up twenty-six ids in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names it. Eight of those lookups only check that a
 * view exists and keep nothing. Screen code reads the fields after inflate returns.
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
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentCourseTrinityTabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id action_assign; the field name drops the action prefix that the other two buttons
   * keep.
   */
  @NonNull
  public final Button assign;

  @NonNull
  public final Button actionCtaLearn;

  @NonNull
  public final Button actionExam;

  @NonNull
  public final FrameLayout articles;

  @NonNull
  public final TextView articlesLearnedCountTextView;

  @NonNull
  public final RecyclerView assignmentsItemsRecycler;

  /**
   * A RelativeLayout found by id content inside the root; it is not the root, which getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RecyclerView courseListRecycler;

  @NonNull
  public final TextView coursePercentageCountTextView;

  @NonNull
  public final ProgressBar courseProgressBar;

  @NonNull
  public final TextView questionsAnsweredCountTextView;

  @NonNull
  public final FrameLayout quiz;

  /**
   * A nested binding over the included view with id rating_bar. It is separate from
   * ratingBarLayout, the plain LinearLayout with id rating_bar_layout.
   */
  @NonNull
  public final RatingBarBinding ratingBar;

  @NonNull
  public final LinearLayout ratingBarLayout;

  /**
   * Found under the framework id android.R.id.tabhost, not an app id.
   */
  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView videosWatchedCountTextView;

  /**
   * bind calls this constructor positionally, so argument order must match these parameters. Many
   * neighbours share a type (TextView, Button, RecyclerView), so swapping two of them still
   * compiles but binds the wrong view to a field.
   */
  private FragmentCourseTrinityTabsBinding(@NonNull RelativeLayout rootView, @NonNull Button assign,
      @NonNull Button actionCtaLearn, @NonNull Button actionExam, @NonNull FrameLayout articles,
      @NonNull TextView articlesLearnedCountTextView,
      @NonNull RecyclerView assignmentsItemsRecycler, @NonNull RelativeLayout content,
      @NonNull RecyclerView courseListRecycler, @NonNull TextView coursePercentageCountTextView,
      @NonNull ProgressBar courseProgressBar, @NonNull TextView questionsAnsweredCountTextView,
      @NonNull FrameLayout quiz, @NonNull RatingBarBinding ratingBar,
      @NonNull LinearLayout ratingBarLayout, @NonNull TabHost tabHost, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView videosWatchedCountTextView) {
    this.rootView = rootView;
    this.assign = assign;
    this.actionCtaLearn = actionCtaLearn;
    this.actionExam = actionExam;
    this.articles = articles;
    this.articlesLearnedCountTextView = articlesLearnedCountTextView;
    this.assignmentsItemsRecycler = assignmentsItemsRecycler;
    this.content = content;
    this.courseListRecycler = courseListRecycler;
    this.coursePercentageCountTextView = coursePercentageCountTextView;
    this.courseProgressBar = courseProgressBar;
    this.questionsAnsweredCountTextView = questionsAnsweredCountTextView;
    this.quiz = quiz;
    this.ratingBar = ratingBar;
    this.ratingBarLayout = ratingBarLayout;
    this.tabHost = tabHost;
    this.title = title;
    this.toolbar = toolbar;
    this.videosWatchedCountTextView = videosWatchedCountTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseTrinityTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated detached from parent; the caller attaches the returned root.
    View root = inflater.inflate(R.layout.fragment_course_trinity_tabs, parent, false);
    return bind(root);
  }

  /**
   * Every one of the twenty-six ids is required. The lookups for appBar, collapsingToolbar, cta,
   * swipe_container, tabcontent, both tabs ids and user_contents only verify presence. Deleting
   * any of those views from the layout still makes inflate throw.
   */
  @NonNull
  private static FragmentCourseTrinityTabsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break reaches the error path with id naming the
    // missing view. For a layout without a toolbar, every earlier lookup succeeds, the message
    // names toolbar, and user_contents is never checked.
    missingId: {
      id = R.id.action_assign;
      Button assign = (Button) ViewBindings.findChildViewById(rootView, id);
      if (assign == null) {
        break missingId;
      }

      id = R.id.action_cta_learn;
      Button actionCtaLearn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionCtaLearn == null) {
        break missingId;
      }

      id = R.id.action_exam;
      Button actionExam = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionExam == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.articles;
      FrameLayout articles = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (articles == null) {
        break missingId;
      }

      id = R.id.articles_learned_count_text_view;
      TextView articlesLearnedCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articlesLearnedCountTextView == null) {
        break missingId;
      }

      id = R.id.assignments_items_recycler;
      RecyclerView assignmentsItemsRecycler =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (assignmentsItemsRecycler == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.course_list_recycler;
      RecyclerView courseListRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (courseListRecycler == null) {
        break missingId;
      }

      id = R.id.course_percentage_count_text_view;
      TextView coursePercentageCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coursePercentageCountTextView == null) {
        break missingId;
      }

      id = R.id.course_progress_bar;
      ProgressBar courseProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (courseProgressBar == null) {
        break missingId;
      }

      id = R.id.cta;
      LinearLayout cta = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.questions_answered_count_text_view;
      TextView questionsAnsweredCountTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionsAnsweredCountTextView == null) {
        break missingId;
      }

      id = R.id.quiz;
      FrameLayout quiz = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (quiz == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // The included root is found as a plain View and wrapped by RatingBarBinding.bind. Only the
      // resulting binding, not the raw view, is passed to the constructor.
      View ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }
      RatingBarBinding ratingBarBinding = RatingBarBinding.bind(ratingBar);

      id = R.id.rating_bar_layout;
      LinearLayout ratingBarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingBarLayout == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // android.R.id.tabcontent, android.R.id.tabhost and android.R.id.tabs are framework ids.
      // TabHost.setup() looks among its descendants for a TabWidget with id tabs and a FrameLayout
      // with id tabcontent, so these ids must stay as they are.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // The TabHost is the only one of the three framework-id views kept in a field; the TabWidget
      // and the tabcontent frame are only checked.
      id = android.R.id.tabhost;
      TabHost tabHost = (TabHost) ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      // R.id.tabs is the app's own id on a RelativeLayout and is a different resource from
      // android.R.id.tabs, which is checked next. Both must be present.
      id = R.id.tabs;
      RelativeLayout tabs = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabWidget = (TabWidget) ViewBindings.findChildViewById(rootView, id);
      if (tabWidget == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_contents;
      LinearLayout userContents = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userContents == null) {
        break missingId;
      }

      id = R.id.videos_watched_count_text_view;
      TextView videosWatchedCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videosWatchedCountTextView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type passes all lookups
      // and then fails here with a ClassCastException. ratingBarBinding goes into the ratingBar
      // field.
      return new FragmentCourseTrinityTabsBinding((RelativeLayout) rootView, assign,
          actionCtaLearn, actionExam, articles, articlesLearnedCountTextView,
          assignmentsItemsRecycler, content, courseListRecycler, coursePercentageCountTextView,
          courseProgressBar, questionsAnsweredCountTextView, quiz, ratingBarBinding, ratingBarLayout,
          tabHost, title, toolbar, videosWatchedCountTextView);
    }
    // getResourceName gives a readable package:type/entry name; for the framework tab ids the
    // package part is android.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
