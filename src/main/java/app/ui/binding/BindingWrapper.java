/*
 * Holds a root RelativeLayout together with one view, an untyped tag and an integer type, and
 * exposes the root through both a() and getRoot(). Callers build it directly through the public
 * constructor, and no inflation or view lookup happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BindingWrapper implements ViewBinding {
  // Selects which layout variant this binding stands for; all variants share the same root.
  public final int type;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View view;

  public final Object tag;

  public BindingWrapper(@NonNull RelativeLayout rootView, @NonNull View view, Object tag, int type) {
    this.type = type;
    this.rootView = rootView;
    this.view = view;
    this.tag = tag;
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
  public RelativeLayout getRoot() {
    switch (type) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
