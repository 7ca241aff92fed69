/*
 * Binds the notes screen layout so that code can reach its editor, buttons, list and scroll view
 * directly. inflate builds the layout from XML, checks that six child views exist by ID, and
 * stores them with the root in the binding's fields. A missing view ends the lookups at once, and
 * the method throws a NullPointerException naming that view's resource instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

public final class NotesFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView actionSendIcon;

  public final TextView addNewNoteButton;

  public final EditText addNoteEditText;

  public final RelativeLayout noteEditorContainer;

  public final RecyclerView notesRecycler;

  /**
   * Refers to the same object as rootView, because inflate passes the root for both.
   */
  public final RelativeLayout rootLayout;

  public final ScrollView scroll;

  private NotesFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionSendIcon,
      @NonNull TextView addNewNoteButton, @NonNull EditText addNoteEditText,
      @NonNull RelativeLayout noteEditorContainer, @NonNull RecyclerView notesRecycler,
      @NonNull RelativeLayout rootLayout, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.actionSendIcon = actionSendIcon;
    this.addNewNoteButton = addNewNoteButton;
    this.addNoteEditText = addNoteEditText;
    this.noteEditorContainer = noteEditorContainer;
    this.notesRecycler = notesRecycler;
    this.rootLayout = rootLayout;
    this.scroll = scroll;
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
  public static NotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null; since attachToRoot is false it only supplies layout parameters, and the
    // caller attaches the view.
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    // Records the ID of the lookup in progress, so the error after a break can name it.
    int id;
    missingId: {
      id = R.id.action_send;
      ImageView actionSendIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.action_send);
      if (actionSendIcon == null) {
        break missingId;
      }

      id = R.id.add_new_note_button;
      TextView addNewNoteButton = (TextView) ViewBindings.findChildViewById(root, R.id.add_new_note_button);
      if (addNewNoteButton == null) {
        break missingId;
      }

      id = R.id.add_note_edit_text;
      EditText addNoteEditText = (EditText) ViewBindings.findChildViewById(root, R.id.add_note_edit_text);
      if (addNoteEditText == null) {
        break missingId;
      }

      id = R.id.note_editor_container;
      RelativeLayout noteEditorContainer = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.note_editor_container);
      if (noteEditorContainer == null) {
        break missingId;
      }

      id = R.id.notes_recycler;
      RecyclerView notesRecycler = (RecyclerView) ViewBindings.findChildViewById(root, R.id.notes_recycler);
      if (notesRecycler == null) {
        break missingId;
      }

      // The root is not looked up but cast directly, which throws ClassCastException if the
      // layout's top element is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) root;

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(root, R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootLayout, so getRoot() and the rootLayout
      // field return the same view.
      return new NotesFragmentBinding((RelativeLayout) root, actionSendIcon, addNewNoteButton, addNoteEditText,
          noteEditorContainer, notesRecycler, rootLayout, scroll);
    }
    // Reached only through a break; for example, if notes_recycler is missing, id was last set to
    // R.id.notes_recycler and that name appears in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
