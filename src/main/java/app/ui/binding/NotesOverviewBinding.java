/*
 * Binds the notes overview screen. inflate builds the layout, finds each required child by ID, and
 * keeps the results in public fields for the screen's code. Two children are included sub-layouts,
 * so instead of storing the raw views it wraps them with NoInternetBinding.bind and
 * ProgressLayoutBinding.bind and stores those bindings. Lookups run in a fixed order and stop at
 * the first missing ID, which is then named in a thrown NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

public final class NotesOverviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView itemsRecycler;

  public final Button noContentButton;

  public final TextView noContentSubtitle;

  public final TextView noContentTitle;

  /**
   * Holds the binding built from the no_internet_connection view, not the view itself; code
   * reaches that view through this binding.
   */
  public final NoInternetBinding noInternetConnection;

  public final RelativeLayout noNotesView;

  /**
   * Like noInternetConnection, this is a nested binding that wraps the progress view rather than
   * the view itself.
   */
  public final ProgressLayoutBinding progress;

  public final SearchView searchView;

  public final Toolbar toolbarNotes;

  private NotesOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView itemsRecycler, @NonNull Button noContentButton,
      @NonNull TextView noContentSubtitle, @NonNull TextView noContentTitle,
      @NonNull NoInternetBinding noInternetConnection, @NonNull RelativeLayout noNotesView,
      @NonNull ProgressLayoutBinding progress, @NonNull SearchView searchView,
      @NonNull Toolbar toolbarNotes) {
    this.rootView = rootView;
    this.itemsRecycler = itemsRecycler;
    this.noContentButton = noContentButton;
    this.noContentSubtitle = noContentSubtitle;
    this.noContentTitle = noContentTitle;
    this.noInternetConnection = noInternetConnection;
    this.noNotesView = noNotesView;
    this.progress = progress;
    this.searchView = searchView;
    this.toolbarNotes = toolbarNotes;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public static NotesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null; attachToRoot is false, so the caller must attach the returned root.
    View root = inflater.inflate(R.layout.fragment_notes_overview, parent, false);
    // Set before each lookup, so a failed lookup leaves its own ID here for the error message.
    int id;
    missingId: {
      id = R.id.items_recycler;
      RecyclerView itemsRecycler = (RecyclerView) ViewBindings.findChildViewById(root, R.id.items_recycler);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = R.id.no_content_button;
      Button noContentButton = (Button) ViewBindings.findChildViewById(root, R.id.no_content_button);
      if (noContentButton == null) {
        break missingId;
      }

      id = R.id.no_content_subtitle;
      TextView noContentSubtitle = (TextView) ViewBindings.findChildViewById(root, R.id.no_content_subtitle);
      if (noContentSubtitle == null) {
        break missingId;
      }

      id = R.id.no_content_title;
      TextView noContentTitle = (TextView) ViewBindings.findChildViewById(root, R.id.no_content_title);
      if (noContentTitle == null) {
        break missingId;
      }

      id = R.id.no_internet_connection;
      // Found as a plain View because it is handed to another binding's bind method instead of
      // being stored directly.
      View noInternetConnection = ViewBindings.findChildViewById(root, R.id.no_internet_connection);
      if (noInternetConnection == null) {
        break missingId;
      }
      // Runs only after the null check above, so bind never receives null from this method.
      NoInternetBinding binding_noInternetConnection = NoInternetBinding.bind(noInternetConnection);

      id = R.id.no_notes_view;
      RelativeLayout noNotesView = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.no_notes_view);
      if (noNotesView == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(root, R.id.progress);
      if (progress == null) {
        break missingId;
      }
      // Follows the same pattern as the no-internet view: the null check comes first, then the
      // view is wrapped.
      ProgressLayoutBinding binding_progress = ProgressLayoutBinding.bind(progress);

      id = R.id.search_view;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(root, R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar_notes;
      Toolbar toolbarNotes = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar_notes);
      if (toolbarNotes == null) {
        break missingId;
      }

      // The root is cast here and must be a RelativeLayout, otherwise this throws
      // ClassCastException.
      return new NotesOverviewBinding((RelativeLayout) root, itemsRecycler, noContentButton, noContentSubtitle,
          noContentTitle, binding_noInternetConnection, noNotesView, binding_progress, searchView, toolbarNotes);
    }
    // For example, if search_view is absent, the seven earlier lookups succeed, id holds
    // R.id.search_view, and the message names that resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
