/*
 * Holds a root ViewGroup, three child views and an int layoutType that decides which container
 * class getRoot casts the root to. The static inflate builds one such holder for a search row and
 * picks the type that makes getRoot treat the root as a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

public final class ViewTypeHolder implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View primaryView;

  @Nullable
  public final View secondaryView;

  @Nullable
  public final View tertiaryView;

  // 0 and 1 wrap a LinearLayout root, any other value a RelativeLayout root
  public final int layoutType;

  public ViewTypeHolder(@NonNull ViewGroup rootView, @NonNull View primaryView, @NonNull View secondaryView, @Nullable View tertiaryView, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
  }

  /**
   * Throws ClassCastException unless the root really is a LinearLayout.
   */
  @NonNull
  public LinearLayout getLinearContainer() {
    return (LinearLayout) rootView;
  }

  /**
   * Throws ClassCastException unless the root really is a RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRelativeContainer() {
    return (RelativeLayout) rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The stored type, not the root's actual class, chooses the cast, so a layoutType that does
    // not match the root makes getRoot throw ClassCastException.
    switch (layoutType) {
      case 0: {
        return getLinearContainer();
      }
      case 1: {
        return getLinearContainer();
      }
      default: {
        return getRelativeContainer();
      }
    }
  }

  /**
   * The search question row (listitem_question_search_result): RelativeLayout root, layout type 2.
   */
  @NonNull
  public static ViewTypeHolder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true and parent is non-null, LayoutInflater returns parent instead of
    // the new row, so parent must then be a RelativeLayout and the ID lookups start from it.
    View view = inflater.inflate(R.layout.listitem_question_search_result, parent, attachToParent);
    // The state icon, the number and the title become the primary, secondary and tertiary views,
    // in that order.
    return new ViewTypeHolder((RelativeLayout) view, view.findViewById(R.id.question_state_icon),
        view.findViewById(R.id.question_number), view.findViewById(R.id.question_title), 2);
  }
}
