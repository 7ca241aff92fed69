/*
 * Binds the phase-quiz layout to a root and one content container, with rootType recording whether
 * the root is a RelativeLayout (0) or a LinearLayout (any other value). inflate requires cont,
 * phase_container and quiz_dashboard, keeps only cont, and builds the binding with rootType 1 and
 * the root cast to LinearLayout. getRoot, getLinearRoot and getRelativeRoot all return the same
 * root object and differ only in the cast they apply.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

public final class PhaseQuizBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ViewGroup contentContainer;

  // 0: the root is a RelativeLayout, otherwise a LinearLayout
  public final int rootType;

  /**
   * Public, so callers can wrap a root of either type; rootType must match the root's actual
   * class, or the cast in getRoot throws ClassCastException.
   */
  public PhaseQuizBinding(@NonNull ViewGroup rootView, @NonNull ViewGroup contentContainer,
      int rootType) {
    this.rootType = rootType;
    this.rootView = rootView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (rootType) {
      case 0:
          return (RelativeLayout) rootView;
      default:
          return (LinearLayout) rootView;
    }
  }

  @NonNull
  public LinearLayout getLinearRoot() {
    // Casts without consulting rootType, so call it only when the root is a LinearLayout, as it is
    // after inflate.
    return (LinearLayout) rootView;
  }

  @NonNull
  public RelativeLayout getRelativeRoot() {
    // Valid only when the root really is a RelativeLayout (rootType 0); on a binding built by
    // inflate this cast throws ClassCastException.
    return (RelativeLayout) rootView;
  }

  @NonNull
  public static PhaseQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_phase_quiz, parent, false);
    int id;
    missingId: {
      id = R.id.cont;
      LinearLayout cont = ViewBindings.findChildViewById(root, R.id.cont);
      if (cont == null) {
        break missingId;
      }

      id = R.id.phase_container;
      FrameLayout phaseContainer = ViewBindings.findChildViewById(root, R.id.phase_container);
      if (phaseContainer == null) {
        break missingId;
      }

      id = R.id.quiz_dashboard;
      FrameLayout quizDashboard = ViewBindings.findChildViewById(root, R.id.quiz_dashboard);
      if (quizDashboard == null) {
        break missingId;
      }

      // Only cont is kept, as contentContainer; phase_container and quiz_dashboard were checked
      // for presence alone, and 1 marks the LinearLayout root.
      return new PhaseQuizBinding((LinearLayout) root, cont, 1);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
