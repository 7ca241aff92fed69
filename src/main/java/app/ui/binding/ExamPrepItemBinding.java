/*
 * Inflates an exam-prep card whose root is a CardView and exposes an action button, an image, and
 * title, subtitle and description texts. inflate checks six ids in a fixed order;
 * constraint_layout is required but only checked, not kept. The first null lookup breaks out of
 * the labeled block, and the id variable, updated before each search, names the missing view in a
 * NullPointerException. The private constructor leaves inflate as the only way to build an
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

public final class ExamPrepItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ExamPrepItemBinding(@NonNull CardView rootView, @NonNull Button actionButton,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.description = description;
    this.image = image;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamPrepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The card is inflated detached from parent; the caller adds the root to its container.
    View root = inflater.inflate(R.layout.fragment_exam_prep_item, parent, false);
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(root, R.id.action_button);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      // Presence check only: removing constraint_layout from the layout makes every inflate throw.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(root, R.id.constraint_layout);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(root, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(root, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(root, R.id.sub_title);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all six lookups; a different root type
      // throws ClassCastException.
      return new ExamPrepItemBinding((CardView) root, actionButton, description, image, subTitle,
          title);
    }
    // Example: if image is missing, action_button, constraint_layout and description pass, id
    // becomes R.id.image, the lookup is null, and the message names image.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
