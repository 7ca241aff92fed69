/*
 * Inflates one row of the bookmark chooser list and keeps its selection image and title. inflate
 * also requires a line divider, which it only checks for presence. Any null lookup breaks out of
 * the labeled block, and the id assigned just before it names the missing view in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

public final class ChooseBookmarkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView title;

  private ChooseBookmarkItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView selected,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.selected = selected;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseBookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.listitem_choose_bookmark_list, parent, false);
    int id;
    missingId: {
      id = R.id.line_divider;
      // Presence check only: the divider is not stored, but a layout without it makes inflate
      // throw.
      View lineDivider = ViewBindings.findChildViewById(root, R.id.line_divider);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(root, R.id.selected);
      if (selected == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast after the three lookups, so a ClassCastException for a wrong root type
      // can occur only when all ids are present.
      return new ChooseBookmarkItemBinding((LinearLayout) root, selected, title);
    }
    // With selected absent, id holds R.id.selected at this point and the message names that view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
