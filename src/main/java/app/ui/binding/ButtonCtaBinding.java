/*
 * Wraps an already inflated view whose root is a LinearLayout and exposes its Button with id
 * action_cta. Only bind is offered, so the caller supplies the view. If the button is missing,
 * bind throws a NullPointerException naming the resource. If the root is another type, the cast
 * throws a ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class ButtonCtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionCta;

  private ButtonCtaBinding(@NonNull LinearLayout rootView, @NonNull Button actionCta) {
    this.rootView = rootView;
    this.actionCta = actionCta;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCtaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_cta;
      Button actionCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionCta == null) {
        break missingId;
      }

      return new ButtonCtaBinding((LinearLayout) rootView, actionCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
