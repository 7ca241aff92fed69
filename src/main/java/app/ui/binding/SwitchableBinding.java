/*
 * Holds a caller-built container, whose root type is chosen by layoutType, plus a separate content
 * view; nothing is inflated or looked up. getRoot and getRelativeContainer cast container
 * according to layoutType. getLinearContainer casts to LinearLayout whatever layoutType is, so it
 * throws a ClassCastException unless the container is a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SwitchableBinding implements ViewBinding {
  public final int layoutType;

  private final ViewGroup container;

  @NonNull
  public final View contentView;

  public SwitchableBinding(int layoutType, @NonNull View contentView,
      @NonNull ViewGroup container) {
    this.layoutType = layoutType;
    this.container = container;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // layout type 1 has a LinearLayout root, all others a RelativeLayout root
    switch (layoutType) {
      case 0:
        return (RelativeLayout) container;
      case 1:
        return (LinearLayout) container;
      default:
        return (RelativeLayout) container;
    }
  }

  @NonNull
  public LinearLayout getLinearContainer() {
    return (LinearLayout) container;
  }

  @NonNull
  public RelativeLayout getRelativeContainer() {
    // Every branch casts to RelativeLayout, so calling this with layoutType 1 on a LinearLayout
    // container throws a ClassCastException.
    switch (layoutType) {
      case 0:
        return (RelativeLayout) container;
      default:
        return (RelativeLayout) container;
    }
  }
}
