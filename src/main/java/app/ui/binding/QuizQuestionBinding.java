/*
 * Holds the views of the quiz question layout: question text and image, a fullscreen image area
 * with a TouchImageView, two LinearLayout answer containers, two plain View flash areas, and an
 * embedded action layout. inflate builds the layout, checks each expected child by ID in sequence,
 * and stops with a NullPointerException naming the first missing one. On success every found view
 * except container goes into a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;
import de.selvivo.android.module.lecture.components.TouchImageView;

public final class QuizQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of an included layout, built from its root view during inflate.
   */
  @NonNull
  public final ActionCtaBinding actionCtaView;

  @NonNull
  public final LinearLayout checkboxesContainer;

  /**
   * Typed only as View, so any widget class in the layout satisfies the lookup; no cast is
   * applied.
   */
  @NonNull
  public final View flashRightAnswer;

  @NonNull
  public final View flashWrongAnswer;

  /**
   * Custom image view from the lecture components package. The cast in inflate needs the layout to
   * declare this class.
   */
  @NonNull
  public final TouchImageView imageFullscreen;

  @NonNull
  public final LinearLayout imageFullscreenContainer;

  @NonNull
  public final ImageView quizImage;

  @NonNull
  public final TextView quizQuestionContent;

  @NonNull
  public final LinearLayout radioGroupView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Three LinearLayout parameters and two View parameters sit side by side, so a positional mix-up
   * compiles; the call in inflate fixes the intended order.
   */
  private QuizQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionCtaBinding actionCtaView, @NonNull LinearLayout checkboxesContainer,
      @NonNull View flashRightAnswer, @NonNull View flashWrongAnswer,
      @NonNull TouchImageView imageFullscreen, @NonNull LinearLayout imageFullscreenContainer,
      @NonNull ImageView quizImage, @NonNull TextView quizQuestionContent,
      @NonNull LinearLayout radioGroupView, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.actionCtaView = actionCtaView;
    this.checkboxesContainer = checkboxesContainer;
    this.flashRightAnswer = flashRightAnswer;
    this.flashWrongAnswer = flashWrongAnswer;
    this.imageFullscreen = imageFullscreen;
    this.imageFullscreenContainer = imageFullscreenContainer;
    this.quizImage = quizImage;
    this.quizQuestionContent = quizQuestionContent;
    this.radioGroupView = radioGroupView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the caller adds the
    // returned root itself.
    View root = inflater.inflate(R.layout.fragment_quiz_question, parent, false);
    int id;
    // id is reassigned before every lookup, so when a check fails and breaks out, it identifies
    // the absent view. For example, it is R.id.quiz_image if only that view is missing.
    missingId: {
      id = R.id.action_cta_view;
      // The included layout's root is located as a plain View and handed to ActionCtaBinding.bind,
      // so the nested binding exists before the remaining checks. If a later view is missing, the
      // nested binding is dropped along with the thrown exception.
      View actionCtaView = ViewBindings.findChildViewById(root, R.id.action_cta_view);
      if (actionCtaView == null) {
        break missingId;
      }
      ActionCtaBinding binding_actionCtaView = ActionCtaBinding.bind(actionCtaView);

      id = R.id.checkboxes_container;
      LinearLayout checkboxesContainer = 
          (LinearLayout) ViewBindings.findChildViewById(root, R.id.checkboxes_container);
      if (checkboxesContainer == null) {
        break missingId;
      }

      // container must exist for inflate to succeed, yet no field or constructor argument holds
      // it.
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(root, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.flash_right_answer;
      View flashRightAnswer = ViewBindings.findChildViewById(root, R.id.flash_right_answer);
      if (flashRightAnswer == null) {
        break missingId;
      }

      id = R.id.flash_wrong_answer;
      View flashWrongAnswer = ViewBindings.findChildViewById(root, R.id.flash_wrong_answer);
      if (flashWrongAnswer == null) {
        break missingId;
      }

      id = R.id.image_fullscreen;
      TouchImageView imageFullscreen = 
          (TouchImageView) ViewBindings.findChildViewById(root, R.id.image_fullscreen);
      if (imageFullscreen == null) {
        break missingId;
      }

      id = R.id.image_fullscreen_container;
      LinearLayout imageFullscreenContainer = 
          (LinearLayout) ViewBindings.findChildViewById(root, R.id.image_fullscreen_container);
      if (imageFullscreenContainer == null) {
        break missingId;
      }

      id = R.id.quiz_image;
      ImageView quizImage = (ImageView) ViewBindings.findChildViewById(root, R.id.quiz_image);
      if (quizImage == null) {
        break missingId;
      }

      id = R.id.quiz_question_content;
      TextView quizQuestionContent = 
          (TextView) ViewBindings.findChildViewById(root, R.id.quiz_question_content);
      if (quizQuestionContent == null) {
        break missingId;
      }

      id = R.id.radio_group_view;
      LinearLayout radioGroupView = 
          (LinearLayout) ViewBindings.findChildViewById(root, R.id.radio_group_view);
      if (radioGroupView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      return new QuizQuestionBinding((RelativeLayout) root, binding_actionCtaView,
          checkboxesContainer, flashRightAnswer, flashWrongAnswer, imageFullscreen,
          imageFullscreenContainer, quizImage, quizQuestionContent, radioGroupView, scrollView);
    }
    // The message combines the fixed prefix with the resource name of id, so it points at the
    // layout entry to restore.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
