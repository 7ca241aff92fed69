/*
 * Binds a list row made of icons, two progress bars, a switch and several text views. inflate
 * creates the row, finds fifteen required child views by ID in a fixed order, and passes them with
 * the RelativeLayout root to the private constructor. Each lookup first records its ID, so the
 * first one that returns null stops the sequence and a NullPointerException naming that ID is
 * thrown. No partly filled binding is ever returned, and callers read the public final fields to
 * update the row.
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
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

public final class LectureProgressItemBinding implements ViewBinding {
  /**
   * The same object that getRoot and a() return; set only once, by the constructor.
   */
  private final RelativeLayout rootView;

  public final ImageView bookmarkIcon;

  public final LinearLayout content;

  public final RelativeLayout disabledOverlayView;

  public final TextView downloadPaused;

  public final ProgressBar downloadProgressbar;

  public final ImageView downloadedIconView;

  public final TextView duration;

  public final ImageView iconImageView;

  public final ImageView inQueueView;

  public final TextView labelFreeBadge;

  public final TextView lectureSizeView;

  public final ProgressBar linearProgressBar;

  public final SwitchCompat offlineOnOff;

  public final TextView progressView;

  public final TextView title;

  /**
   * Private, so instances come only from inflate, which has already checked every argument for
   * null.
   */
  private LectureProgressItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bookmarkIcon, @NonNull LinearLayout content,
      @NonNull RelativeLayout disabledOverlayView, @NonNull TextView downloadPaused,
      @NonNull ProgressBar downloadProgressbar, @NonNull ImageView downloadedIconView,
      @NonNull TextView duration, @NonNull ImageView iconImageView, @NonNull ImageView inQueueView,
      @NonNull TextView labelFreeBadge, @NonNull TextView lectureSizeView,
      @NonNull ProgressBar linearProgressBar, @NonNull SwitchCompat offlineOnOff,
      @NonNull TextView progressView, @NonNull TextView title) {
    this.rootView = rootView;
    this.bookmarkIcon = bookmarkIcon;
    this.content = content;
    this.disabledOverlayView = disabledOverlayView;
    this.downloadPaused = downloadPaused;
    this.downloadProgressbar = downloadProgressbar;
    this.downloadedIconView = downloadedIconView;
    this.duration = duration;
    this.iconImageView = iconImageView;
    this.inQueueView = inQueueView;
    this.labelFreeBadge = labelFreeBadge;
    this.lectureSizeView = lectureSizeView;
    this.linearProgressBar = linearProgressBar;
    this.offlineOnOff = offlineOnOff;
    this.progressView = progressView;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public static LectureProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false the row is not added to parent; parent, which may be null, only
    // resolves the root's layout parameters.
    View root = inflater.inflate(R.layout.listitem_quiz_progress_lecture, parent, false);
    // Updated before each lookup. For example, if download_paused is absent, the four lookups
    // before it succeed, id equals R.id.download_paused at the break, and the exception names that
    // resource.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below,
    // so the return at the end is the only normal exit.
    missingId: {
      id = R.id.bookmark_icon_view;
      // ViewBindings.findChildViewById gives null when no view under the root has the ID; each
      // cast also assumes the layout declares a matching widget class, or it throws
      // ClassCastException.
      ImageView bookmarkIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.bookmark_icon_view);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(root, R.id.content);
      if (content == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, which throws ClassCastException if the layout's
      // top element is not a RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) root;

      id = R.id.disabled_overlay_view;
      RelativeLayout disabledOverlayView = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.disabled_overlay_view);
      if (disabledOverlayView == null) {
        break missingId;
      }

      id = R.id.download_paused;
      TextView downloadPaused = (TextView) ViewBindings.findChildViewById(root, R.id.download_paused);
      if (downloadPaused == null) {
        break missingId;
      }

      id = R.id.download_progressbar;
      ProgressBar downloadProgressbar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.download_progressbar);
      if (downloadProgressbar == null) {
        break missingId;
      }

      id = R.id.downloaded_icon_view;
      ImageView downloadedIconView = (ImageView) ViewBindings.findChildViewById(root, R.id.downloaded_icon_view);
      if (downloadedIconView == null) {
        break missingId;
      }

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

      id = R.id.inQueueView;
      ImageView inQueueView = (ImageView) ViewBindings.findChildViewById(root, R.id.inQueueView);
      if (inQueueView == null) {
        break missingId;
      }

      id = R.id.label_free_badge;
      TextView labelFreeBadge = (TextView) ViewBindings.findChildViewById(root, R.id.label_free_badge);
      if (labelFreeBadge == null) {
        break missingId;
      }

      id = R.id.lectureSizeView;
      TextView lectureSizeView = (TextView) ViewBindings.findChildViewById(root, R.id.lectureSizeView);
      if (lectureSizeView == null) {
        break missingId;
      }

      id = R.id.linear_progress_bar;
      ProgressBar linearProgressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.linear_progress_bar);
      if (linearProgressBar == null) {
        break missingId;
      }

      id = R.id.offline_on_off;
      // The layout element must be a SwitchCompat or a subclass of it for this cast to succeed.
      SwitchCompat offlineOnOff = (SwitchCompat) ViewBindings.findChildViewById(root, R.id.offline_on_off);
      if (offlineOnOff == null) {
        break missingId;
      }

      id = R.id.progressView;
      TextView progressView = (TextView) ViewBindings.findChildViewById(root, R.id.progressView);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several parameters share a type
      // (TextView, ImageView, ProgressBar), so swapping two would still compile but bind the wrong
      // views.
      return new LectureProgressItemBinding(contentLayout, bookmarkIcon, content, disabledOverlayView,
          downloadPaused, downloadProgressbar, downloadedIconView, duration, iconImageView, inQueueView,
          labelFreeBadge, lectureSizeView, linearProgressBar, offlineOnOff, progressView, title);
    }
    // getResourceName turns the stored integer ID into its full resource name, so the message is
    // readable.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
