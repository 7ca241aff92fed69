/*
 * Binds a compact row whose LinearLayout root holds a title, a duration, an icon and a progress
 * bar. inflate checks the four views by ID, duration first and title last. It returns them in a
 * binding, or throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

public final class RecentLectureItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView duration;

  public final ImageView iconImageView;

  public final ProgressBar linearProgressBar;

  public final TextView title;

  /**
   * Private, so instances come only from inflate, after every view has been checked for null.
   */
  private RecentLectureItemBinding(@NonNull LinearLayout rootView, @NonNull TextView duration,
      @NonNull ImageView iconImageView, @NonNull ProgressBar linearProgressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.duration = duration;
    this.iconImageView = iconImageView;
    this.linearProgressBar = linearProgressBar;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the root as a plain View, the same object getRoot returns.
   */
  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public static RecentLectureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null; the row is not attached to it, so the caller adds the row itself.
    View root = inflater.inflate(R.layout.listitem_recent_lectures, parent, false);
    // Holds the ID of the current lookup, so a failure is reported under the right name.
    int id;
    missingId: {
      id = R.id.duration;
      TextView duration = (TextView) ViewBindings.findChildViewById(root, R.id.duration);
      if (duration == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(root, R.id.icon_image_view);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.linear_progress_bar;
      ProgressBar linearProgressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.linear_progress_bar);
      if (linearProgressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new RecentLectureItemBinding((LinearLayout) root, duration, iconImageView, linearProgressBar, title);
    }
    // For example, if icon_image_view is missing, the duration lookup has already passed, id holds
    // R.id.icon_image_view, and the message names it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
