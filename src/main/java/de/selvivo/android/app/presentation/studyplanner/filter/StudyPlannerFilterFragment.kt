/*
 * Lets the user pick a type filter and a status filter with chips, and hands both back to the host
 * activity as result extras. onViewCreated styles the chips and hides the type section when the
 * "assignments" argument is false. It then checks the chips that match the "type" and "status"
 * arguments and copies those values into the ViewModel. Only after that are the chip-group
 * listeners attached, so later taps update the ViewModel and, for type, the chart's days range.
 * Apply puts the ViewModel's two strings into an Intent, sets RESULT_OK and finishes the activity.
 */
package de.selvivo.android.app.presentation.studyplanner.filter

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.chip.ChipGroup
import app.ui.binding.StudyPlannerFilterFragmentBinding
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChart
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class StudyPlannerFilterFragment : BaseAppFragment() {

    // ViewModel ------------------------------------------------------------------------------------------

    private val viewModel by viewModel<StudyPlannerFilterViewModel>()

    // Binding --------------------------------------------------------------------------------------------

    private lateinit var binding: StudyPlannerFilterFragmentBinding

    // Methods --------------------------------------------------------------------------------------------

    /**
     * On status chip checked
     *
     */
    private fun onStatusChipChecked(group: ChipGroup, checkedId: Int) {
        // Maps the checked chip's id to its status string; an id matching no status chip returns
        // early and keeps the stored status.
        when (checkedId) {
            binding.statusAll.id -> viewModel.status = Status.ALL.status
            binding.statusOnlyActive.id -> viewModel.status = Status.ACTIVE.status
            binding.statusOverdue.id -> viewModel.status = Status.OVERDUE.status
            binding.statusNotOnTrack.id -> viewModel.status = Status.NOT_ON_TRACK.status
            binding.statusInProgress.id -> viewModel.status = Status.IN_PROGRESS.status
            binding.statusNotStarted.id -> viewModel.status = Status.NOT_ATTEMPTED.status
            binding.statusCompleted.id -> viewModel.status = Status.COMPLETED.status
            else -> return
        }
    }

    /**
     * On type chip checked
     *
     */
    private fun onTypeChipChecked(group: ChipGroup, checkedId: Int) {
        // Each type chip also picks a days value for the chart: all gives 3, assignments 2,
        // personal tasks 1.
        val days = when (checkedId) {
            binding.typeAll.id -> {
                viewModel.type = Types.ALL.type
                3
            }
            binding.typeAssignments.id -> {
                viewModel.type = Types.ASSIGNED.type
                2
            }
            binding.typePersonalTasks.id -> {
                viewModel.type = Types.SELF_ASSIGNED.type
                1
            }
            else -> return
        }

        // Reached only for a recognised chip, because the early return above leaves the chart
        // range as it was.
        StudyPlannerChart.setDaysRange(days)
    }

    /**
     * On apply clicked
     *
     */
    private fun onApplyClicked() {
        // Carries the ViewModel values, which are the seeded arguments unless the user tapped
        // another chip.
        val data = Intent().apply {
            putExtra("status", viewModel.status)
            putExtra("type", viewModel.type)
        }

        // With no host activity attached, both calls are skipped and no result is delivered.
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    // Life cycle -----------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StudyPlannerFilterFragmentBinding.inflate(inflater, container)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first matching row wins. A disabled chip matches the first row and an enabled
        // unchecked chip matches the third. An enabled checked chip that isn't pressed matches the
        // fourth.
        val chipStates = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_pressed))

        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.transparent)
        // Colours pair with the rows above, so only the fourth row is tinted; setAlphaComponent
        // with 21 keeps the application colour's RGB and sets alpha to 21 of 255, about 8%
        // opacity.
        val chipColors = intArrayOf(
            backgroundColor, backgroundColor,
            backgroundColor,
            ColorUtils.setAlphaComponent(ContextCompat.getColor(requireContext(), R.color.application), 21))

        val colorStateList = ColorStateList(chipStates, chipColors)

        // One list object is shared by every type and status chip.
        binding.typeAll.chipBackgroundColor = colorStateList
        binding.typeAssignments.chipBackgroundColor = colorStateList
        binding.typePersonalTasks.chipBackgroundColor = colorStateList
        binding.statusAll.chipBackgroundColor = colorStateList
        binding.statusOnlyActive.chipBackgroundColor = colorStateList
        binding.statusOverdue.chipBackgroundColor = colorStateList
        binding.statusNotOnTrack.chipBackgroundColor = colorStateList
        binding.statusInProgress.chipBackgroundColor = colorStateList
        binding.statusNotStarted.chipBackgroundColor = colorStateList
        binding.statusCompleted.chipBackgroundColor = colorStateList
        binding.statusOverdue.chipBackgroundColor = colorStateList


        // The "assignments" argument must be present as a Boolean or the cast throws; when it is
        // false, the type chips are hidden but the type is still seeded below.
        if (!(requireArguments().get("assignments") as Boolean)) {
            binding.typeLayout.visibility = View.GONE
            binding.typeDivider.visibility = View.GONE
        }

        // A type argument matching none of the three leaves every type chip unchecked and the
        // ViewModel at its default.
        when (requireArguments().get("type")) {
            Types.ALL.type -> {
                binding.typeAll.isChecked = true
                viewModel.type = Types.ALL.type
            }
            Types.SELF_ASSIGNED.type -> {
                binding.typePersonalTasks.isChecked = true
                viewModel.type = Types.SELF_ASSIGNED.type
            }
            Types.ASSIGNED.type -> {
                binding.typeAssignments.isChecked = true
                viewModel.type = Types.ASSIGNED.type
            }
        }

        // Mirrors the type block, and an unknown status likewise keeps the ALL default.
        when (requireArguments().get("status")) {
            Status.ALL.status -> {
                viewModel.status = Status.ALL.status
                binding.statusAll.isChecked = true
            }
            Status.ACTIVE.status -> {
                viewModel.status = Status.ACTIVE.status
                binding.statusOnlyActive.isChecked = true
            }
            Status.OVERDUE.status -> {
                viewModel.status = Status.OVERDUE.status
                binding.statusOverdue.isChecked = true
            }
            Status.NOT_ON_TRACK.status -> {
                viewModel.status = Status.NOT_ON_TRACK.status
                binding.statusNotOnTrack.isChecked = true
            }
            Status.IN_PROGRESS.status -> {
                viewModel.status = Status.IN_PROGRESS.status
                binding.statusInProgress.isChecked = true
            }
            Status.NOT_ATTEMPTED.status -> {
                viewModel.status = Status.NOT_ATTEMPTED.status
                binding.statusNotStarted.isChecked = true
            }
            Status.COMPLETED.status -> {
                viewModel.status = Status.COMPLETED.status
                binding.statusCompleted.isChecked = true
            }
        }

        // Attached after the programmatic checks above, so seeding neither runs these handlers nor
        // changes the chart's days range.
        binding.typeGroup.setOnCheckedChangeListener { group, checkedId ->
            onTypeChipChecked(group, checkedId)
        }
        binding.statusGroup.setOnCheckedChangeListener { group, checkedId ->
            onStatusChipChecked(group, checkedId)
        }
        binding.actionApply.setOnClickListener {
            onApplyClicked()
        }
    }

    companion object {
        /** The apply button's click (QuizClickListener kind 1). */
        @JvmStatic
        fun onFilterClick(fragment: StudyPlannerFilterFragment) {
            // Runs the same apply path as the button.
            fragment.onApplyClicked()
        }
    }
}
