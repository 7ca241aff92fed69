/*
 * Shows a list of phases in an expandable list and passes the phase the user picks to the view
 * model. The adapter is created empty in onViewCreated, and loadPhases fills it each time the view
 * model's phases emit. Each emission also expands the group that holds the selected phase, then
 * wires the click handlers through initExpandableList. Clicks go through handleGroupClick or
 * handleChildClick and end in selectPhase. EventBus events are received only between onResume and
 * onPause, and a PhasesEvent reloads the list.
 */
package de.selvivo.android.module.structure.curriculumpicker

import app.catalog2.CurriculumPickerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import app.ui.binding.PhaseQuizBinding
import de.selvivo.android.hew.R
import de.selvivo.android.model.Phase
import de.selvivo.android.module.structure.StructureDefaults
import de.selvivo.android.ui.BaseAppFragment
import events.PhasesEvent
import events.UserMedicineTopicEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class CurriculumPickerLibraryFragment : BaseAppFragment() {
    private lateinit var binding: PhaseQuizBinding
    private lateinit var adapter: CurriculumPickerAdapter
    private val viewModel: CurriculumPickerLibraryViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhaseQuizBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * Delivered only while the fragment is registered, which is between onResume and onPause.
     */
    @Subscribe
    fun onPhasesEvent(event: PhasesEvent) {
        loadPhases()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        viewModel.getPhasesRemote(null)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onUserMedicineTopicEvent(event: UserMedicineTopicEvent) {
        EventBus.getDefault().post(StructureDefaults())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null id is ignored, and a zero id sends no request because of the check in
        // refreshUserMedicineTopic.
        viewModel.selectedTopicIdLiveData.observe(viewLifecycleOwner) {
            it?.refreshUserMedicineTopic(true)
        }

        // This must come before loadPhases, because its observer reads adapter and would fail on
        // an uninitialized lateinit.
        adapter = CurriculumPickerAdapter(requireContext(), emptyList())

        loadPhases()
        onRefresh()
    }

    /**
     * A null child consumes the click without changing anything.
     */
    private fun handleChildClick(groupId: Int, childPosition: Int) {
        adapter.getChild(groupId, childPosition)?.let {
            selectPhase(it)
        }
    }

    /**
     * Keeps only the clicked group open. For example, with groupCount 3 and groupPosition 1,
     * groups 0 and 2 are collapsed.
     */
    private fun handleGroupClick(groupCount: Int, groupPosition: Int) {
        for (i in 0 until groupCount) {
            if (groupPosition != i) {
                (binding.contentContainer as ExpandableListView).collapseGroup(i)
            }
        }

        if (adapter.getChildrenCount(groupPosition) == 0) {
            // A group without children is selected directly.
            selectPhase(adapter.getGroup(groupPosition))
        } else {
            // Opening a closed group resets the highlight to uid 0, and a group that is already
            // expanded keeps its current highlight.
            if (!(binding.contentContainer as ExpandableListView).isGroupExpanded(groupPosition)) {
                adapter.setSelectedUid(0)
            }
            (binding.contentContainer as ExpandableListView).expandGroup(groupPosition)
        }
    }

    private fun initExpandableList(adapter: CurriculumPickerAdapter) {
        // The group count is read once here, but each phases emission calls this again with fresh
        // data.
        val groupCount = adapter.groupCount
        (binding.contentContainer as ExpandableListView).setOnGroupClickListener { _, _, groupPosition, _ ->
            handleGroupClick(groupCount, groupPosition)
            // Returning true consumes the click, so the list's default expand and collapse toggle
            // never runs and handleGroupClick alone decides.
            return@setOnGroupClickListener true
        }
        (binding.contentContainer as ExpandableListView).setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            handleChildClick(groupPosition, childPosition)
            return@setOnChildClickListener true
        }

        // Collapse all group items, except those that loadPhases expanded for the selected phase
        for (i in 0 until groupCount) {
            // Groups that loadPhases already expanded are skipped, and every other group ends up
            // collapsed.
            if ((binding.contentContainer as ExpandableListView).isGroupExpanded(i)) continue
            (binding.contentContainer as ExpandableListView).expandGroup(i)
            (binding.contentContainer as ExpandableListView).collapseGroup(i)
        }
    }

    private fun Int.refreshUserMedicineTopic(force: Boolean) {
        // A call with force false, or an id of 0, does nothing.
        if (this != 0 && force) {
            viewModel.getUserMedicineTopic()
        }
    }

    private fun loadPhases() {
        viewModel.getPhases()
        viewModel.phases.observe(viewLifecycleOwner) {
            // A null emission throws at this point.
            adapter.updateData(it!!)
            adapter.setSelectedUid(viewModel.selectedPhase)
            (binding.contentContainer as ExpandableListView).setAdapter(adapter)

            var phase: Phase?
            var subPhase: Phase?
            for (i in it.indices) {
                // A group with a null phases list is skipped entirely, even if it is the selected
                // phase.
                val phases = it[i].phases ?: continue

                phase = it[i]

                // When a group is itself selected, the highlight moves to its first subphase. For
                // example, if selectedPhase is 5 and the group at index 2 has uid 5 with subphases
                // [7, 8], group 2 expands and 7 is highlighted.
                if (phase.uid == viewModel.selectedPhase) {
                    // Expand the section when it is selected.
                    (binding.contentContainer as ExpandableListView).expandGroup(i)
                    // Also select the first subphase if there is one.
                    if (phases.isNotEmpty()) {
                        subPhase = phases[0]

                        if (subPhase != null) {
                            val phaseId = subPhase.uid
                            if (phaseId != null) {
                                adapter.setSelectedUid(phaseId)
                            }
                        }
                    }
                } else {
                    // Expand this group item if it has a subphase with the given uid.
                    for (subPhase1 in phases) {
                        // This branch expands the group but leaves the adapter's highlight as it
                        // was set above.
                        if (subPhase1.uid == viewModel.selectedPhase) {
                            (binding.contentContainer as ExpandableListView).expandGroup(i)
                        }
                    }
                }
            }

            viewModel.selectedPhase.refreshUserMedicineTopic(false)

            initExpandableList(adapter)
        }
    }

    private fun selectPhase(phase: Phase) {
        // The view model's selection is stored before the curriculum switch, then the highlight is
        // updated to match.
        viewModel.setSelectedPhase(phase.uid)
        adapter.setSelectedUid(phase.uid)
        viewModel.switchCurriculum(phase.uid, null)
    }
}
