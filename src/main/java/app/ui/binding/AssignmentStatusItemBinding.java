/*
 * Inflates the assignment-status list item and keeps its root and four child views for an adapter
 * to fill. inflate casts the root first, then looks up the due date, menu image, status image and
 * title in that order inside a labeled block. A null lookup breaks out, and the id variable, set
 * before each search, names the missing view in a NullPointerException. Every view that is looked
 * up is also kept in the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

public final class AssignmentStatusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView title;

  private AssignmentStatusItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dueDate,
      @NonNull ImageView menuImage, @NonNull ImageView statusImageView, @NonNull TextView title) {
    this.rootView = rootView;
    this.dueDate = dueDate;
    this.menuImage = menuImage;
    this.statusImageView = statusImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.listitem_assignment_status, parent, false);
    int id;
    missingId: {
      // The cast comes before any child lookup, so a layout whose root is not a LinearLayout fails
      // with ClassCastException before missing ids are even checked.
      LinearLayout rootView = (LinearLayout) root;

      id = R.id.due_date;
      TextView dueDate = ViewBindings.findChildViewById(root, R.id.due_date);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(root, R.id.menu_image);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.status_image_view;
      ImageView statusImageView = ViewBindings.findChildViewById(root, R.id.status_image_view);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        break missingId;
      }

      // All four lookups succeeded; the already cast root is passed as the binding's root view.
      return new AssignmentStatusItemBinding(rootView, dueDate, menuImage, statusImageView, title);
    }
    // If title is absent, id still holds R.id.title here, so the message names the title view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
