/*
 * Shows courses in a single-column grid inside a RecyclerView, with the content type and
 * nested-scrolling flag read from the fragment arguments. displayCourses stores the latest
 * response and either replaces or appends the adapter's courses, depending on the response's
 * resolver. onViewCreated replays the stored response when the view is rebuilt. If the layout has
 * a nested scroll view, it gets a LoadMoreScrollListener holding the layout manager. The fragment
 * is on the default EventBus only between onResume and onPause, and it redraws all rows when
 * connectivity changes.
 */
package de.selvivo.android.module.structure

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.ui.binding.ClosedCaptionsBottomSheetBinding
import app.util2.limitWidthOnTablet
import content.ItemsUpdate as CoursesResponse

import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.hew.R
import de.selvivo.android.module.home.ItemsContentResolver
import de.selvivo.android.module.medicalcourse.adapter.CourseListAdapter
import de.selvivo.android.ui.BaseAppFragment

class CourseListFragment : BaseAppFragment() {
    private lateinit var binding: ClosedCaptionsBottomSheetBinding

    private var nestedScrollView: NestedScrollView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var contentType: String? = null
    private var adapter: CourseListAdapter? = null
    private var coursesResponse: CoursesResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_course_list, container, false)
        // The binding is built by hand from the inflated root, so the cast and the !! throw if the
        // root is not a RelativeLayout or the recycler id is missing.
        binding = ClosedCaptionsBottomSheetBinding(view as RelativeLayout, ViewBindings.findChildViewById<RecyclerView>(view, R.id.course_list_recycler)!!, 1)

        nestedScrollView = binding.root.findViewById(R.id.nested_scroll_view)

        // On first creation gridLayoutManager is still null here; the listener set again below,
        // once the manager exists, replaces this one.
        if (nestedScrollView != null) nestedScrollView!!.setOnScrollChangeListener(LoadMoreScrollListener(this, gridLayoutManager))

        contentType = requireArguments().getString(EXTRA_CONTENT_TYPE)

        // A new adapter is made for each view, and contentType is null if the argument was not
        // supplied.
        adapter = CourseListAdapter(requireContext(), contentType)
        val disableFixedScrolling = requireArguments().getBoolean(EXTRA_DISABLE_FIXED_SCROLLING)
        (binding.recycler as RecyclerView).setAdapter(adapter)
        if (disableFixedScrolling) {
            (binding.recycler as RecyclerView).setNestedScrollingEnabled(false)
        }

        // A span count of 1 makes the grid lay items out as a plain vertical list.
        gridLayoutManager = GridLayoutManager(context, 1)

        (binding.recycler as RecyclerView).setLayoutManager(gridLayoutManager)
        if (nestedScrollView != null) {
            nestedScrollView!!.setOnScrollChangeListener(LoadMoreScrollListener(this, gridLayoutManager))
        }

        (binding.recycler as RecyclerView).limitWidthOnTablet()


        return binding.root
    }

    fun countAdapterItems() {
        adapter?.itemCount
    }

    fun displayCourses(coursesResponse: CoursesResponse) {
        this.coursesResponse = coursesResponse
        // With no response, or before onCreateView has made the adapter, the response is only
        // stored, and onViewCreated shows it later.
        if (coursesResponse.response != null && adapter != null) {

            // REFRESH replaces the adapter's whole list; every other resolver value appends to
            // what is already shown.
            when (coursesResponse.resolver) {
                ItemsContentResolver.REFRESH -> adapter?.setCourses(coursesResponse.response)
                else -> adapter?.appendCourses(coursesResponse.response)
            }
        }
    }

    /**
     * Delivered only while registered, between onResume and onPause. Every bound row is rebound so
     * it redraws for the new connection state.
     */
    @Subscribe
    fun onNetworkConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent?) {
        adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps each register paired with one
        // unregister, so the bus never holds this fragment while it is paused.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (coursesResponse != null) {
            displayCourses(coursesResponse!!)
        }
    }

    companion object {
        const val EXTRA_CONTENT_TYPE = "contentType"
        const val EXTRA_DISABLE_FIXED_SCROLLING = "disableFixedScrolling"
    }
}
