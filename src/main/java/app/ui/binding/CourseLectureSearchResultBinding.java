/*
 * Inflates one lecture search result row and binds its bookmark icon, duration, image and title.
 * inflate requires many more children than it keeps: content, disabled overlay, downloaded icon,
 * free badge, progress bar, progress container and title row must all be present, or a
 * NullPointerException naming the first absent one is thrown. Only the four exposed views and the
 * root end up in the binding, which is built solely through inflate because the constructor is
 * private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class CourseLectureSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookmarkIconView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private CourseLectureSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bookmarkIconView, @NonNull TextView duration, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bookmarkIconView = bookmarkIconView;
    this.duration = duration;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLectureSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent supplies layout params only; with attachToRoot false the row is not added to it and
    // the returned root is the row itself.
    View root = inflater.inflate(R.layout.listitem_course_lecture_search_result, parent, false);
    int id;
    // Each step stores the id before searching, so when a check breaks out of this block the
    // message below names exactly that view.
    missingId: {
      id = R.id.bookmark_icon_view;
      ImageView bookmarkIconView = ViewBindings.findChildViewById(root, R.id.bookmark_icon_view);
      if (bookmarkIconView == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(root, R.id.content);
      if (content == null) {
        break missingId;
      }

      // The root cast sits after the content check, so a missing bookmark or content child is
      // reported before a wrong root class could throw ClassCastException.
      RelativeLayout rootView = (RelativeLayout) root;

      id = R.id.disabled_overlay_view;
      // Here the disabled overlay is assigned to a RelativeLayout; if the view with this id is of
      // another class, the implicit cast throws ClassCastException.
      RelativeLayout disabledOverlayView = ViewBindings.findChildViewById(root, R.id.disabled_overlay_view);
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(root, R.id.image);
      if (image == null) {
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

      return new CourseLectureSearchResultBinding(rootView, bookmarkIconView, duration,
          image, title);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
