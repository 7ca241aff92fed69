/*
 * Shows courses in two row kinds. Courses with a supported or absent type use CourseItemBinding.
 * Courses whose type CourseType.isSupportedType rejects use the unsupported-content layout, whose
 * views are looked up one by one and wrapped in a MultiLayoutBinding. appendCourses adds to the
 * end and setCourses replaces the list; both redraw everything. The filter string goes to
 * bindCourse for every row.
 */
package de.selvivo.android.module.medicalcourse.adapter

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CourseItemBinding
import app.ui.binding.MultiLayoutBinding
import de.selvivo.android.dao.model.courses.CourseType
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course

class CourseListAdapter(private val context: Context, private val filter: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var courses = ArrayList<Course>()

    /**
     * Nothing is de-duplicated, so appending the same list twice shows each course twice.
     */
    fun appendCourses(list: List<Course>) {
        courses?.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The list is copied into the adapter's own ArrayList, so later changes to the caller's list
     * are not seen.
     */
    fun setCourses(courses: List<Course>) {
        this.courses.clear()
        this.courses.addAll(courses)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CourseItemViewHolder
        courses?.get(position)?.let {
            viewHolder.bindCourse(it, context, filter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns -1 for unsupported courses, so any non-zero type builds the
        // unsupported row.
        if (viewType != 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_unsupported_content, parent, false)
            // Each required child is looked up in turn; the last id tried is reported if one is missing.
            var missingId = R.id.disabled_overlay_view
            val overlayView = ViewBindings.findChildViewById<FrameLayout>(view, R.id.disabled_overlay_view)
            if (overlayView != null) {
                missingId = R.id.divider
                if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
                    missingId = R.id.icon_image_view
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.icon_image_view) != null) {
                        missingId = R.id.icon_info_image
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.icon_info_image) != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            val rootLayout = view as ConstraintLayout
                            missingId = R.id.subtitle
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.subtitle) != null) {
                                missingId = R.id.title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                                    val binding = MultiLayoutBinding(rootLayout, overlayView, rootLayout, 1)
                                    return CourseItemViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
            // For example, if the overlay exists but the divider does not, missingId is still the
            // divider id and the message names it.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = CourseItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return CourseItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return courses?.size ?: 0
    }

    /**
     * A course with a null type counts as supported and gets view type 0. Only a non-null type
     * that isSupportedType rejects gets -1.
     */
    override fun getItemViewType(position: Int): Int {
        courses?.get(position)?.let {
            if (it.type != null && !CourseType.isSupportedType(it.type)) {
                return -1
            }
            return 0
        }

        return -1
    }
}
