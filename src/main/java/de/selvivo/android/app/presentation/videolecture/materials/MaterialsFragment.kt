/*
 * Shows a lecture's materials as a vertical list. onViewCreated starts observing the view model
 * before asking it to load the lecture_uid argument. Each emission builds a fresh adapter. The
 * fragment listens on the default EventBus only while started.
 */
package de.selvivo.android.app.presentation.videolecture.materials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MaterialsFragmentBinding
import de.selvivo.android.module.lecture.adapter.DlmsCardViewAdapter
import events.DownloadCompleteEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The lecture's learning materials page in the lecture overlay, which creates it with the "lecture_uid" argument:
 * the lecture's files, each downloaded and opened from its row (DlmsCardViewAdapter), whose rows are bound again when
 * a download completes.
 */
class MaterialsFragment : Fragment() {

    private lateinit var binding: MaterialsFragmentBinding

    private val viewModel: MaterialsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MaterialsFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops with the view. A value already
        // held is delivered again when the view is recreated. Each delivery replaces both the
        // adapter and the layout manager.
        viewModel.getMaterials().observe(viewLifecycleOwner) { materials ->
            val recyclerView = binding.recycler as RecyclerView
            recyclerView.adapter = DlmsCardViewAdapter(requireContext(), materials)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
        val lectureUid = requireArguments().getInt("lecture_uid")
        // A missing argument reads as 0, so nothing loads and the list stays empty. Otherwise the
        // key is the uid with an "l_" prefix, so 42 becomes "l_42".
        if (lectureUid != 0) {
            viewModel.getMaterials("l_$lectureUid")
        }
    }

    override fun onStart() {
        super.onStart()
        // Downloads that finish while the fragment is stopped do not trigger the rebind below.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onDownloadComplete(event: DownloadCompleteEvent) {
        (binding.recycler as RecyclerView).adapter?.notifyDataSetChanged()
    }
}
