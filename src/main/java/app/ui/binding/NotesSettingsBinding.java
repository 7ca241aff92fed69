/*
 * Binds the notes settings screen, whose root is a ConstraintLayout. inflate builds it, finds the
 * content layout, the popup switch and the toolbar by ID, and returns them in a binding. If any of
 * them is missing, it throws instead, naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

public final class NotesSettingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout content;

  public final SwitchCompat popupSwitch;

  public final Toolbar toolbar;

  private NotesSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull SwitchCompat popupSwitch,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.popupSwitch = popupSwitch;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public static NotesSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_notes_settings, null, false);
    // Records each ID before its lookup, so the throw below reports the one that failed.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.popup_switch;
      SwitchCompat popupSwitch = (SwitchCompat) ViewBindings.findChildViewById(root, R.id.popup_switch);
      if (popupSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new NotesSettingsBinding((ConstraintLayout) root, content, popupSwitch, toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
