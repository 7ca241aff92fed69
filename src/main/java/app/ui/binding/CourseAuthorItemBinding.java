/*
 * Inflates an author row for a course, exposing a circular image plus name and university text
 * views. inflate searches five ids in order; author_information and divider are required but only
 * checked, not stored. The first null result breaks out of the labeled block, and id, set before
 * each search, names the missing view in the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

public final class CourseAuthorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CircleImageView from the circleimageview library; the view under author_image must be of
   * that type or the assignment in inflate throws ClassCastException.
   */
  @NonNull
  public final CircleImageView authorImage;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView authorUniversityInfo;

  private CourseAuthorItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView authorImage, @NonNull TextView authorName,
      @NonNull TextView authorUniversityInfo) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.authorUniversityInfo = authorUniversityInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseAuthorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.listitem_course_author, parent, false);
    int id;
    missingId: {
      id = R.id.author_image;
      CircleImageView authorImage = ViewBindings.findChildViewById(root, R.id.author_image);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.author_information;
      // Required container that is checked but not kept in the binding.
      RelativeLayout authorInformation = ViewBindings.findChildViewById(root, R.id.author_information);
      if (authorInformation == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(root, R.id.author_name);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.author_universityInfo;
      TextView authorUniversityInfo = ViewBindings.findChildViewById(root, R.id.author_universityInfo);
      if (authorUniversityInfo == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is also only checked: removing it from the layout makes inflate throw even
      // though no field uses it.
      View divider = ViewBindings.findChildViewById(root, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      // Four of the five views found are passed on, and the root is cast to LinearLayout here.
      return new CourseAuthorItemBinding((LinearLayout) root, authorImage, authorName,
          authorUniversityInfo);
    }
    // Example: if author_name is missing, the first two checks pass, id becomes R.id.author_name,
    // and the message names it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
