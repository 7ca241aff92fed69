/*
 * Binds the quiz settings layout, exposing a content area, a switch and a toolbar. inflate builds
 * the layout without a parent and looks up each of the three views by ID in order. It throws a
 * NullPointerException naming the first missing one, or else wraps them with the ConstraintLayout
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

public final class QuizSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final SwitchCompat popupSwitch;

  @NonNull
  public final Toolbar toolbar;

  private QuizSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull SwitchCompat popupSwitch,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.popupSwitch = popupSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means no container supplies layout params, so the root keeps none
    // until it is attached elsewhere.
    View root = inflater.inflate(R.layout.activity_quiz_settings, null, false);
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.popup_switch;
      // SwitchCompat is the androidx class, so a platform Switch in the layout would fail this
      // cast.
      SwitchCompat popupSwitch = (SwitchCompat) ViewBindings.findChildViewById(root, R.id.popup_switch);
      if (popupSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout top element.
      return new QuizSettingsBinding((ConstraintLayout) root, content, popupSwitch, toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
