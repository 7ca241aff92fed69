package de.selvivo.android.module.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.AssignmentsBinding
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChart
import de.selvivo.android.app.presentation.studyplanner.filter.SortOrder
import de.selvivo.android.app.presentation.studyplanner.filter.Sorts
import de.selvivo.android.app.presentation.studyplanner.filter.StudyPlannerFilterActivity
import de.selvivo.android.hew.R
import de.selvivo.android.module.medicalcourse.RemoveSelfAssignmentViewEvent
import de.selvivo.android.ui.BaseAppFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home screen's assignments tab (HomeMedActivity's ASSIGNMENTS_TAB), written from its binding
 * (AssignmentsBinding), view model and adapter: the user's assignments, a page of ten at a time and the next page
 * once the list is scrolled to its end; the status and type chips open the study planner filter, whose choice the
 * list and the chart above it (StudyPlannerChart) follow; the sort button's menu orders it; a self-assigned task removed from its row's menu
 * (RemoveSelfAssignmentViewEvent) is removed at the server and the list loads again.
 */
class AssignmentsFragment : BaseAppFragment() {

    private lateinit var binding: AssignmentsBinding
    private val viewModel: AssignmentsViewModel by viewModel()
    private lateinit var adapter: AssignmentsAdapter

    private var page = 1
    private var status = ""
    private var type = ""
    private var sort = Sorts.STATUS.sort
    private var sortOrder = SortOrder.NONE.order
    private var lastPage = false
    private var removing = false

    private val filter = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            status = result.data?.getStringExtra("status").orEmpty()
            type = result.data?.getStringExtra("type").orEmpty()
            load(1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AssignmentsBinding.inflate(inflater, container)
        adapter = AssignmentsAdapter(requireActivity(), mutableListOf(), null, true)
        binding.itemsRecycler.layoutManager = LinearLayoutManager(context)
        binding.itemsRecycler.adapter = adapter

        viewModel.assignments.observe(viewLifecycleOwner) { response ->
            val items = response.items.orEmpty()
            if (page == 1) adapter.setItems(items.toMutableList()) else adapter.appendItems(items)
            lastPage = items.size < 10
            binding.emptyView.isVisible = page == 1 && items.isEmpty()
            binding.headerSubtitle.text = HomeCardsAdapter.CardFormatter.formatAssignmentsSubtitle(response, requireActivity())
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.progressBar.isVisible = loading
            // A removal answers true once the server has removed the task: the list loads again.
            if (removing && loading) {
                removing = false
                load(1)
            }
        }

        val openFilter = View.OnClickListener {
            filter.launch(Intent(requireContext(), StudyPlannerFilterActivity::class.java).putExtra("status", status).putExtra("type", type).putExtra("assignments", true))
        }
        binding.chipStatus.setOnClickListener(openFilter)
        binding.chipType.setOnClickListener(openFilter)
        binding.actionSort.setOnClickListener {
            PopupMenu(requireContext(), it).apply {
                setOnMenuItemClickListener(AssignmentsMenuItemListener(this@AssignmentsFragment))
                inflate(R.menu.context_sort_assignments)
                show()
            }
        }
        binding.nestedScrollView.setOnScrollChangeListener { v: androidx.core.widget.NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (!lastPage && scrollY > oldScrollY && scrollY >= v.getChildAt(0).measuredHeight - v.measuredHeight) load(page + 1)
        }
        // The study planner's chart of the planned work, above the list; the filter's type sets its task type.
        if (savedInstanceState == null) childFragmentManager.beginTransaction().replace(R.id.chart_container, StudyPlannerChart()).commit()
        load(1)
        return binding.root
    }

    private fun load(page: Int) {
        this.page = page
        viewModel.getAssignments(page, sort, type, status, sortOrder, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveSelfAssignmentViewEvent(event: RemoveSelfAssignmentViewEvent) {
        removing = true
        viewModel.removeAssignment(event.eventId)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    companion object {
        /** The sort menu's choice (AssignmentsMenuItemListener): the list's order, from its first page. */
        @JvmStatic
        fun onSortMenuItemClicked(fragment: AssignmentsFragment, item: MenuItem) {
            val (sort, order) = when (item.itemId) {
                R.id.sort_due_date -> Sorts.DUE_DATE to SortOrder.OLDEST
                R.id.sort_newest -> Sorts.CREATED_AT to SortOrder.NEWEST
                R.id.sort_oldest -> Sorts.CREATED_AT to SortOrder.OLDEST
                R.id.sort_mandatory -> Sorts.IS_MANDATORY to SortOrder.NEWEST
                else -> Sorts.STATUS to SortOrder.NONE
            }
            fragment.sort = sort.sort
            fragment.sortOrder = order.order
            fragment.load(1)
        }
    }
}
