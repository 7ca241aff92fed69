/*
 * Inflates item_topic_review and looks up its icon, title and subtitle by id, keeping them with
 * the CardView root for whoever fills the card. The lookups are done inside inflate itself; there
 * is no bind method for a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

/**
 * Binding for item_topic_review: a concept page search result card with icon, title and a
 * subtitle that opens more.
 */
public final class ItemTopicReviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private ItemTopicReviewBinding(@NonNull CardView rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the card itself and not parent. parent is only
    // added to afterwards, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_topic_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On the first null lookup the break leaves id at that view's id, so the exception names
    // icon_view, title_view or subtitle_view, checked in that order.
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(root, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new ItemTopicReviewBinding((CardView) root, iconView, titleView, subtitleView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
