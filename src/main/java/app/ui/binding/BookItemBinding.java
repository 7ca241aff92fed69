/*
 * Inflates the book card layout, whose root is a CardView, and exposes the colour container and
 * three text views for edition, title and year. The root is cast first. The four children are then
 * searched in a fixed order, and the first null result breaks out of the labeled block, so the id
 * assigned last names the missing view in a NullPointerException. The constructor is private, so
 * inflate is the only entry point.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

public final class BookItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as RelativeLayout; the view found under book_color_container must be of that type,
   * otherwise the assignment in inflate throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout bookColorContainer;

  @NonNull
  public final TextView bookEditionTextView;

  @NonNull
  public final TextView bookTitleTextView;

  @NonNull
  public final TextView bookYearTextView;

  private BookItemBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout bookColorContainer, @NonNull TextView bookEditionTextView,
      @NonNull TextView bookTitleTextView, @NonNull TextView bookYearTextView) {
    this.rootView = rootView;
    this.bookColorContainer = bookColorContainer;
    this.bookEditionTextView = bookEditionTextView;
    this.bookTitleTextView = bookTitleTextView;
    this.bookYearTextView = bookYearTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The card is inflated detached from parent, which only shapes its layout params; the caller
    // must add the returned root.
    View root = inflater.inflate(R.layout.listitem_book, parent, false);
    int id;
    missingId: {
      // Cast before the lookups: a root other than CardView fails here with ClassCastException,
      // ahead of any missing-id error.
      CardView rootView = (CardView) root;

      id = R.id.book_color_container;
      RelativeLayout bookColorContainer = ViewBindings.findChildViewById(root, R.id.book_color_container);
      if (bookColorContainer == null) {
        break missingId;
      }

      id = R.id.book_edition_text_view;
      TextView bookEditionTextView = ViewBindings.findChildViewById(root, R.id.book_edition_text_view);
      if (bookEditionTextView == null) {
        break missingId;
      }

      id = R.id.book_title_text_view;
      TextView bookTitleTextView = ViewBindings.findChildViewById(root, R.id.book_title_text_view);
      if (bookTitleTextView == null) {
        break missingId;
      }

      id = R.id.book_year_text_view;
      TextView bookYearTextView = ViewBindings.findChildViewById(root, R.id.book_year_text_view);
      if (bookYearTextView == null) {
        break missingId;
      }

      return new BookItemBinding(rootView, bookColorContainer, bookEditionTextView,
          bookTitleTextView, bookYearTextView);
    }
    // Example: with book_year_text_view absent, the first three checks pass, id is set to
    // R.id.book_year_text_view, that lookup returns null, and its name ends up in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
