/*
 * Wraps an already inflated layout whose root is a LinearLayout holding a no-results TextView.
 * bind builds it from an existing view, and the public constructor lets callers set the type
 * themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoResultsBinding implements ViewBinding {
  // Selects which layout variant this binding stands for; all variants share the same root.
  public final int type;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noResultsText;

  public NoResultsBinding(@NonNull LinearLayout rootView, @NonNull TextView noResultsText,
      int type) {
    this.type = type;
    this.rootView = rootView;
    this.noResultsText = noResultsText;
  }

  @NonNull
  public View a() {
    switch (type) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  @NonNull
  public LinearLayout getRoot() {
    switch (type) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * rootView must be a LinearLayout, or the cast below throws ClassCastException; a missing
   * no_results_text child throws NullPointerException naming it.
   */
  @NonNull
  public static NoResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_results_text;
      TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      // bind always sets type 1, while callers of the constructor choose their own value.
      return new NoResultsBinding((LinearLayout) rootView, noResultsText, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
