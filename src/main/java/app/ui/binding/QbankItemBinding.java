/*
 * Binds a list row that has a LinearLayout root and four text and icon views which callers fill
 * in. inflate looks up each required ID in order and builds the binding once all of them are
 * found. Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

public final class QbankItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Field names differ from the layout IDs: dateView is R.id.date, optionsIcon is R.id.options,
   * scoreView is R.id.score and titleView is R.id.title.
   */
  public final TextView dateView;

  public final ImageView optionsIcon;

  public final TextView scoreView;

  public final TextView titleView;

  private QbankItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateView,
      @NonNull ImageView optionsIcon, @NonNull TextView scoreView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.optionsIcon = optionsIcon;
    this.scoreView = scoreView;
    this.titleView = titleView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public static QbankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent, which may be null, only supplies layout parameters and the
    // row is not attached.
    View root = inflater.inflate(R.layout.listitem_qbank, parent, false);
    // Updated before each lookup, so the error below names the view that was missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView dateView = (TextView) ViewBindings.findChildViewById(root, R.id.date);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.imageview;
      RelativeLayout imageview = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.imageview);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.options;
      ImageView optionsIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.options);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.score;
      TextView scoreView = (TextView) ViewBindings.findChildViewById(root, R.id.score);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(root, R.id.title);
      if (titleView == null) {
        break missingId;
      }

      // Casts the root, which throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new QbankItemBinding((LinearLayout) root, dateView, optionsIcon, scoreView, titleView);
    }
    // For example, if R.id.score is missing, id still holds it after the break, and
    // getResourceName gives its readable name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
