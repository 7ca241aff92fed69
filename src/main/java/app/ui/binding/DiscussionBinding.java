/*
 * Inflates the discussion screen: a comments list, a comment editor container, an edit field and a
 * send icon. inflate checks the four child ids in order inside a labeled block. The first null
 * lookup breaks out, and the id set before it names the missing view in a NullPointerException.
 * rootContainer is not searched for; it is the root itself, so it and rootView hold the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

public final class DiscussionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionSendComment;

  @NonNull
  public final EditText addCommentEditText;

  @NonNull
  public final RelativeLayout commentEditorContainer;

  @NonNull
  public final RecyclerView commentsRecycler;

  /**
   * Same object as rootView; it is public, while rootView is reachable only through getRoot.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  private DiscussionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionSendComment,
      @NonNull EditText addCommentEditText, @NonNull RelativeLayout commentEditorContainer,
      @NonNull RecyclerView commentsRecycler, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.actionSendComment = actionSendComment;
    this.addCommentEditText = addCommentEditText;
    this.commentEditorContainer = commentEditorContainer;
    this.commentsRecycler = commentsRecycler;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated detached from parent; the caller must attach or return the root.
    View root = inflater.inflate(R.layout.fragment_discussion, parent, false);
    int id;
    missingId: {
      id = R.id.action_send_comment;
      ImageView actionSendComment = ViewBindings.findChildViewById(root, R.id.action_send_comment);
      if (actionSendComment == null) {
        break missingId;
      }

      id = R.id.add_comment_edit_text;
      EditText addCommentEditText = ViewBindings.findChildViewById(root, R.id.add_comment_edit_text);
      if (addCommentEditText == null) {
        break missingId;
      }

      id = R.id.comment_editor_container;
      RelativeLayout commentEditorContainer = ViewBindings.findChildViewById(root, R.id.comment_editor_container);
      if (commentEditorContainer == null) {
        break missingId;
      }

      id = R.id.comments_recycler;
      RecyclerView commentsRecycler = ViewBindings.findChildViewById(root, R.id.comments_recycler);
      if (commentsRecycler == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so no id is set and a wrong root type throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout rootContainer = (RelativeLayout) root;

      // The root is passed twice, once as rootView and once as rootContainer.
      return new DiscussionBinding((RelativeLayout) root, actionSendComment, addCommentEditText,
          commentEditorContainer, commentsRecycler, rootContainer);
    }
    // For example, a missing comments_recycler is reached after three passing checks, with id
    // already set to R.id.comments_recycler, so the message names it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
