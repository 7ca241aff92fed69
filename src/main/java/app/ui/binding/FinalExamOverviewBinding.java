/*
 * Inflates the final exam overview screen and binds a quiz button, two percentage texts, a status
 * image and text, and a progress layout. The quiz button is wrapped in a ButtonCtaBinding. inflate
 * checks seven ids in order and stops at the first one absent, throwing a NullPointerException
 * that names it; the private constructor makes inflate the only factory.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FinalExamOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCtaBinding buttonQuiz;

  @NonNull
  public final TextView examPassesPercentagesView;

  @NonNull
  public final TextView examPercentagesThresholdView;

  @NonNull
  public final ImageView examStatusImage;

  @NonNull
  public final TextView examStatusView;

  @NonNull
  public final RelativeLayout progressLayout;

  private FinalExamOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCtaBinding buttonQuiz, @NonNull TextView examPassesPercentagesView,
      @NonNull TextView examPercentagesThresholdView, @NonNull ImageView examStatusImage,
      @NonNull TextView examStatusView, @NonNull RelativeLayout progressLayout) {
    this.rootView = rootView;
    this.buttonQuiz = buttonQuiz;
    this.examPassesPercentagesView = examPassesPercentagesView;
    this.examPercentagesThresholdView = examPercentagesThresholdView;
    this.examStatusImage = examStatusImage;
    this.examStatusView = examStatusView;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinalExamOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent lends layout params only; the fragment root returned is not yet attached to it.
    View root = inflater.inflate(R.layout.fragment_final_exam_overview, parent, false);
    int id;
    missingId: {
      id = R.id.button_quiz;
      // The quiz button is found as a plain View and checked for null first, so
      // ButtonCtaBinding.bind is reached only when the view exists.
      View buttonQuiz = ViewBindings.findChildViewById(root, R.id.button_quiz);
      if (buttonQuiz == null) {
        break missingId;
      }
      ButtonCtaBinding binding_buttonQuiz = ButtonCtaBinding.bind(buttonQuiz);

      id = R.id.exam_passes_percentages_view;
      TextView examPassesPercentagesView = ViewBindings.findChildViewById(root, R.id.exam_passes_percentages_view);
      if (examPassesPercentagesView == null) {
        break missingId;
      }

      id = R.id.exam_percentages_threshold_view;
      TextView examPercentagesThresholdView = ViewBindings.findChildViewById(root, R.id.exam_percentages_threshold_view);
      if (examPercentagesThresholdView == null) {
        break missingId;
      }

      id = R.id.exam_status_image;
      ImageView examStatusImage = ViewBindings.findChildViewById(root, R.id.exam_status_image);
      if (examStatusImage == null) {
        break missingId;
      }

      id = R.id.exam_status_view;
      TextView examStatusView = ViewBindings.findChildViewById(root, R.id.exam_status_view);
      if (examStatusView == null) {
        break missingId;
      }

      // The progress view must exist for inflation to succeed; it is passed through
      // ProgressLayoutBinding.bind, but the binding exposes only progressLayout, not this view.
      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(root, R.id.progress);
      if (progress == null) {
        break missingId;
      }
      ProgressLayoutBinding.bind(progress);

      // progress and progress_layout are separate ids looked up one after the other; a missing
      // progress_layout leaves id at R.id.progress_layout for the message.
      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(root, R.id.progress_layout);
      if (progressLayout == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, so a missing child is always reported before
      // a wrong root class surfaces as ClassCastException.
      return new FinalExamOverviewBinding((ConstraintLayout) root, binding_buttonQuiz,
          examPassesPercentagesView, examPercentagesThresholdView, examStatusImage, examStatusView,
          progressLayout);
    }
    // Runs only after a break; id holds the id of the lookup that returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
