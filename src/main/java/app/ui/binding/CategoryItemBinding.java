/*
 * Inflates the category list item and exposes its title, a see-all label, two images and the
 * divider, which is wrapped in its own SimpleViewBinding. inflate looks up the divider first and
 * hands it to SimpleViewBinding.bind, then checks the remaining ids in order. A null lookup breaks
 * out of the labeled block, and the id variable names the missing view in a NullPointerException.
 * The root is cast to LinearLayout only when the binding is constructed.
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

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built over the divider view; whatever that binding exposes is reached through
   * this field.
   */
  @NonNull
  public final SimpleViewBinding dividerBinding;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageUp;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView title;

  private CategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleViewBinding dividerBinding, @NonNull ImageView imageArrow,
      @NonNull ImageView imageUp, @NonNull TextView seeAll, @NonNull TextView title) {
    this.rootView = rootView;
    this.dividerBinding = dividerBinding;
    this.imageArrow = imageArrow;
    this.imageUp = imageUp;
    this.seeAll = seeAll;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.listitem_category, parent, false);
    int id;
    missingId: {
      id = R.id.divider;
      // Typed as a plain View because its only use is the nested bind call below.
      View divider = ViewBindings.findChildViewById(root, R.id.divider);
      if (divider == null) {
        break missingId;
      }
      // Bound only after the null check, so bind never receives null; any failure inside bind
      // propagates from here before the later ids are checked.
      SimpleViewBinding dividerBinding = SimpleViewBinding.bind(divider);

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(root, R.id.image_arrow);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_up;
      ImageView imageUp = ViewBindings.findChildViewById(root, R.id.image_up);
      if (imageUp == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = ViewBindings.findChildViewById(root, R.id.see_all);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root cast happens last: a root that is not a LinearLayout fails with
      // ClassCastException only after all five lookups have passed.
      return new CategoryItemBinding((LinearLayout) root, dividerBinding, imageArrow, imageUp,
          seeAll, title);
    }
    // For example, if see_all is absent, id was last set to R.id.see_all, so the message names
    // see_all.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
