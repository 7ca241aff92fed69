/*
 * Shows a dialog listing phases as expandable groups with child curricula, and stores the picked
 * id. A non-empty "filter" argument switches it into deck mode: the title changes, an "All
 * questions" entry is added, and the pick goes to the PeldaToTopic id, after which the dialog
 * closes at once. Without a filter the pick becomes the selected mission and a curriculum switch
 * is started; the dialog closes when `switchedEvent` emits. `onViewCreated` starts the local and
 * remote loads, and each `phases` emission runs `populateList`, which builds or refreshes the
 * adapter, wires the click handlers and re-expands the group that holds the stored selection.
 * While resumed, the dialog is subscribed on EventBus so that `PhasesEvent` triggers a local
 * reload.
 */
package de.selvivo.android.module.structure.curriculumpicker

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ExpandableListView
import androidx.fragment.app.DialogFragment
import app.catalog2.CurriculumPickerAdapter
import events.PhasesEvent
import app.ui.binding.CurriculumPickerCoursesBinding
import de.selvivo.android.hew.R
import de.selvivo.android.model.Phase
import de.selvivo.android.module.qbank.QbankMarker
import de.selvivo.android.module.spaced_repetition.CourseSelectionListener
import de.selvivo.android.module.structure.StructureDefaults
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class CurriculumPickerCourseFragment : DialogFragment() {

    private val viewModel: CurriculumSwitchViewModel by viewModel()

    private lateinit var binding: CurriculumPickerCoursesBinding

    private var adapter: CurriculumPickerAdapter? = null
    private var listener: OnCurriculumSelectedListener? = null

    /**
     * Null or empty means mission mode; any other value means deck mode and is passed to the
     * remote load and the topic start.
     */
    private var filter: String? = null

    /**
     * The listener is told first in both modes. A null child leaves the store unchanged, and the
     * adapter re-highlights whatever id is already stored.
     */
    private val selectCurriculum: (Phase, Phase?) -> Unit = { group, child ->
        listener?.onCurriculumSelected(group, child)

        if (!filter.isNullOrEmpty()) {
            child?.uid?.let { viewModel.selectionStore.setSelectedPeldaToTopicId(it) }
            adapter?.setSelectedUid(viewModel.selectionStore.getSelectedPeldaToTopicId())
            EventBus.getDefault().post(StructureDefaults())
            dismiss()
        } else {
            child?.uid?.let { viewModel.selectionStore.setSelectedMission(it) }

            adapter?.setSelectedUid(viewModel.selectionStore.selectedMission)
            // Sticky, so a subscriber that registers after this post still receives the latest
            // marker.
            EventBus.getDefault().postSticky(QbankMarker())
            viewModel.switchCurriculum(child?.uid, null)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must run before the dialog gets its content, which `super.onCreateDialog` has not yet
        // set.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CurriculumPickerCoursesBinding.inflate(inflater, container)

        if (arguments != null) filter = requireArguments().getString("filter", null)

        if (arguments != null && !TextUtils.isEmpty(filter)) {
            binding.titleTextView.setText(R.string.select_deck)
        }

        return binding.root
    }

    @Subscribe
    fun onPhasesEvent(event: PhasesEvent) {
        // The resulting list reaches `populateList` through the `phases` observer.
        viewModel.getLocalPhases()
    }

    //load my Medicine Topic
    private fun loadUserMedicineTopic(switched: Int, switchCurriculum: Boolean) {
        // Zero means nothing is selected, so no topic is started; a non-zero id starts one only
        // when `switchCurriculum` is true.
        if (switched == 0) return
        if (switchCurriculum) viewModel.startUserMedicineTopic(filter, requireContext())
    }

    private fun onSwitchCurriculum(phaseId: Int?) {
        // A null id from the LiveData is ignored.
        phaseId?.let { loadUserMedicineTopic(it, true) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.selectedTopicIdLiveData.observe(viewLifecycleOwner, ::onSwitchCurriculum)

        // load remote and local phases to populate list
        viewModel.getLocalPhases()
        viewModel.getPhasesRemote(filter)

        viewModel.phases.observe(viewLifecycleOwner, { phases ->
            val myArrayList = ArrayList(phases)
            populateList(myArrayList)
        })

        // In mission mode, selection ends here rather than in `selectCurriculum`.
        viewModel.switchedEvent.observe(viewLifecycleOwner, {
            EventBus.getDefault().post(StructureDefaults())
            dismiss()
        })
    }

    fun setListener(listener: CourseSelectionListener) {
        this.listener = listener
    }

    private fun populateList(courses: ArrayList<Phase>) {
        var selectedCourseId: Int = viewModel.selectionStore.selectedMission

        if (!filter.isNullOrEmpty()) {
            // add special item: All questions
            val item: Phase = Phase()
            item.title = getString(R.string.filter_all_questions)
            item.uid = 0
            // Uid 0 stands for "all questions". Because it is inserted first, groups [A, B] become
            // [All, A, B], and every group position shifts by one.
            courses.add(0, item)
            selectedCourseId = viewModel.selectionStore.getSelectedPeldaToTopicId()
        }

        // The adapter survives across emissions; later lists only replace its data.
        if (adapter == null) {
            adapter = CurriculumPickerAdapter(requireActivity(), courses)
            loadUserMedicineTopic(selectedCourseId, false)
        } else {
            adapter!!.updateData(courses)
        }

        binding.listView.setAdapter(adapter)

        // Only one group stays open at a time. A group without children is picked directly, passed
        // as both group and child. Opening a closed group clears the highlight (uid 0) until a
        // child is picked.
        val onGroupClickListener = ExpandableListView.OnGroupClickListener { list, v, groupPosition, id ->
            val groups = adapter?.groupCount ?: 0

            for (i in 0 until groups) {
                if (groupPosition != i) {
                    binding.listView.collapseGroup(i)
                }
            }
            if (adapter?.getChildrenCount(groupPosition) == 0) {
                adapter?.getGroup(groupPosition)?.let {
                    selectCurriculum(it, adapter?.getGroup(groupPosition))
                }
            } else {
                if (!binding.listView.isGroupExpanded(groupPosition)) {
                    adapter?.setSelectedUid(0)
                }
                binding.listView.expandGroup(groupPosition)
            }
            // The click is handled here: the list does not expand or collapse the group itself as well.
            true
        }

        binding.listView.setOnGroupClickListener(onGroupClickListener)

        val childClickListener = ExpandableListView.OnChildClickListener { parent, v, groupPosition, childPosition, id ->
            onChildClick(this, groupPosition, childPosition)
            // Returning false leaves the list's default child-click handling in place.
            false
        }

        binding.listView.setOnChildClickListener(childClickListener)

        val groups = adapter?.getGroupCount() ?: 0
        for (i in 0 until groups) {
            // expand and collapse every group once before restoring the selection
            binding.listView.expandGroup(i)
            binding.listView.collapseGroup(i)
        }

        // The stored id is highlighted first; the loop below may move the highlight to a first
        // child.
        adapter?.setSelectedUid(selectedCourseId)
        val size = courses.size
        for (i in 0 until size) {
            val course: Phase = courses[i]
            // Groups without a `phases` list are never auto-expanded, even if their uid matches.
            if (course.phases == null) {
                continue
            }
            // If the stored id is a group uid, its first child becomes the highlight: with id 5
            // and group 5 holding [12, 13], the dialog expands group 5 and highlights 12.
            if (course.uid == selectedCourseId) {
                binding.listView.expandGroup(i)
                if (!course.phases!!.isEmpty()) {
                    val curriculum = course.phases!![0]
                    if (curriculum != null) {
                        adapter?.setSelectedUid(curriculum.uid)
                    }
                }
            } else {
                // If a child of this group matches, the group is only expanded; the highlight from
                // the call above stays on that child.
                var curriculumFound = false
                for (curriculum in course.phases!!) {
                    if (curriculum.uid == selectedCourseId) curriculumFound = true
                }
                if (curriculumFound) {
                    binding.listView.expandGroup(i)
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Registration is limited to the resumed state, so `PhasesEvent` is handled only while the
        // dialog is visible.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    interface OnCurriculumSelectedListener {
        fun onCurriculumSelected(course: Phase, curriculum: Phase?)
    }

    companion object {
        /** The child click listener's work in populateList, and CourseChildClickListener's way in. */
        @JvmStatic
        fun onChildClick(fragment: CurriculumPickerCourseFragment, groupPosition: Int, childPosition: Int) {
            // If the adapter or group is missing, nothing happens; a missing child still calls
            // `selectCurriculum` with null.
            val child = fragment.adapter?.getChild(groupPosition, childPosition)
            fragment.adapter?.getGroup(groupPosition)?.let {
                fragment.selectCurriculum(it, child)
            }
        }
    }
}
