package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The start-of-search content included in the search results list (RecyclerListBinding's second layout).
 */
public final class IncludedContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedContentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedContentBinding bind(@NonNull View rootView) {
    return new IncludedContentBinding(rootView);
  }
}
