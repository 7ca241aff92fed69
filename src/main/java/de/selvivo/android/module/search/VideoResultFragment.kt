package de.selvivo.android.module.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentSearchVideoBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.medicalcourse.adapter.ContentListAdapter
import de.selvivo.android.module.medicalcourse.adapter.CourseListAdapter
import de.selvivo.android.ui.BaseAppFragment
import events.CourseListResponseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.limitWidthOnTablet

/**
 * Shows course and lecture results in two cards; in the bookmarks scope it loads the bookmark
 * whose id is the scope id.
 */
class VideoResultFragment : BaseAppFragment() {

    companion object {

        private const val ARG_TYPE = "contentType"
        private const val ARG_SCOPE = "scope"
        private const val ARG_SCOPE_ID = "scopeId"

        fun newInstance(contentType: String?, scope: String?, scopeId: Int) = VideoResultFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TYPE, contentType)
                putString(ARG_SCOPE, scope)
                putInt(ARG_SCOPE_ID, scopeId)
            }
        }

    }

    private lateinit var binding: FragmentSearchVideoBinding
    private var courseCount = 0
    private var lectureCount = 0
    private var courseAdapter: CourseListAdapter? = null
    private var lectureAdapter: ContentListAdapter? = null
    private var contentType: String? = null
    private var scopeId = 0
    private var bookmarkMode = false

    private val viewModel: VideoResultViewModel by viewModel()

    /**
     * Kept across view rebinds so onResume can redraw the last result without a new query.
     */
    private val lectures: ArrayList<Lecture> = ArrayList()
    private val courses: ArrayList<Course> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSearchVideoBinding.inflate(inflater, container)

        contentType = requireArguments().getString(ARG_TYPE)
        val scope = requireArguments().getString(ARG_SCOPE)
        scopeId = requireArguments().getInt(ARG_SCOPE_ID)

        lectureAdapter = ContentListAdapter(requireContext(), contentType)
        binding.lecturesLayout.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.lecturesLayout.recyclerView.adapter = lectureAdapter

        courseAdapter = CourseListAdapter(requireContext(), contentType)
        binding.coursesLayout.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.coursesLayout.recyclerView.adapter = courseAdapter

        // Only the bookmarks scope starts a load here; the spinner is shown only while connected.
        if ("bookmarks" == scope) {
            if (SelvivoApplication.instance.isConnected()) {
                binding.progressBar.visibility = View.VISIBLE
            }
            viewModel.getBookmarkContent(scopeId)
        }

        binding.nestedScrollView.limitWidthOnTablet()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emission replaces both lists wholesale; counts are taken after the copy so the
        // plural text matches the shown items.
        viewModel.getContent().observe(viewLifecycleOwner) {
            courses.apply {
                clear()
                addAll(it.first)
                courseCount = size
                bindCourses(this)
            }

            lectures.apply {
                clear()
                addAll(it.second)
                lectureCount = size
                bindLectures(this)
            }

            // bookmarkMode turns on only after a CourseListResponseEvent, so earlier results leave
            // the spinner and empty text untouched.
            if (bookmarkMode) {
                // Same connectivity check as when the spinner was shown.
                if (SelvivoApplication.instance.isConnected()) {
                    binding.progressBar.visibility = View.GONE
                }
                val empty = it.first.isEmpty() && it.second.isEmpty()
                binding.noCoursesView.visibility = if (empty) View.VISIBLE else View.GONE
                if (empty) {
                    binding.noCoursesView.text = resources.getString(R.string.no_content_in_bookmark_list)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Registered only while resumed; each register must pair with the unregister in onPause,
        // as EventBus rejects a second registration.
        EventBus.getDefault().register(this)

        bindCourses(courses)
        bindLectures(lectures)
    }

    override fun onPause() {
        super.onPause()

        EventBus.getDefault().unregister(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bindCourses(courses)
        bindLectures(lectures)
    }

    /**
     * Reloads the same bookmark on the main thread; the next emission then handles the spinner and
     * empty text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseListResponseEvent(courseListResponseEvent: CourseListResponseEvent) {
        viewModel.getBookmarkContent(scopeId)
        bookmarkMode = true
    }

    @Subscribe
    fun onConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent) {
        // Redraws every row without changing the data.
        lectureAdapter?.notifyDataSetChanged()
        courseAdapter?.notifyDataSetChanged()
    }

    private fun bindCourses(courses: List<Course>) {
        courseAdapter?.setCourses(courses)

        binding.coursesLayout.countText.text = resources.getQuantityString(R.plurals.number_of_items_found, courseCount, courseCount)

        // An empty list hides the whole card; the per-section empty view is never shown.
        binding.coursesLayout.card.visibility = if (courses.isEmpty()) View.GONE else View.VISIBLE
        binding.coursesLayout.emptyView.visibility = View.GONE
    }

    private fun bindLectures(lectures: List<Lecture>) {
        lectureAdapter?.setItems(lectures)

        binding.lecturesLayout.countText.text = resources.getQuantityString(R.plurals.number_of_items_found, lectureCount, lectureCount)

        binding.lecturesLayout.card.visibility = if (lectures.isEmpty()) View.GONE else View.VISIBLE
        binding.lecturesLayout.emptyView.visibility = View.GONE
    }

}
