/*
 * Inflates a list item layout with a title, a status line, a file-extension image, a download
 * image and progress bar, an overflow button and a divider, and returns them as one binding.
 * inflate walks twelve required ids in a fixed order; each must resolve to a child of the root,
 * and the first miss ends the labeled block with a NullPointerException naming that id. Several of
 * them, including active_chapter, images_container, linearLayout8 and linearLayout9, are required
 * but get no field. The divider is kept as a SimpleViewBinding rather than a raw View.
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

public final class DlmsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cardHeaderButtonOverflow;

  @NonNull
  public final RelativeLayout disabledLayout;

  @NonNull
  public final SimpleViewBinding divider;

  @NonNull
  public final ImageView downloadImageView;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final ImageView fileExtension;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private DlmsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cardHeaderButtonOverflow, @NonNull RelativeLayout disabledLayout,
      @NonNull SimpleViewBinding divider, @NonNull ImageView downloadImageView,
      @NonNull ProgressBar downloadProgressBar, @NonNull ImageView fileExtension,
      @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardHeaderButtonOverflow = cardHeaderButtonOverflow;
    this.disabledLayout = disabledLayout;
    this.divider = divider;
    this.downloadImageView = downloadImageView;
    this.downloadProgressBar = downloadProgressBar;
    this.fileExtension = fileExtension;
    this.status = status;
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
  public static DlmsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent while
    // leaving it unattached, so the caller decides when to add it.
    View root = inflater.inflate(R.layout.listitem_dlms, parent, false);
    int id;
    missingId: {
      // id is assigned before every search so the error path can name the exact view whose lookup
      // came back null.
      id = R.id.active_chapter;
      RelativeLayout activeChapter = ViewBindings.findChildViewById(root, R.id.active_chapter);
      if (activeChapter == null) {
        break missingId;
      }

      id = R.id.card_header_button_overflow;
      ImageView cardHeaderButtonOverflow = ViewBindings.findChildViewById(root, R.id.card_header_button_overflow);
      if (cardHeaderButtonOverflow == null) {
        break missingId;
      }

      // The view found under diasabled becomes the binding's disabledLayout field.
      id = R.id.diasabled;
      RelativeLayout diasabled = ViewBindings.findChildViewById(root, R.id.diasabled);
      if (diasabled == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(root, R.id.divider);
      if (divider == null) {
        break missingId;
      }
      // bind is called only after the null check above, so it always receives the found divider
      // view.
      SimpleViewBinding binding_divider = SimpleViewBinding.bind(divider);

      id = R.id.download_image_view;
      ImageView downloadImageView = ViewBindings.findChildViewById(root, R.id.download_image_view);
      if (downloadImageView == null) {
        break missingId;
      }

      id = R.id.download_progressbar;
      // The resource is download_progressbar while the field is downloadProgressBar; the two are
      // spelled differently.
      ProgressBar downloadProgressbar = ViewBindings.findChildViewById(root, R.id.download_progressbar);
      if (downloadProgressbar == null) {
        break missingId;
      }

      id = R.id.file_extension;
      ImageView fileExtension = ViewBindings.findChildViewById(root, R.id.file_extension);
      if (fileExtension == null) {
        break missingId;
      }

      id = R.id.images_container;
      RelativeLayout imagesContainer = ViewBindings.findChildViewById(root, R.id.images_container);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      RelativeLayout linearLayout8 = ViewBindings.findChildViewById(root, R.id.linearLayout8);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(root, R.id.linearLayout9);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(root, R.id.status);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all twelve checks; a root of another
      // class throws ClassCastException instead of the missing-id error.
      return new DlmsItemBinding((RelativeLayout) root, cardHeaderButtonOverflow, diasabled,
          binding_divider, downloadImageView, downloadProgressbar, fileExtension, status, title);
    }
    // getResourceName maps the failing numeric id to its resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
