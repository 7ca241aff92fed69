package de.selvivo.android.module.medicalcourse.adapter

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AssignmentStatusItemBinding
import de.selvivo.android.app.core.download.DialogDismissListener
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.hew.R
import de.selvivo.android.model.Assignment
import de.selvivo.android.module.home.AssignmentItemViewHolder
import de.selvivo.android.module.lecture.quiz.DialogClickHandler
import de.selvivo.android.module.medicalcourse.AssignmentType
import de.selvivo.android.module.medicalcourse.StudyPlanItem
import app.util.formatDueDate
import org.greenrobot.eventbus.EventBus
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

/**
 * Lists assignments with status icon, due date and an optional menu. It also acts as a Koin
 * component so it can resolve its mediator.
 */
class AssignmentsStatusAdapter(
    private val context: Context,
    private val assignments: List<Assignment>,
    private val editable: Boolean,
    private val assignmentType: AssignmentType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * A value of 0 shows all rows; any positive value caps the row count. The default of 1 shows a
     * single row until the owner changes it.
     */
    var visibleCount: Int = 1

    companion object {
        /**
         * The popup is anchored at the tapped view. The listener returns true so the click counts
         * as handled.
         */
        private fun showContextMenu(
            assignmentItemAdapter: AssignmentsStatusAdapter,
            assignment: Assignment,
            view: View?
        ) {
            val popupMenu = PopupMenu(assignmentItemAdapter.context, view)
            popupMenu.setOnMenuItemClickListener { item ->
                handleMenuItem(assignmentItemAdapter, assignment, item)
                true
            }
            popupMenu.inflate(R.menu.context_assignments)
            popupMenu.show()
        }

        /**
         * The edit item posts a new, empty StudyPlanItem on the default EventBus; no assignment
         * data goes with it. The remove item only opens a confirmation dialog, whose positive
         * button hands the assignment to DialogClickHandler. Any other item id is ignored.
         */
        @JvmStatic
        fun handleMenuItem(
            assignmentItemAdapter: AssignmentsStatusAdapter,
            assignment: Assignment,
            menuItem: MenuItem
        ) {
            when (menuItem.itemId) {
                R.id.edit -> EventBus.getDefault().post(StudyPlanItem())
                R.id.remove -> {
                    val builder = AlertDialog.Builder(assignmentItemAdapter.context)
                    // Back presses and outside taps cannot close the dialog, so the user must pick
                    // one of the two buttons.
                    builder.setCancelable(false)
                    builder
                        .setTitle(R.string.title_remove_self_assigned_task)
                        .setMessage(R.string.text_remove_self_assigned_task)
                        .setNegativeButton(
                            R.string.response_cancel,
                            DialogDismissListener(1)
                        )
                        .setPositiveButton(
                            R.string.action_remove_self_assigned_task,
                            DialogClickHandler(
                                assignment,
                                1
                            )
                        )
                        .show()
                }
            }
        }

        /**
         * Passes the course id as a string under "arg_course_uid". The first call here also
         * triggers the lazy mediator lookup.
         */
        private fun openCourse(assignment: Assignment, assignmentItemAdapter: AssignmentsStatusAdapter) {
            val bundle = Bundle()
            bundle.putString("arg_course_uid", (assignment.courseId).toString())
            assignmentItemAdapter.mediator.openCourse(bundle)
        }
    }

    /**
     * Uses the global Koin context, so Koin must be started before the mediator is first used.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    // Resolved from the root scope unless this component carries its own scope.
    private val mediator: MediatorActions by named("medicalwl").let { qualifier ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Runs once on first access, under a lock, and the result is cached for the adapter's
            // lifetime. A missing definition makes Koin throw here rather than at construction.
            val component: KoinComponent = this
            if (component is KoinScopeComponent) {
                component.scope.get(MediatorActions::class, qualifier, null) as MediatorActions
            } else {
                component.getKoin().get(MediatorActions::class, qualifier, null) as MediatorActions
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolderWhisper = holder as AssignmentItemViewHolder
        val assignment = assignments[i]

        // Realm objects that were deleted or closed are not valid. For those the whole bind is
        // skipped and the recycled row keeps its earlier content.
        if (assignment.isValid) {
            val dueDate = assignment.dueDate
            val dueDateStr: String = context.formatDueDate(dueDate)
            viewHolderWhisper.binding.dueDate.setText(dueDateStr)
            val contentStatus: String? = assignment.status

            // A null status and any unrecognised string both fall back to the not-attempted icon
            // and label. Note that "overdue" uses the not-in-progress icon.
            if (contentStatus != null) {
                when (contentStatus) {
                    "completed" -> {
                        viewHolderWhisper.binding.statusImageView
                            .setBackgroundResource(R.drawable.ic_assignment_completed)
                        viewHolderWhisper.binding.title
                            .setText(R.string.assignment_status_completed)
                    }
                    "not-on-track" -> {
                        viewHolderWhisper.binding.statusImageView
                            .setBackgroundResource(R.drawable.ic_assignment_not_on_track)
                        viewHolderWhisper.binding.title
                            .setText(R.string.assignment_status_not_on_track)
                    }
                    "overdue" -> {
                        viewHolderWhisper.binding.statusImageView
                            .setBackgroundResource(R.drawable.ic_assignment_not_in_progress)
                        viewHolderWhisper.binding.title
                            .setText(R.string.assignment_status_overdue)
                    }
                    "in-progress" -> {
                        viewHolderWhisper.binding.statusImageView
                            .setBackgroundResource(R.drawable.ic_assignment_in_progress)
                        viewHolderWhisper.binding.title
                            .setText(R.string.assignment_status_in_progress)
                    }
                    else -> {
                        viewHolderWhisper.binding.statusImageView
                            .setBackgroundResource(R.drawable.ic_assignment_not_attempted)
                        viewHolderWhisper.binding.title
                            .setText(R.string.assignment_status_not_attempted)
                    }
                }
            } else {
                viewHolderWhisper.binding.statusImageView
                    .setBackgroundResource(R.drawable.ic_assignment_not_attempted)
                viewHolderWhisper.binding.title.setText(R.string.assignment_status_not_attempted)
            }

            // A non-null title overwrites the status text just written into the same view. Only
            // then does the row get a click listener that opens the course.
            if (assignment.title != null) {
                viewHolderWhisper.binding.title.text = assignment.title
                viewHolderWhisper.itemView
                    .setOnClickListener { openCourse(assignment, this) }
            }
            // LECTURE rows use raccoon_900 and every other type uses raccoon_0. The same colour
            // goes to the title text and the menu icon tint.
            val colorRes = if (assignmentType == AssignmentType.LECTURE) {
                R.color.raccoon_900
            } else {
                R.color.raccoon_0
            }
            viewHolderWhisper.binding.title
                .setTextColor(ContextCompat.getColor(context, colorRes))
            viewHolderWhisper.binding.menuImage
                .imageTintList = ContextCompat.getColorStateList(context, colorRes)
            // The menu shows only for self-assigned entries in an editable list.
            // AssignmentStatusAdapter passes true only for its single-assignment card.
            viewHolderWhisper.binding.menuImage
                .visibility = if (editable && assignment.isSelfAssigned)
                    View.VISIBLE
                else
                    View.GONE
            // The listener is attached whether or not the menu icon is visible.
            viewHolderWhisper.binding.menuImage
                .setOnClickListener { view -> showContextMenu(this, assignment, view) }
        }
    }

    /**
     * The holder takes only the root view, so the binding is assigned after construction for
     * onBindViewHolder to use.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(viewGroup.context)
        val assignmentStatusItemBinding =
            AssignmentStatusItemBinding.inflate(from, viewGroup)
        val assignmentItemViewHolder =
            AssignmentItemViewHolder(assignmentStatusItemBinding.root)
        assignmentItemViewHolder.binding = assignmentStatusItemBinding
        return assignmentItemViewHolder
    }

    /**
     * Worked cases: with 5 assignments, visibleCount 1 gives 1 row and 0 gives 5 rows. With 2
     * assignments, visibleCount 3 gives 2 rows.
     */
    override fun getItemCount(): Int {
        return if (visibleCount != 0) {
            minOf(
                assignments.size,
                visibleCount
            )
        } else assignments.size
    }
}
