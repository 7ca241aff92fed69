/*
 * Shows a list of lectures. Each row is bound through CourseItemViewHolder.bindLecture with the
 * adapter's tag. setItems replaces the whole list and redraws every row.
 */
package de.selvivo.android.module.medicalcourse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LectureProgressItemBinding
import de.selvivo.android.model.Lecture

class ContentListAdapter(
    private val context: Context,
    private val tag: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Lecture>? = null

    /**
     * A null list is allowed and yields zero rows.
     */
    fun setItems(items: List<Lecture>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CourseItemViewHolder
        // Null elements are skipped, leaving that row as inflated or as previously bound.
        items?.get(position)?.let {
            viewHolder.bindLecture(it, context, tag, false, -1, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LectureProgressItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return CourseItemViewHolder(binding, "ggg")
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
