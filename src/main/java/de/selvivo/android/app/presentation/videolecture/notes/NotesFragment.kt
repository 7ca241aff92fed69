/*
 * Shows a lecture's notes in a list, with an inline editor for writing a new note or changing an
 * existing one. Notes flow from the view model's LiveData into NotesAdapter. The adapter's
 * callbacks, onEdit and onDelete, either open the editor or show a confirmation dialog. The
 * companion functions start, send and delete notes on a given fragment and reach its private view
 * model, binding and player. Every request is keyed by the lecture id from the fragment arguments,
 * and the notes are fetched again on each resume.
 */
package de.selvivo.android.app.presentation.videolecture.notes

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import de.selvivo.android.app.presentation.lobby.LobbyAssignmentClickListener
import de.selvivo.android.app.presentation.lobby.LobbyOnClickListener
import de.selvivo.android.di.coreScope
import de.selvivo.android.hew.R
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Note
import de.selvivo.android.module.lecture.cards.NotesAdapter
import de.selvivo.android.player.SelvivoPlayer
import de.selvivo.android.ui.BaseAppFragment
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import runnables.ScrollRunnable
import app.ui.binding.NotesFragmentBinding

class NotesFragment : BaseAppFragment(), NotesAdapter.NoteActionListener {
    internal lateinit var binding: NotesFragmentBinding
    private lateinit var notesAdapter: NotesAdapter
    /**
     * Resolved from the core Koin scope when the fragment is constructed and may be null. In that
     * case sendNote sends nothing.
     */
    private val player: SelvivoPlayer? = coreScope(getKoin()).get()
    private val viewModel: LectureNotesViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NotesFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is registered before notesAdapter is assigned below. This works because
        // LiveData delivers values only once the view lifecycle is started, which is after
        // onViewCreated returns. A null list is shown as empty.
        viewModel.notesLiveData.observe(viewLifecycleOwner, Observer { notes ->
            notesAdapter.setNotes(notes.orEmpty())
        })

        binding.rootLayout.let { contentContainer ->
            contentContainer.viewTreeObserver?.addOnGlobalLayoutListener(
                NotesLayoutListener(
                    this@NotesFragment,
                    contentContainer
                )
            )
        }
        notesAdapter = NotesAdapter(requireContext(), this)
        binding.notesRecycler.apply {
            adapter = notesAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        binding.scroll.isEnabled = false
        binding.addNewNoteButton.setOnClickListener(LobbyOnClickListener(this, 1, binding))

        binding.actionSendIcon.setOnClickListener(
            LobbyAssignmentClickListener(
                binding,
                this,
                1
            )
        )
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        refreshNotes()
    }

    override fun onStop() {
        super.onStop()
        isPaused = true
        Log.d("NOTES", "ONSTOP")
        hideKeyboard()
    }

    override fun onEdit(note: Note) {
        binding.noteEditorContainer.visibility = View.VISIBLE
        binding.addNoteEditText.apply {
            setText(note.content)
            // A note whose content is null throws here.
            setSelection(note.content?.length!!)

            postDelayed(ScrollRunnable(this, 3, this@NotesFragment), 100)
        }

        // Remembers which note is being edited. startNewNote clears this to null.
        viewModel.selectedNote = note
    }

    override fun onDelete(note: Note) {
        AlertDialog
            .Builder(requireContext())
            .setTitle(requireContext().resources.getString(R.string.title_alert_notes))
            .setMessage(requireContext().resources.getString(R.string.message_delete_note))
            .setPositiveButton(R.string.answer_yes, OnDeleteNotesClickListener(note, this))
            .setNegativeButton(R.string.answer_no, NotesDismissListener())
            .setCancelable(false)
            .show()
    }

    /**
     * Set to false in onResume and true in onStop. Read from outside through the companion
     * isPaused.
     */
    private var isPaused: Boolean = false

    fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
        // When the view is already gone, a null token is passed.
        if (imm is InputMethodManager) imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun refreshNotes() {
        viewModel.getNotes(getLectureUid())
    }

    private fun getLectureUid(): String {
        // getInt returns 0 when the key is missing, so a missing or zero id throws. For example,
        // 42 becomes Lecture.getLuid(42).
        val lectureId = requireArguments().getInt("lecture_uid")
        if (lectureId == 0) {
            throw IllegalStateException("Invalid lecture UID.")
        }
        return Lecture.getLuid(lectureId)
    }

    /**
     * These helpers take the fragment explicitly. As companion members they can touch its private
     * viewModel, player and getLectureUid.
     */
    companion object {
        @JvmStatic
        fun isPaused(fragment: NotesFragment): Boolean = fragment.isPaused

        @JvmStatic
        fun startNewNote(binding: NotesFragmentBinding, fragment: NotesFragment) {
            Log.d("KEYBOARD", "add note click listener")
            fragment.viewModel.selectedNote = null
            binding.noteEditorContainer.visibility = View.VISIBLE
            binding.addNoteEditText.let { editor ->
                editor.setText(null)
                editor.setSelection(0)
            }
            fragment.binding.addNoteEditText.let { editor ->
                editor.postDelayed(ScrollRunnable(editor, 3, fragment), 100)
            }
            fragment.viewModel.selectedNote = null
        }

        @JvmStatic
        fun deleteNote(note: Note, fragment: NotesFragment) {
            // The notes are requested again right after the delete call, with the same lecture id.
            fragment.viewModel.deleteNote(
                note,
                fragment.getLectureUid()
            )
            fragment.viewModel.getNotes(fragment.getLectureUid())
        }

        @JvmStatic
        fun sendNote(binding: NotesFragmentBinding, fragment: NotesFragment) {
            Log.d("NOTES", "actionSend")
            // The editor is hidden and its text cleared, and the keyboard is dismissed, whether or
            // not a note is sent.
            binding.noteEditorContainer.visibility = View.GONE
            binding.addNoteEditText.let { editor ->
                val noteContent = editor.text
                editor.setText(null)
                fragment.hideKeyboard()

                if (!TextUtils.isEmpty(noteContent)) {
                    fragment.player?.let { player ->
                        val trimmedContent = noteContent?.trim { it <= ' ' }.toString()

                        fragment.viewModel.sendNote(
                            fragment.getLectureUid(),
                            trimmedContent,
                            player.getPosition()
                        )
                    }
                }
            }
        }
    }
}
