/*
 * Wraps views that the caller has already created instead of inflating a layout. The public
 * constructor takes the root RelativeLayout plus an optional button, extra view, extra group and
 * arbitrary extra object. getRoot returns the stored root whatever kind holds, and getRootLayout
 * returns the same object typed as RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Every optional part may be null, so callers must check before use.
   */
  @Nullable
  public final Button button;

  @Nullable
  public final Object extra;

  @Nullable
  public final View extraView;

  @Nullable
  public final ViewGroup extraGroup;

  public final int kind;

  public ButtonPanelBinding(@NonNull RelativeLayout rootLayout, @Nullable Button button,
      @Nullable View extraView, @Nullable ViewGroup extraGroup, @Nullable Object extra, int kind) {
    this.kind = kind;
    this.rootLayout = rootLayout;
    this.button = button;
    this.extraView = extraView;
    this.extraGroup = extraGroup;
    this.extra = extra;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (kind) {
      case 0:
          return (RelativeLayout) rootLayout;
      default:
          return (RelativeLayout) rootLayout;
    }
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }
}
