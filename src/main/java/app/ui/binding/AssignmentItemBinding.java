/*
 * Inflates the assignment list-item layout and collects its fourteen widgets into public final
 * fields, so an adapter can set titles, dates, state labels, progress and icons without searching
 * the tree again. inflate checks the required ids one after another inside a labeled block. The
 * first lookup that returns null breaks out, and the id variable, assigned just before each
 * lookup, then names that view in the thrown NullPointerException. Three containers are looked up
 * only to prove they exist and are not kept. The constructor is private, so inflate is the only
 * way to get an instance.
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
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

/**
 * Each field is final and assigned once in the constructor, so a binding always points at the
 * views of the one tree it was inflated from.
 */
public final class AssignmentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assigner;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView examState;

  /**
   * Declared and looked up as a TextView, so the layout must supply a TextView under
   * exam_state_image_view or the assignment in inflate fails with a ClassCastException.
   */
  @NonNull
  public final TextView examStateImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView isMandatory;

  @NonNull
  public final ProgressBar linearProgressBar;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView proctoredState;

  @NonNull
  public final TextView securedState;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView title;

  /**
   * Receives views that inflate has already checked for null and stores them without further
   * checks.
   */
  private AssignmentItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView assigner,
      @NonNull TextView dueDate, @NonNull TextView duration, @NonNull TextView examState,
      @NonNull TextView examStateImageView, @NonNull ImageView iconImageView,
      @NonNull TextView isMandatory, @NonNull ProgressBar linearProgressBar,
      @NonNull ImageView menuImage, @NonNull TextView percent, @NonNull TextView proctoredState,
      @NonNull TextView securedState, @NonNull ImageView statusImageView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.assigner = assigner;
    this.dueDate = dueDate;
    this.duration = duration;
    this.examState = examState;
    this.examStateImageView = examStateImageView;
    this.iconImageView = iconImageView;
    this.isMandatory = isMandatory;
    this.linearProgressBar = linearProgressBar;
    this.menuImage = menuImage;
    this.percent = percent;
    this.proctoredState = proctoredState;
    this.securedState = securedState;
    this.statusImageView = statusImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters for the root and the caller
    // must add the view itself, as a list adapter does; with a null parent the root gets no
    // parent-derived layout params.
    View root = inflater.inflate(R.layout.listitem_assignment, parent, false);
    // Holds the id of the lookup in progress; because it is set before each search, after a break
    // it is exactly the id that came back null.
    int id;
    // The normal exit is the return at the end of this block; any break skips it and falls through
    // to the error path below.
    missingId: {
      id = R.id.assigner;
      TextView assigner = ViewBindings.findChildViewById(root, R.id.assigner);
      if (assigner == null) {
        break missingId;
      }

      id = R.id.due_date;
      TextView dueDate = ViewBindings.findChildViewById(root, R.id.due_date);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(root, R.id.duration);
      if (duration == null) {
        break missingId;
      }

      id = R.id.exam_state;
      TextView examState = ViewBindings.findChildViewById(root, R.id.exam_state);
      if (examState == null) {
        break missingId;
      }

      id = R.id.exam_state_image_view;
      TextView examStateImageView = ViewBindings.findChildViewById(root, R.id.exam_state_image_view);
      if (examStateImageView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(root, R.id.icon_image_view);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.is_mandatory;
      TextView isMandatory = ViewBindings.findChildViewById(root, R.id.is_mandatory);
      if (isMandatory == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for; if the layout's root is not a
      // RelativeLayout this throws ClassCastException here, after the seven earlier lookups have
      // already passed.
      RelativeLayout principalView = (RelativeLayout) root;

      // Presence check only: linearLayout8 is not stored, but a layout without it still makes
      // inflate throw.
      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(root, R.id.linearLayout8);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linear_progress_bar;
      ProgressBar linearProgressBar = ViewBindings.findChildViewById(root, R.id.linear_progress_bar);
      if (linearProgressBar == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(root, R.id.menu_image);
      if (menuImage == null) {
        break missingId;
      }

      // Like linearLayout8 and progress_container below, meta is required but not kept in the
      // binding.
      id = R.id.meta;
      LinearLayout meta = ViewBindings.findChildViewById(root, R.id.meta);
      if (meta == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(root, R.id.percent);
      if (percent == null) {
        break missingId;
      }

      id = R.id.proctored_state;
      TextView proctoredState = ViewBindings.findChildViewById(root, R.id.proctored_state);
      if (proctoredState == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(root, R.id.progress_container);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.secured_state;
      TextView securedState = ViewBindings.findChildViewById(root, R.id.secured_state);
      if (securedState == null) {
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

      // Reached only when all seventeen lookups succeeded; principalView becomes rootView.
      return new AssignmentItemBinding(principalView, assigner, dueDate, duration,
          examState, examStateImageView, iconImageView, isMandatory, linearProgressBar, menuImage,
          percent, proctoredState, securedState, statusImageView, title);
    }
    // Turns the int id into a readable resource name; for example, a missing due_date gives a name
    // ending in id/due_date, which the message below appends.
    String missingId = root.getResources().getResourceName(id);
    // Throwing here means a layout that lacks a required view fails on the first inflate, not
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
