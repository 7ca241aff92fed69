/*
 * Shows the lectures whose download has completed in a list and lets the user cancel or start
 * lecture downloads from it. The fragment queries completed lectures through the view model's
 * repository, and the async listener writes each result into the view model's lecture LiveData.
 * The fragment observes that LiveData and hands each list to the adapter. The EventBus
 * subscription lives from view creation to view destruction, and every download progress event
 * re-runs the query. The options menu switches the adapter's selection mode on and off.
 */
package de.selvivo.android.module.home

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.download.DownloadState
import de.selvivo.android.app.core.download.OfflineContentManager
import de.selvivo.android.hew.R
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.medicalcourse.adapter.LectureAdapter
import de.selvivo.android.module.medicalcourse.adapter.MedicalCourseCallbacks
import de.selvivo.android.ui.BaseAppFragment
import app.ui.binding.MultiRootBinding
import download.DownloadProgressEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DownloadedLecturesFragment: BaseAppFragment(), MedicalCourseCallbacks {
    private val viewModel : LecturesViewModel by viewModel()

    private lateinit var binding: MultiRootBinding

    private lateinit var adapter: LectureAdapter

    private val offlineContentManager: OfflineContentManager by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_downloaded_lectures, container, false)
        // The inflated root is cast to ViewGroup, so the layout's root element must be a ViewGroup
        // or view creation throws.
        binding = MultiRootBinding(0, view.findViewById(R.id.content_view), view as ViewGroup)

        // This registration is paired with the unregister in onDestroyView, so progress events
        // arrive only while the view exists.
        EventBus.getDefault().register(this)

        // The adapter sends item selection and save requests back to this fragment through its
        // MedicalCourseCallbacks methods.
        adapter = LectureAdapter(0, requireContext(), null).also { it.setListener(this) }
        (binding.contentView as RecyclerView).adapter = adapter
        (binding.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)

        // Results are not returned here; they arrive later through the LiveData observer set up in
        // onViewCreated.
        loadDownloadedLectures(viewModel)
        setHasOptionsMenu(true)

        return binding.root
    }

    /**
     * Any progress event reloads the whole list, not only the lecture that changed.
     */
    @Subscribe
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        loadDownloadedLectures(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed;
        // the adapter was already assigned in onCreateView.
        viewModel.lectures.observe(viewLifecycleOwner) { items ->
            adapter.setLectures(items)
        }
    }

    /**
     * Cancel download of one lecture.
     */
    override fun onItemSelected(lecture: Lecture) {
        offlineContentManager.cancelDownload(lecture)
    }

    /**
     * Launch download of one lecture.
     */
    override fun saveOffline(context: Context, lecture: Lecture) {
        // The coroutine uses the fragment's lifecycle scope, not the view's, so it is cancelled
        // only when the fragment itself is destroyed.
        lifecycle.coroutineScope.launch {
            offlineContentManager.saveOffline(context, lecture)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.context_downloads, menu)

        // SRC_IN replaces the icon's colour with the given colour, and the safe calls skip tinting
        // if the item or its icon is absent.
        menu.findItem(R.id.action_save_offline)?.icon
                ?.setColorFilter(resources.getColor(R.color.raccoon_900), PorterDuff.Mode.SRC_IN)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save_offline -> adapter.setSelectionEnabled(!adapter.selectionEnabled)

            // Up navigation only leaves selection mode here; in every case the result still comes
            // from super.
            android.R.id.home -> if (adapter.selectionEnabled) {
                adapter.setSelectionEnabled(false)
            }
        }

        return super.onOptionsItemSelected(item)
    }
}

/**
 * The query runs in viewModelScope and matches lectures whose downloadState equals the COMPLETED
 * code, and the listener pushes each result into the backing _lectures.
 */
private fun loadDownloadedLectures(viewModel: LecturesViewModel) {
    viewModel.viewModelScope.launch {
        val query = RealmQueries.where2(Lecture::class.java)
                .equalTo("downloadState", DownloadState.COMPLETED.downloadStateCode)

        viewModel.repository.findAllAsyncWithListener(Lecture::class.java, query) { _, result ->
            viewModel._lectures.value = result
        }
    }
}
