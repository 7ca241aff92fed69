/*
 * Inflates the bookmark-list chooser layout and binds its add-action TextView, item RecyclerView
 * and ProgressBar into final fields. inflate creates the view tree and passes it to the private
 * bind. bind looks up each id in turn and returns a binding only when all three are found;
 * otherwise it throws a NullPointerException naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class ChooseBookmarkListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionAddBookmarkList;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final ProgressBar progress;

  private ChooseBookmarkListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionAddBookmarkList, @NonNull RecyclerView itemsRecycler,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.actionAddBookmarkList = actionAddBookmarkList;
    this.itemsRecycler = itemsRecycler;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseBookmarkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false keeps the new root detached: parent only supplies layout parameters, and the
    // caller must add getRoot() to a container itself.
    View root = inflater.inflate(R.layout.fragment_choose_bookmark_list, parent, false);
    return bind(root);
  }

  @NonNull
  private static ChooseBookmarkListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the error path with id still holding the
    // failing id. For example, if items_recycler is absent, the message names items_recycler and
    // progress is never looked up.
    missingId: {
      id = R.id.action_add_bookmark_list;
      TextView actionAddBookmarkList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionAddBookmarkList == null) {
        break missingId;
      }

      id = R.id.items_recycler;
      RecyclerView itemsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ChooseBookmarkListBinding((RelativeLayout) rootView, actionAddBookmarkList,
          itemsRecycler, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
