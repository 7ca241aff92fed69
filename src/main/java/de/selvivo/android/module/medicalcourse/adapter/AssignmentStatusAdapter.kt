/*
 * Shows up to two cards for one assignment: view type 1 lists the assignment itself and view type
 * 2 lists its parent assignments. Each card holds a nested AssignmentsStatusAdapter.
 * showAssignment and showParentAssignments store the shared assignment and type, then register
 * their view type in a sorted key list that drives the item count and view types. On the parent
 * card, a toggle area switches the nested adapter's visibleCount between 1 (collapsed) and 0 (all
 * rows). One of the show methods must run before any bind, because binding reads the lateinit
 * fields.
 */
package de.selvivo.android.module.medicalcourse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AssignmentsCardBinding
import de.selvivo.android.hew.R
import de.selvivo.android.model.Assignment
import de.selvivo.android.module.home.IntSortKey
import de.selvivo.android.module.medicalcourse.AssignmentType
import io.realm.RealmList
import java.util.Locale

class AssignmentStatusAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Flips the parent card between collapsed and expanded. A visibleCount of 0 makes the
         * nested adapter show every row. From 0 it collapses to 1 row, resets the arrow rotation
         * and shows the hidden-row count. Otherwise it sets 0, turns the arrow 180 degrees and
         * shows the show-less label. For example, collapsing with 4 parents formats the label with
         * 3.
         */
        private fun toggleExpanded(
            assignmentItemAdapter: AssignmentsStatusAdapter,
            viewHolder: MedicalCourseViewHolder,
            assignmentStatusAdapter: AssignmentStatusAdapter
        ) {
            if (assignmentItemAdapter.visibleCount == 0) {
                (viewHolder.binding.area.trailingView as ImageView).rotation = 0f
                // Collapsed state shows exactly one parent row, matching the size - 1 count in the
                // label below.
                assignmentItemAdapter.visibleCount = 1
                assignmentItemAdapter.notifyDataSetChanged()
                (viewHolder.binding.area.leadingView as TextView).text = String.format(
                    Locale.US,
                    assignmentStatusAdapter.context.getString(R.string.label_show_more_number),
                    assignmentStatusAdapter.assignment
                        .parentAssignments
                        .size - 1
                )
                // Returning here keeps the expand branch below from undoing the collapse just
                // made.
                return
            }

            (viewHolder.binding.area.trailingView as ImageView).rotation = 180f
            assignmentItemAdapter.visibleCount = 0
            assignmentItemAdapter.notifyDataSetChanged()
            (viewHolder.binding.area.leadingView as TextView).setText(R.string.label_show_less)
        }
    }

    /**
     * Set by either show method; reading it in onBindViewHolder before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var assignment: Assignment
    private lateinit var assignmentType: AssignmentType
    /**
     * Holds the view-type keys (1 or 2). Its size is the item count and each value is the view
     * type at that position.
     */
    private val items = ArrayList<IntSortKey>()

    /**
     * Adds a view type only once. If the type is already present, only that position is rebound so
     * the card picks up the newly stored assignment.
     */
    private fun addItemType(type: Int) {
        // Check if item type is already present to avoid showing up twice.
        var position = -1
        val size = items.size

        // The whole list is scanned. Because types are never added twice, at most one position
        // matches.
        for (i in 0 until size) {
            if (items[i].value == type) {
                position = i
            }
        }

        // Update item instead of adding it, in case it was already here.
        if (position != -1) {
            notifyItemChanged(position)
            return
        }

        // Add new type to list.
        items.add(IntSortKey(type))
        // Sorting can move existing keys, so the whole list is refreshed rather than a single
        // inserted position.
        items.sort()
        notifyDataSetChanged()
    }

    /**
     * Both cards read the same assignment field, so calling either show method also changes what
     * the other card shows on its next bind.
     */
    fun showAssignment(assignment: Assignment, assignmentType: AssignmentType) {
        this.assignment = assignment
        this.assignmentType = assignmentType
        addItemType(1)
    }

    fun showParentAssignments(assignment: Assignment, assignmentType: AssignmentType) {
        this.assignment = assignment
        this.assignmentType = assignmentType
        addItemType(2)
    }

    /**
     * The adapter position is not used; the card content is chosen only by view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as MedicalCourseViewHolder

        when (viewHolder.itemViewType) {
            1 -> {
                // A one-element list with editable set to true, so this card can show the
                // self-assigned menu.
                val assignmentItems = ArrayList<Assignment>()
                assignmentItems.add(assignment)
                val assignmentItemAdapter =
                    AssignmentsStatusAdapter(context, assignmentItems, true, assignmentType)
                viewHolder.binding.itemsRecycler.adapter = assignmentItemAdapter
                viewHolder.binding.itemsRecycler
                    .layoutManager = LinearLayoutManager(context)
            }
            2 -> {
                viewHolder.binding.title.visibility = View.VISIBLE
                val parentAssignments: RealmList<Assignment> = assignment.parentAssignments

                // A new nested adapter is built on every bind, starting at visibleCount 1. A
                // rebind therefore resets the card to collapsed. The toggle area is shown only
                // with at least 2 parents, and its label counts the parents hidden behind the
                // first.
                val assignmentItemAdapter =
                    AssignmentsStatusAdapter(context, parentAssignments, false, assignmentType)
                viewHolder.binding.itemsRecycler
                    .adapter = assignmentItemAdapter
                viewHolder.binding.itemsRecycler
                    .layoutManager = LinearLayoutManager(context)
                (viewHolder.binding.area.contentGroup as RelativeLayout)
                    .visibility = if ((assignment.parentAssignments.size > assignmentItemAdapter
                        .visibleCount)
                ) View.VISIBLE
                else View.GONE
                (viewHolder.binding.area.leadingView as TextView).text = String.format(
                    Locale.US, context.getString(R.string.label_show_more_number),
                    assignment.parentAssignments.size - 1
                )

                (viewHolder.binding.area.contentGroup as RelativeLayout)
                    .setOnClickListener {
                        // Captures this bind's nested adapter and holder, so the toggle acts on
                        // the card that is currently bound.
                        toggleExpanded(assignmentItemAdapter, viewHolder, this)
                    }
            }
        }
    }

    /**
     * Both view types inflate the same card layout; they differ only in how they are bound.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(viewGroup.context)
        return MedicalCourseViewHolder(AssignmentsCardBinding.inflate(from, viewGroup))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].value
    }
}
