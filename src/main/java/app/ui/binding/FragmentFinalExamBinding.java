/*
 * Inflates the final exam start screen and looks up its seven child views by id, wrapping the quiz
 * button and the progress include in their own bindings. The fields are set once in the
 * constructor, and the caller reads them directly. The lookups run in a fixed order, and the first
 * view that isn't found stops the build with an exception naming its id, so no binding is returned
 * with a view absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for fragment_final_exam (the final exam's start screen), written from its one caller,
 * FinalExamFragment, after FinalExamOverviewBinding. Nested includes are held as their own binding
 * classes rather than as plain views.
 */
public final class FragmentFinalExamBinding implements ViewBinding {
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
  public final ProgressLayoutBinding progress;

  @NonNull
  public final TextView title;

  private FragmentFinalExamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCtaBinding buttonQuiz, @NonNull TextView examPassesPercentagesView,
      @NonNull TextView examPercentagesThresholdView, @NonNull ImageView examStatusImage,
      @NonNull TextView examStatusView, @NonNull ProgressLayoutBinding progress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonQuiz = buttonQuiz;
    this.examPassesPercentagesView = examPassesPercentagesView;
    this.examPercentagesThresholdView = examPercentagesThresholdView;
    this.examStatusImage = examStatusImage;
    this.examStatusView = examStatusView;
    this.progress = progress;
    this.title = title;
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
  public static FragmentFinalExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the inflated layout itself rather than the
    // parent, which the ConstraintLayout cast below needs; attaching is done by hand just after,
    // only when asked.
    View root = inflater.inflate(R.layout.fragment_final_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is set before each lookup, so when a break leaves the labeled block it still holds the id
    // of the view that was not found, for the message below.
    int id;
    missingId: {
      id = R.id.button_quiz;
      View buttonQuiz = ViewBindings.findChildViewById(root, R.id.button_quiz);
      if (buttonQuiz == null) {
        break missingId;
      }
      // The include is wrapped only after its null check, so bind is never handed a null view;
      // progress below follows the same order.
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

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(root, R.id.progress);
      if (progress == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_progress = ProgressLayoutBinding.bind(progress);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentFinalExamBinding((ConstraintLayout) root, binding_buttonQuiz,
          examPassesPercentagesView, examPercentagesThresholdView, examStatusImage, examStatusView,
          binding_progress, title);
    }
    // getResourceName gives the full package:type/entry name, so a missing title view reads as the
    // package name followed by ":id/title" in the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
