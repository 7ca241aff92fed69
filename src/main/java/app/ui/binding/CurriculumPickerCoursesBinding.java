/*
 * Inflates the curriculum picker courses screen and returns its expandable list and title text.
 * inflate checks list_view and then title_text_view. A null result breaks out of the labeled
 * block, and the id set just before it names the missing view in a NullPointerException. The root
 * must be a RelativeLayout, and it is cast only after both lookups pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

public final class CurriculumPickerCoursesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An ExpandableListView, so callers fill it through an ExpandableListAdapter.
   */
  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final TextView titleTextView;

  private CurriculumPickerCoursesBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView listView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.listView = listView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurriculumPickerCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated detached from parent; the caller must attach or return the root itself.
    View root = inflater.inflate(R.layout.fragment_curriculum_picker_courses, parent, false);
    int id;
    missingId: {
      id = R.id.list_view;
      ExpandableListView listView = ViewBindings.findChildViewById(root, R.id.list_view);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(root, R.id.title_text_view);
      if (titleTextView == null) {
        break missingId;
      }

      return new CurriculumPickerCoursesBinding((RelativeLayout) root, listView, titleTextView);
    }
    // If title_text_view is missing, list_view has already passed and id holds
    // R.id.title_text_view, which this name reflects.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
