/*
 * Shows a searchable, paged list of notes and routes the edit, delete, print and go-to-lesson
 * actions. onCreate builds the layout manager and the endless scroll listener, and onViewCreated
 * attaches them, creates the adapter and subscribes to the view model's LiveData. Every fetch goes
 * through viewModel.loadNotes(page, query). The notes stream answers with a pair: its first value
 * sets canLoadMore and its list is appended to the adapter. Resume, changed search text and
 * resetNotes clear the adapter and reload page 1, while later pages come from scrolling; edits and
 * deletions come back through editedNote and deletedNote.
 */
package de.selvivo.android.app.presentation.home.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.core2.EndlessScrollListener
import network.NetworkMonitor
import app.ui.binding.NotesOverviewBinding
import de.selvivo.android.app.core.data.home.Note
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotesFragment : BaseAppFragment() {
    private lateinit var binding: NotesOverviewBinding
    private lateinit var notesAdapter: NoteAdapter
    /**
     * Defaults to true; onCreateView overwrites it only when arguments exist.
     */
    private var showBackNav: Boolean = true
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var scrollListener: EndlessScrollListener
    /**
     * Set by each notes emission and checked by the scroll listener before it requests another
     * page.
     */
    private var canLoadMore = true
    /**
     * Null means no filter; empty search text is stored as null, and the empty-state view uses
     * null to choose between the no-notes and the no-results message.
     */
    private var searchQuery: String? = null
    private val viewModel by viewModel<NotesViewModel>()
    /**
     * The most recent edit dialog, dismissed by the edited-note and deleted-note observers; it
     * stays null until the first edit.
     */
    private var noteDialog: EditNoteDialogFragment? = null
    private var currentPage: Int = 1
    private val delayedScheduler = DelayedJobScheduler()

    /**
     * Sets previous search to null, clears the adapter.
     * Triggers getting the first page of the notes
     */
    fun resetNotes() {
        // currentPage starts over at the first page here.
        currentPage = 1
        searchQuery = null
        notesAdapter.clearNotes()
        viewModel.loadNotes(1, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NotesOverviewBinding.inflate(inflater, container)
        setHasOptionsMenu(true)

        if (arguments != null) {
            // If arguments exist but lack this key, getBoolean returns false and the up arrow is
            // hidden, unlike the true default used when there are no arguments.
            showBackNav = requireArguments().getBoolean("SHOW_BACK_NAV")
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar then becomes the activity's action bar, with the up arrow following
        // showBackNav, which onCreateView has already read.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarNotes)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
            showBackNav
        )
        val context = binding.itemsRecycler.context
        notesAdapter = NoteAdapter(context,
            ArrayList(), object : NoteAdapter.NoteActionListener {
                override fun onEdit(note: Note) {
                    noteDialog = EditNoteDialogFragment().apply {
                        arguments = Bundle().apply {
                            // putSerializable requires Note to be Serializable; the dialog
                            // receives the note through its arguments under the key note.
                            putSerializable("note", note)
                        }
                    }
                    // The dialog only reports the action; the view model saves or deletes, and its
                    // resulting LiveData updates close the dialog.
                    noteDialog?.setListener(object : EditNoteDialogFragment.NoteEditCallback {
                        override fun saveNote(selectedNote: Note, content: String) {
                            // Content is trimmed before saving, so "  hi " is stored as "hi".
                            val trim = content.trim()
                            viewModel.editNote(selectedNote, trim)
                        }

                        override fun deleteNote(selectedNote: Note) {
                            viewModel.deleteNote(selectedNote)
                        }
                    })
                    noteDialog?.show(childFragmentManager, "tag")
                }

                override fun onPrint(note: Note) {
                    PrintNotesWebViewActivity.openForTopic(
                        requireActivity(), note.uid.toString()
                    )
                }

                override fun onGoToLesson(note: Note) {
                    val lecture = note.lecture
                    val bundle = Bundle().apply {
                        // The lecture uid is sent with an l_ prefix, and the note's position goes
                        // along as the player resume time.
                        putString("arg_lecture_uid", "l_${lecture.uId}")
                        putString("title", lecture.title)
                        putInt("resume_player_time", note.position)
                    }
                    mediatorActions.openSettings(bundle)
                }
            }
        )
        // The layout manager and scroll listener already exist here because onCreate runs before
        // the view is created.
        binding.itemsRecycler.layoutManager = linearLayoutManager
        binding.itemsRecycler.addOnScrollListener(scrollListener)
        binding.itemsRecycler.adapter = notesAdapter
        binding.noContentButton.setOnClickListener(NavigationClickListener(this, 0))
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                delayedScheduler.run {
                    // A new query restarts paging: page 1 is requested and the adapter is emptied,
                    // so results are not appended to the previous query's list.
                    currentPage = 1
                    // Empty or null text becomes null, which loads the unfiltered list and counts
                    // as no search in the empty-state logic.
                    searchQuery = if (!newText.isNullOrEmpty()) newText else null
                    notesAdapter.clearNotes()
                    viewModel.loadNotes(1, searchQuery)
                }
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
        binding.searchView.setOnCloseListener(NotesSearchListener(this))
        viewModel.loading.observe(
            viewLifecycleOwner,
            LiveDataObserver { loading: Boolean ->
                binding.progress.root.visibility = if (loading) View.VISIBLE else View.GONE
            }
        )
        // The throwable is ignored; every error shows the same server-not-accessible toast.
        viewModel.error.observe(
            viewLifecycleOwner,
            LiveDataObserver { throwable ->
                uiMessages.showToast(
                    requireContext(), getString(R.string.message_server_not_accessible)
                )
            }
        )
        viewModel.notes.observe(
            viewLifecycleOwner,
            LiveDataObserver<Pair<Int, List<Note>>> { net ->
                notesAdapter.addNotes(net.second)
                // The first value is compared with the items now shown. With 45 and two pages of
                // 20 loaded, 40 < 45 keeps loading on; after the last 5 arrive, 45 is not greater
                // than 45, so scrolling stops requesting pages.
                canLoadMore = net.first > notesAdapter.itemCount
                    // The empty view appears only when nothing is shown and this page was empty
                    // too; any other emission hides it.
                    if (notesAdapter.itemCount == 0 && net.second.isEmpty()) {
                            binding.noNotesView.visibility = View.VISIBLE
                            // Without a query the list is truly empty, so the call-to-action is
                            // shown and the search view hidden; the early return skips the line
                            // below that would show it again.
                            if (searchQuery == null) {
                                binding.noContentTitle.visibility = View.VISIBLE
                                binding.noContentSubtitle.text =
                                    getString(R.string.no_notes_available_subtitle)
                                binding.noContentButton.visibility = View.VISIBLE
                                binding.searchView.visibility = View.GONE
                                // Do not allow searching
                                return@LiveDataObserver
                            } else {
                                // With a query, the subtitle names the query and the search view
                                // stays visible so the user can change it.
                                binding.noContentTitle.visibility = View.GONE
                                binding.noContentSubtitle.text =
                                    String.format(
                                        getString(R.string.no_notes_available_search), searchQuery
                                    )
                                binding.noContentButton.visibility = View.GONE
                            }
                    } else {
                            binding.noNotesView.visibility = View.GONE
                    }
                binding.searchView.visibility = View.VISIBLE
            }
        )
        viewModel.editedNote.observe(
            viewLifecycleOwner,
            LiveDataObserver<Note> { n ->
                notesAdapter.updateNote(n)
                // The safe call covers the case where no dialog has been opened yet.
                noteDialog?.dismiss()
            }
        )
        viewModel.deletedNote.observe(
            viewLifecycleOwner,
            LiveDataObserver<Note> { n ->
                notesAdapter.removeNote(n)
                noteDialog?.dismiss()
            }
        )

        // context is null when the fragment is not attached, and then the network banner is not
        // set up; registration uses the application context.
        val context2 = this.context?.applicationContext
        if (context2 != null) {
            NetworkMonitor.register(context2)
            NetworkMonitor.observe(viewLifecycleOwner, LiveDataObserver {
                // True means connected, which hides the no-connection banner.
                binding.noInternetConnection.root.visibility = if (it) View.GONE else View.VISIBLE
            })
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        linearLayoutManager = LinearLayoutManager(requireContext())
        scrollListener = object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int) {
                currentPage = page
                // The page number comes from EndlessScrollListener; the request is skipped once
                // canLoadMore is false, though currentPage is still updated.
                if (canLoadMore) viewModel.loadNotes(page, searchQuery)
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the scheduler that search text changes are handed to once the fragment pauses.
        delayedScheduler.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The initial load happens here, since onViewCreated only subscribes. Returning to the
        // fragment also reloads page 1 with the current query instead of keeping the old list.
        notesAdapter.clearNotes()
        viewModel.loadNotes(1, searchQuery)
    }

    companion object {
        /** The search view was closed: the notes list starts over without a query. */
        @JvmStatic
        fun onSearchClosed(fragment: NotesFragment) = fragment.resetNotes()
    }
}
