/*
 * Holds typed references to the two action cards of the book matcher layout. inflate builds the
 * view tree, optionally adds it to a parent, then finds each card by id and passes both with the
 * root to the private constructor. A missing card ends the lookup with an exception naming its id.
 */
package de.selvivo.android.hew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

/**
 * Binding for fragment_bookmatcher: the two entries of the book matcher, scanning a page and
 * searching a book.
 */
public final class FragmentBookmatcherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView scanAction;

  @NonNull
  public final CardView bookAction;

  private FragmentBookmatcherBinding(@NonNull LinearLayout rootView, @NonNull CardView scanAction,
      @NonNull CardView bookAction) {
    this.rootView = rootView;
    this.scanAction = scanAction;
    this.bookAction = bookAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the returned root as the inflated layout
    // rather than the parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_bookmatcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // break leaves id set to the first card that was not found, so the exception names that card's
    // resource, for example book_action when only scan_action exists.
    missingId: {
      id = R.id.scan_action;
      CardView scanAction = ViewBindings.findChildViewById(root, id);
      if (scanAction == null) {
        break missingId;
      }

      id = R.id.book_action;
      CardView bookAction = ViewBindings.findChildViewById(root, id);
      if (bookAction == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentBookmatcherBinding((LinearLayout) root, scanAction, bookAction);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
