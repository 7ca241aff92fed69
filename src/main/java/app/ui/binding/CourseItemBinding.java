/*
 * Inflates one course list item and gathers its views into a binding: bookmark, downloaded and
 * icon images, duration and title text, a free badge, a progress bar and a disabled overlay.
 * inflate looks the children up in a fixed order, and the first one missing ends the labeled
 * block, leading to a NullPointerException that names it. Some lookups, such as the progress
 * container and the title row, only require those views to exist; the binding exposes no field for
 * them. Passing parent with attachToRoot false gives the item the parent's layout params without
 * adding it to the parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CourseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookmarkIconView;

  // Holds the root layout itself.
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout disabledOverlayView;

  @NonNull
  public final ImageView downloadedIconView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView labelFreeBadge;

  @NonNull
  public final ProgressBar linearProgressBar;

  @NonNull
  public final TextView title;

  private CourseItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bookmarkIconView,
      @NonNull RelativeLayout content, @NonNull FrameLayout disabledOverlayView,
      @NonNull ImageView downloadedIconView, @NonNull TextView duration,
      @NonNull ImageView iconImageView, @NonNull TextView labelFreeBadge,
      @NonNull ProgressBar linearProgressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.bookmarkIconView = bookmarkIconView;
    this.content = content;
    this.disabledOverlayView = disabledOverlayView;
    this.downloadedIconView = downloadedIconView;
    this.duration = duration;
    this.iconImageView = iconImageView;
    this.labelFreeBadge = labelFreeBadge;
    this.linearProgressBar = linearProgressBar;
    this.title = title;
  }

  /**
   * Returns the same root as getRoot(), typed as a plain View.
   */
  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Since attachToRoot is false, inflate returns the item's own root rather than parent, which
    // is what the casts below rely on.
    View root = inflater.inflate(R.layout.listitem_course_item, parent, false);
    int id;
    missingId: {
      id = R.id.bookmark_icon_view;
      // findChildViewById returns the type of the variable it is assigned to, so a view with this
      // id but of another class fails with ClassCastException, not the missing-id error.
      ImageView bookmarkIconView = ViewBindings.findChildViewById(root, R.id.bookmark_icon_view);
      if (bookmarkIconView == null) {
        break missingId;
      }

      // The content child must be found for inflation to go on, but the RelativeLayout found here
      // is not the one passed to the constructor.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(root, R.id.content);
      if (content == null) {
        break missingId;
      }

      // The root is cast only after the first two checks pass; a root that is not a RelativeLayout
      // then throws ClassCastException.
      RelativeLayout rootView = (RelativeLayout) root;

      id = R.id.disabled_overlay_view;
      FrameLayout disabledOverlayView = ViewBindings.findChildViewById(root, R.id.disabled_overlay_view);
      if (disabledOverlayView == null) {
        break missingId;
      }

      id = R.id.downloaded_icon_view;
      ImageView downloadedIconView = ViewBindings.findChildViewById(root, R.id.downloaded_icon_view);
      if (downloadedIconView == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(root, R.id.duration);
      if (duration == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(root, R.id.icon_image_view);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.label_free_badge;
      TextView labelFreeBadge = ViewBindings.findChildViewById(root, R.id.label_free_badge);
      if (labelFreeBadge == null) {
        break missingId;
      }

      id = R.id.linear_progress_bar;
      ProgressBar linearProgressBar = ViewBindings.findChildViewById(root, R.id.linear_progress_bar);
      if (linearProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(root, R.id.progress_container);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_view;
      LinearLayout titleView = ViewBindings.findChildViewById(root, R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      return new CourseItemBinding(rootView, bookmarkIconView, rootView, disabledOverlayView,
          downloadedIconView, duration, iconImageView, labelFreeBadge, linearProgressBar, title);
    }
    // Reached only through a break; id then holds the last id assigned, which is the lookup that
    // returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
