/*
 * Shows a list of course items as clickable cards, optionally capped by a maximum count.
 * onCreateViewHolder inflates one binding per row, and onBindViewHolder fills it one way for
 * unsupported content types and another for supported ones. The learned-mode flag switches which
 * subtitle, text and progress values a supported row shows. A tap goes to the companion's
 * openItem, which shows an explanation dialog, starts the SCORM screen, or stores a Course and
 * opens the quiz through the injected mediator.
 */
package de.selvivo.android.module.home

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.QuestionStatsCardBinding
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.learningpath.scorm.ScormModuleActivity
import de.selvivo.android.dao.model.courses.CourseType
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course
import app.image.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class CurriculumContentCardAdapter(
    private val context: Context,
    private val items: List<Item>,
    private var maxItems: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Resolved through Koin with the "medicalwl" qualifier and used only by openItem to open the
     * quiz.
     */
    private val moduleMediators: MediatorActions by inject(named("medicalwl"))
    private val imageLoader: ImageLoader by inject()
    /**
     * Used only by openItem to run the transaction that stores the Course before the quiz opens.
     */
    private val downloadManager: RealmQueries by inject()

    /**
     * Only ever switched on, never back off. enableLearnedMode does not notify the adapter, so
     * only rows bound after the call show learned values.
     */
    private var learnedMode = false


    fun getMaxItems(): Int? = maxItems

    /**
     * Refreshes every row because the row count returned by getItemCount can change.
     */
    fun setMaxItems(maxItems: Int?) {
        this.maxItems = maxItems
        notifyDataSetChanged()
    }

    fun enableLearnedMode() {
        learnedMode = true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates LectureRowViewHolder instances.
        val lectureHolder = holder as LectureRowViewHolder
        val item = items[position]
        val ctype = CourseType.isSupportedType(item.type)

        with(lectureHolder.binding) {

            // Unsupported rows get a fixed label, an info icon and no title or progress bar,
            // whatever the item holds.
            if (!ctype) {
                extraText.text = context.getString(R.string.label_unsupported_content)
                subtitleText.text =
                    context.getString(R.string.label_click_for_more_information)
                (itemsView as ImageView).setImageResource(R.drawable.ic_unsupported_content)
                val padding =
                    context.resources.getDimensionPixelSize(R.dimen.space_extra_small)
                itemsView.setPadding(padding, padding, padding, padding)
                icon.setImageResource(R.drawable.ic_information_outline)
                // Resets the -90 degree turn a recycled view may still carry from the supported
                // branch.
                icon.rotation = 0f
                titleText.visibility = View.GONE
                (extra as ProgressBar).visibility = View.GONE
                ImageViewCompat.setImageTintList(
                    icon,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(icon.context, R.color.cosmopolitan_400)
                    )
                )
            } else {
                // Default thumbnail when the item has no logo; SCORM packages swap it for the cube
                // image.
                var imgId = R.drawable.ic_playlist_video_24px
                extraText.text = item.title
                val isScorm =
                    item.type == CourseType.SCORM_PACKAGE.value
                if (isScorm) {
                    imgId = R.drawable.cube_outline_gray
                }
                icon.setImageResource(R.drawable.ic_expand_more_24px)
                // Turns the expand arrow sideways so it points toward the item.
                icon.rotation = -90f
                if (learnedMode) {
                    subtitleText.text = item.getLearnedSubtitle()
                    titleText.text = item.getLearnedProgressText()
                    titleText.visibility = View.VISIBLE
                } else {
                    subtitleText.text = item.getFormattedSubline(context)
                    titleText.visibility = View.GONE
                }
                // Replaces whichever subtitle was set just above, in both modes, so SCORM rows
                // always read as interactive modules.
                if (isScorm) {
                    subtitleText.text = context.getString(R.string.label_interactive_module)
                }
                try {
                    val logoUrl = item.logo
                    try {
                        // A null or empty logo shows the local drawable with small padding;
                        // otherwise the image loader fetches the logo.
                        if (logoUrl != null && logoUrl.isNotEmpty()) {
                            imageLoader.loadImage(itemsView as ImageView, item.logo)
                        } else {
                            (itemsView as ImageView).setImageResource(imgId)
                            val pad =
                                context.resources.getDimensionPixelSize(
                                    R.dimen.space_extra_small
                                )
                            itemsView.setPadding(pad, pad, pad, pad)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val progress = item.progress
                // A missing progress object hides the bar. In learned mode the bar uses
                // learnedProgress with secondary progress full at 100; otherwise it uses the video
                // percent.
                if (progress != null) {
                    (extra as ProgressBar).visibility = View.VISIBLE
                    if (learnedMode) {
                        (extra as ProgressBar).progress = item.learnedProgress
                        (extra as ProgressBar).secondaryProgress = 100
                    } else {
                        (extra as ProgressBar).progress = item.progress.video.percent
                    }
                } else {
                    (extra as ProgressBar).visibility = View.GONE
                }
            }

            // Set on both branches, so unsupported rows also respond to taps and reach the dialog
            // in openItem.
            linearRoot.setOnClickListener { openItem(item, this@CurriculumContentCardAdapter) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = QuestionStatsCardBinding.inflateItemRow(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LectureRowViewHolder(binding.linearRoot).also {
            it.binding = binding
        }
    }

    override fun getItemCount(): Int {
        // With 10 items, maxItems 3 gives 3, maxItems 20 gives 10, and a null maxItems gives 10.
        var count = if (items.isNotEmpty()) items.size else 0
        if (maxItems != null && maxItems!! < count) count = maxItems?: 0
        return count
    }

    companion object {
        // Unsupported types only show an explanation dialog; SCORM packages open their own screen.
        fun openItem(item: Item, adapter: CurriculumContentCardAdapter) {
            val context = adapter.context
            // A null type skips the dialog and, since it cannot equal the SCORM value, takes the
            // quiz path.
            if (item.type != null && !CourseType.isSupportedType(item.type))  {
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.unsupported_type))
                    .setMessage(context.getString(R.string.unsupported_type_description))
                    .setPositiveButton(
                        context.getString(R.string.response_ok),
                        { dialog, _ -> dialog.dismiss() }
                    )
                    .show()
            } else {
                val isSCORM = item.type == CourseType.SCORM_PACKAGE.value
                if (isSCORM) {
                    // The SCORM screen gets the course URL built from the item id, passed under
                    // the extra key below.
                    val url: String =
                        ScormModuleActivity.ScormUrlBuilder.buildCourseUrl(item.id.toString())
                    val bundle = bundleOf("PARAM_SCORM_MODULE_URL" to url)
                    context.startActivity(Intent(context, ScormModuleActivity::class.java).also{ it ->
                        it.putExtras(bundle)
                    })
                } else {
                    // Passes two blocks to executeTransaction. One builds the course uid and title
                    // arguments and opens the quiz through the mediator. The other receives it,
                    // the value executeTransaction hands to its second block, and saves a Course
                    // copied from the item.
                    adapter.downloadManager.executeTransaction({
                        Bundle().apply {
                            putString("arg_course_uid", item.id.toString())
                            putString("title", item.title)
                            getModuleMediators(adapter).openQuiz(this)
                        }
                    }) {
                        // Copies only the normalized title, title and id as uId; no other Course
                        // fields are set here.
                        with(Course()) {
                            this.normalizedTitle = item.normalizedTitle
                            this.title = item.title
                            this.uId = item.id.toString()
                            Course.updateCourse(it, this)
                        }
                    }
                }
            }
        }

        /**
         * Lets the companion reach the instance's private injected mediator.
         */
        private fun getModuleMediators(adapter: CurriculumContentCardAdapter): MediatorActions = adapter.moduleMediators
    }
}
