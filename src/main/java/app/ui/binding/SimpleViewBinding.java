/*
 * Wraps any view without looking anything up. bind stores the same view as both root and
 * contentView, so it cannot fail on a missing id, and contentView is always the same object
 * getRoot returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View contentView;

  private SimpleViewBinding(@NonNull View rootView, @NonNull View contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleViewBinding bind(@NonNull View rootView) {
    return new SimpleViewBinding(rootView, rootView);
  }
}
