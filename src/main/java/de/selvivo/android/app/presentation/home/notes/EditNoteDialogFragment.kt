/*
 * Shows a Compose note editor inside a dialog and passes the result to the callback registered
 * through setListener. The note to edit comes from the fragment arguments. Cancel dismisses the
 * dialog, while save is passed on as either saveNote or deleteNote.
 */
package de.selvivo.android.app.presentation.home.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import de.selvivo.android.app.core.data.home.Note

class EditNoteDialogFragment : DialogFragment() {

    /**
     * Stays null until setListener is called, and while it is null, save presses have no effect.
     */
    private var listener: NoteEditCallback? = null

    interface NoteEditCallback {
        fun saveNote(note: Note, content: String)

        fun deleteNote(note: Note)
    }

    fun setListener(listener: NoteEditCallback) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            Surface {
                // The fragment must be created with a serializable Note under the "note" argument,
                // because requireArguments throws otherwise.
                EditNoteDialogComposable(
                    note = requireArguments().getSerializable("note") as Note,
                    onClickCancel = { dismiss() },
                    onClickSave = { note, content ->
                        // Saving a blank note removes it instead
                        if (content.isNotBlank()) {
                            listener?.saveNote(note, content)
                        } else {
                            listener?.deleteNote(note)
                        }
                    }
                )
            }
        }
        return view
    }
}
