/*
 * Inflates a search-result row and exposes the views that calling code fills in. The static
 * inflate looks up each required child by ID and returns a binding that holds the root
 * RelativeLayout, the image and the title. If any lookup finds nothing, inflate throws instead of
 * returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

public final class ConceptSearchResultBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView image;

  public final TextView title;

  private ConceptSearchResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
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
  public static ConceptSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the row is not added to parent; parent, which may be null, only
    // supplies layout parameters, and the caller must add the row to a container itself.
    View root = inflater.inflate(R.layout.listitem_simple_conceptpage_search_result, parent, false);
    // Set before each lookup, so after a break it still holds the ID that failed, and the error
    // names the first missing view.
    int id;
    missingId: {
      id = R.id.chevron;
      ImageView chevron = (ImageView) ViewBindings.findChildViewById(root, R.id.chevron);
      if (chevron == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and this throws ClassCastException if the layout's
      // top element is not a RelativeLayout.
      RelativeLayout imageLayout = (RelativeLayout) root;

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(root, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ConceptSearchResultBinding(imageLayout, image, title);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
