/*
 * Inflates the transparent call-to-action layout and exposes its single Button with id action_cta,
 * the same id ButtonCtaBinding looks up. inflate is the only public entry point. It builds the
 * view tree detached from parent and passes it to the private bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class TransparentButtonCtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionCta;

  private TransparentButtonCtaBinding(@NonNull LinearLayout rootView, @NonNull Button actionCta) {
    this.rootView = rootView;
    this.actionCta = actionCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransparentButtonCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.layout_button_cta_transparent, parent, false);
    return bind(root);
  }

  @NonNull
  private static TransparentButtonCtaBinding bind(@NonNull View rootView) {
    int id;
    // If action_cta is absent, the block is left and the exception names that id. A root that is
    // not a LinearLayout passes the lookup and then fails the cast with a ClassCastException.
    missingId: {
      id = R.id.action_cta;
      Button actionCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionCta == null) {
        break missingId;
      }

      return new TransparentButtonCtaBinding((LinearLayout) rootView, actionCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
