/*
 * Lists courses and passes each one a content-type key derived from an index: 0 is video, 1 is
 * quiz, 2 is article, and any other index gives an empty string. setContentType and setItems both
 * trigger a full redraw, but setContentType does so only when the key actually changes.
 */
package de.selvivo.android.module.medicalcourse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CourseItemBinding
import de.selvivo.android.model.Course

class ContentTypeAdapter(
    private val context: Context,
    index: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Course>? = null
    private var contentType: String = when (index) {
        0 -> "contentTypeVideo"
        1 -> "contentTypeQuiz"
        2 -> "contentTypeArticle"
        else -> ""
    }

    fun setContentType(index: Int) {
        val newType = when (index) {
            0 -> "contentTypeVideo"
            1 -> "contentTypeQuiz"
            2 -> "contentTypeArticle"
            else -> ""
        }
        // Indexes that map to the same key cause no refresh. For example, going from index 5 to
        // index 7 both give "", so nothing is redrawn.
        if (newType != contentType) {
            contentType = newType
            notifyDataSetChanged()
        }
    }

    /**
     * A null list shows zero rows, as getItemCount returns 0.
     */
    fun setItems(items: List<Course>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as CourseItemViewHolder
        items?.get(position)?.let {
            holder.bindCourse(it, context, contentType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CourseItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return CourseItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
