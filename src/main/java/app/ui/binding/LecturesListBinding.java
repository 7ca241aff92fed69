/*
 * Wraps an already inflated lectures list view whose root is a RelativeLayout, exposing its
 * show-lectures button, card, two labels and the lectures RecyclerView. Only bind is public, so
 * the caller provides the view. bind looks up the five ids in order and returns a binding only
 * when all five are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class LecturesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionShowLectures;

  @NonNull
  public final CardView allLecturesView;

  @NonNull
  public final TextView labelChaptersContent;

  @NonNull
  public final TextView labelLectureFound;

  @NonNull
  public final RecyclerView lecturesListRecycler;

  private LecturesListBinding(@NonNull RelativeLayout rootView, @NonNull Button actionShowLectures,
      @NonNull CardView allLecturesView, @NonNull TextView labelChaptersContent,
      @NonNull TextView labelLectureFound, @NonNull RecyclerView lecturesListRecycler) {
    this.rootView = rootView;
    this.actionShowLectures = actionShowLectures;
    this.allLecturesView = allLecturesView;
    this.labelChaptersContent = labelChaptersContent;
    this.labelLectureFound = labelLectureFound;
    this.lecturesListRecycler = lecturesListRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LecturesListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first. For example, if label_lecture_found is missing, the block is left
    // with id equal to R.id.label_lecture_found, lectures_list_recycler is never looked up, and
    // the exception names label_lecture_found.
    int id;
    missingId: {
      id = R.id.action_show_lectures;
      Button actionShowLectures = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionShowLectures == null) {
        break missingId;
      }

      id = R.id.all_lectures_view;
      CardView allLecturesView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (allLecturesView == null) {
        break missingId;
      }

      id = R.id.label_chapters_content;
      TextView labelChaptersContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelChaptersContent == null) {
        break missingId;
      }

      id = R.id.label_lecture_found;
      TextView labelLectureFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelLectureFound == null) {
        break missingId;
      }

      id = R.id.lectures_list_recycler;
      RecyclerView lecturesListRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lecturesListRecycler == null) {
        break missingId;
      }

      // Every found view is stored. The root cast to RelativeLayout throws a ClassCastException
      // when the passed view has another type, even after all lookups succeed.
      return new LecturesListBinding((RelativeLayout) rootView, actionShowLectures, allLecturesView,
          labelChaptersContent, labelLectureFound, lecturesListRecycler);
    }
    // getResourceName converts the failing int id into a package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
