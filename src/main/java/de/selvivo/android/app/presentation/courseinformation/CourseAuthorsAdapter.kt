/*
 * Shows a list of University entries in a RecyclerView, one row per entry with an image, a name
 * and a university info line. The list starts as the one passed to the constructor and is replaced
 * as a whole by setCourseAuthors. onCreateViewHolder inflates a row binding, and onBindViewHolder
 * fills it from the entry at that position.
 */
package de.selvivo.android.app.presentation.courseinformation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CourseAuthorItemBinding
import de.selvivo.android.model.University
import app.image.ImageLoader

class CourseAuthorsAdapter(private val context: Context, courseAuthors: ArrayList<University>,
                               private val imageWrapper: ImageLoader
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var courseAuthors: List<University> = courseAuthors

    fun setCourseAuthors(courseAuthors: List<University>) {
        this.courseAuthors = courseAuthors
        // No diff is computed, so every visible row is rebound after a swap.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates AuthorViewHolder and there is one
        // view type.
        val viewHolder = holder as AuthorViewHolder
        val authorData = courseAuthors[position]
        with(viewHolder){
            imageWrapper.loadRasterImage(binding.authorImage, authorData.getImageUrl())
            binding.authorName.text = authorData.getName()
            binding.authorUniversityInfo.text = authorData.getUniversityInfo()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AuthorViewHolder(CourseAuthorItemBinding.inflate(LayoutInflater.from(context), parent))
    }

    override fun getItemCount() = courseAuthors.size

    inner class AuthorViewHolder(val binding: CourseAuthorItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
