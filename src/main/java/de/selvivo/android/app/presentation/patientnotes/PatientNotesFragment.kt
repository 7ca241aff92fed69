/*
 * Lists the view model's patient notes in a RecyclerView, together with an empty view, a progress
 * bar and network-state messages. Notes are reloaded on resume, on each SyncConstants event
 * delivered over EventBus while resumed, and whenever NetworkMonitor reports being online. Edit
 * and item clicks open the note detail screen for that note, and the add button opens it with id
 * 0. Delete is passed to the view model. The binding is inflated in onCreateView, which must run
 * before onViewCreated uses it.
 */
package de.selvivo.android.app.presentation.patientnotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.PatientNotesFragmentBinding
import de.selvivo.android.config.sync.SyncConstants
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import network.NetworkMonitor
import patientnotes.PatientNote
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class PatientNotesFragment : BaseAppFragment() {
    private lateinit var patientNotesAdapter: PatientNotesAdapter

    private lateinit var binding: PatientNotesFragmentBinding
    private val viewModel: PatientNotesViewModel by viewModel()

    /**
     * For an existing note, the user's noteUdi is set to its uuid and its id goes into the
     * arguments. A null note passes id 0 and leaves noteUdi unchanged.
     */
    private fun navigateToPatientNote(note: PatientNote?) {
        val noteId = if (note != null) {
            viewModel.user.noteUdi = note.uuid
            note.id
        } else {
            0
        }
        val args = PatientNoteDataActionArgs(0)
                .apply { setNoteId(noteId) }.toBundle()
        findController().navigate(R.id.action_patientNotesFragment_to_patientNoteDataFragment, args, null)
    }

    /**
     * Walks up from this fragment through its parents and returns the first NavHostFragment found,
     * either as an ancestor or as the primary navigation fragment of an ancestor's parent manager;
     * only then does it try the view.
     */
    private fun findController(): NavController {
        var fragment = this as Fragment?
        while (null != fragment) {
            if (fragment is NavHostFragment) {
                return fragment.navController
            }

            // Next, look for the primary navigation fragment of the parent manager
            val primaryNavFragment = fragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                return primaryNavFragment.navController
            }
            val parent = fragment.parentFragment
            fragment = parent
        }

        // Finally, fall back to looking up the NavController from the View
        val view = view
        if (null != view) {
            return Navigation.findNavController(view)
        }

        // We've searched high and low but didn't find any NavController
        throw IllegalStateException("Fragment $this does not have a NavController set")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.title_patient_notes))
        with(binding) {
            notesRecyclerView.layoutManager = LinearLayoutManager(notesRecyclerView.context)
            // The adapter starts with an empty list, and rows arrive later through setData from
            // the patientNotes observer.
            patientNotesAdapter = PatientNotesAdapter(
                    notesRecyclerView.context,
                    viewModel.settings,
                    ArrayList(),
                    object : PatientNotesAdapter.NoteActionListener {
                        override fun onEdit(note: PatientNote) {
                            openPatientNote(note)
                        }

                        override fun onItemClick(data: PatientNote) {
                            openPatientNote(data)
                        }

                        override fun onDelete(note: PatientNote) {
                            viewModel.deletePatientNote(note)
                        }
                    })
            notesRecyclerView.adapter = patientNotesAdapter
        }

        with(viewModel) {
            // Null loading values are ignored, so the progress bar keeps its previous state.
            loading.observe(viewLifecycleOwner) { loading ->
                loading?.let {
                    setProgressVisible(it)
                }
            }
            error.observe(viewLifecycleOwner) {
                // Errors are not shown on this screen.
            }
            patientNotes.observe(viewLifecycleOwner) { notes ->
                notes?.let {
                    // Null entries are dropped before display, but the empty view follows the
                    // unfiltered list. A list holding only nulls therefore shows neither rows nor
                    // the empty view.
                    patientNotesAdapter.setData(notes.filterNotNull())
                    binding.emptyView.visibility = if (notes.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }

        // Without a context nothing is registered, so no network-state messages or online reloads
        // happen.
        context?.applicationContext?.let {
            with(NetworkMonitor) {
                NetworkMonitor.register(it)
                // Each observed value updates the empty view or snackbar, and a true value also
                // reloads the notes, so regaining the network fetches again.
                observe(viewLifecycleOwner) {
                    showNetworkState(it)
                    if (it) {
                        viewModel.loadPatientNotes()
                    }
                }
            }
        }

        // The add button opens the detail screen with no note, which means note id 0.
        binding.addNoteButton.setOnClickListener {
            onRetryClick()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PatientNotesFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * This pairs with the registration in onResume, so SyncConstants events reach the fragment
     * only while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        // Unregister Event bus.
        EventBus.getDefault().unregister(this)

    }

    /**
     * Runs on the main thread for each posted SyncConstants event; the event's contents are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: SyncConstants){
        viewModel.loadPatientNotes()
    }

    override fun onResume() {
        super.onResume()
        // Register Event bus.
        EventBus.getDefault().register(this)
        viewModel.loadPatientNotes()
    }

    private fun openPatientNote(note: PatientNote?) {
        navigateToPatientNote(note)
    }

    fun onRetryClick() = openPatientNote(null)

    /**
     * Online with rows hides the empty view, and online with no rows shows the online empty texts.
     * Offline shows a short snackbar with an uppercased close action plus the offline empty texts.
     * The patientNotes observer sets the empty view's visibility separately and can override this
     * later.
     */
    private fun showNetworkState(online: Boolean) {
        with(binding) {
            val emptyTitle = patientNoteTitle
            val emptyBody = patientNoteSubtitle
            val emptyView = emptyView
            if (online) {
                // itemCount reflects only the data passed to setData so far, so it is 0 before the
                // first load arrives.
                if (patientNotesAdapter.itemCount == 0) {
                    emptyTitle.text = getString(R.string.patient_notes_empty_online_view)
                    emptyBody.text = getString(R.string.patient_notes_empty_online_view_body)
                    emptyView.visibility = View.VISIBLE
                } else {
                    emptyView.visibility = View.GONE
                }
            } else {
                val snackbar = Snackbar.make(rootLayout, R.string.patient_notes_offline_mode, Snackbar.LENGTH_SHORT)
                snackbar.setAction(getString(R.string.button_close).uppercase(Locale.getDefault())) {
                    snackbar.dismiss()
                }
                snackbar.setActionTextColor(resources.getColor(R.color.raccoon_0))
                snackbar.show()
                emptyView.visibility = View.VISIBLE
                emptyTitle.text = getString(R.string.patient_notes_empty_offline_view)
                emptyBody.text = getString(R.string.patient_notes_empty_offline_view_body)
            }
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        with(binding) {
            if (visible) progressBar.visibility = View.VISIBLE
            else progressBar.visibility = View.GONE
        }
    }
}
