package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of the included no-internet view. Its callers only bind it and show or hide its root.
 */
public final class NoInternetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NoInternetBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetBinding bind(@NonNull View rootView) {
    return new NoInternetBinding(rootView);
  }
}
