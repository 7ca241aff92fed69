/*
 * Shows the combined search screen as a list of section cards for courses, lectures and quiz
 * questions, plus a concept-page card, each holding a nested list of hits. Results come in through
 * updateCourseResults, updateLessonResults and updateQuestionResults. Each of these stores its
 * result, and an empty one removes its card and shifts the stored positions that getItemViewType
 * uses to map a card index back to a section type. getItemCount and those positions must stay in
 * step, because onBindViewHolder chooses what to draw from that type alone. Tapping a card's extra
 * text hands a section index to the SearchPositionListener, and openBookmarkSelection opens the
 * bookmark picker only for subscribed users who are online.
 */
package de.selvivo.android.app.presentation.search

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout

import app.core2.AppPreferences
import app.db.helpers.BundleBuilder
import app.ui.binding.QuestionStatsCardBinding
import app.ui.binding.ShimmerRecyclerBinding

import model.SearchResult2

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.download.DialogDismissListener
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionListActivity

/**
 * All cards are inflated from the same stats-card layout and differ only in how onBindViewHolder
 * fills them. KoinComponent lets the adapter inject its own dependencies.
 */
class AllSearchAdapter(
    private val listener: SearchPositionListener,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Null until the search for that section has answered. While null, the card keeps its shimmer
     * placeholder, shows no subtitle and still counts toward getItemCount.
     */
    private var courseResults: SearchResult2? = null
    private var lessonResults: SearchResult2? = null
    private var questionResults: SearchResult2? = null
    /**
     * Card index of each section. A removed section is set to -1 and may go lower after later
     * removals, so no real index matches it. Example: with empty courses, lessons move to 0,
     * questions to 1 and the concept page to 2.
     */
    private var coursePosition = 0
    private var lessonPosition = 1
    private var questionPosition = 2
    private var conceptPagePosition = 3

    /**
     * Resolved lazily by Koin on first access. config answers the subscription check in
     * openBookmarkSelection.
     */
    private val config: AppPreferences by inject()
    private val userRepository: UserRepository by inject()
    /**
     * Bound by the named qualifier, so a definition under exactly that name must be registered
     * before the mediator is first used.
     */
    private val mediator: MediatorActions by inject(named("medicalwl"))

    companion object {
        /** The result callbacks' (Java) access to the injected mediator and user repository. */
        @JvmStatic
        fun getMediator(adapter: AllSearchAdapter): MediatorActions = adapter.mediator

        @JvmStatic
        fun getUserRepository(adapter: AllSearchAdapter): UserRepository = adapter.userRepository
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Local helper. Every bind sets a fresh adapter and a new LinearLayoutManager on the
        // nested list, and a null adapter leaves the list empty.
        fun RecyclerView.initRecyclerView(adapter: SearchResultAdapter?) {
            this.adapter = adapter
            this.layoutManager = LinearLayoutManager(this@AllSearchAdapter.context)
        }

        // Every holder is created by onCreateViewHolder as a SearchResultViewHolder, so this cast
        // holds.
        holder as SearchResultViewHolder

        // The type comes from the stored positions, not from the index itself, so after a removal
        // the same index can bind a different section.
        when (getItemViewType(position)) {
            ResultType.COURSE.ordinal -> {

                holder.binding.titleText.text = context.getString(R.string.title_card_video_courses)

                // Runs only once results have arrived: the subtitle then shows the count and the
                // shimmer placeholder is hidden. total!! throws if the result carries no hits or
                // no total.
                if (courseResults != null) {
                    // The total serves both as the plural quantity and as the format argument. A
                    // total of 1 picks the singular wording, while 5 picks the plural and inserts
                    // 5.
                    holder.binding.subtitleText.text = context.resources.getQuantityString(
                        R.plurals.number_of_results_found,
                        courseResults?.hits?.total!!,
                        courseResults?.hits?.total!!
                    )
                    (holder.binding.extra as ShimmerRecyclerBinding).root.visibility = View.GONE
                }

                holder.binding.icon.setImageResource(R.drawable.ic_playlist_video_24px)

                // The section's type, not the card's position, picks its tab, so removing an empty
                // section above this card changes nothing.
                holder.binding.extraText.setOnClickListener {
                    listener.onPositionSelected(ResultType.COURSE.ordinal)
                }

                (holder.binding.itemsView as RecyclerView).apply {
                    // With no results yet the adapter is null and nothing is listed. Otherwise
                    // SearchResultAdapter gets the hits with a limit of 3, and both callbacks
                    // receive this adapter to reach the mediator and user repository.
                    initRecyclerView(
                        courseResults?.hits?.hits
                            ?.let {
                                SearchResultAdapter(
                                    context = this@AllSearchAdapter.context,
                                    layoutManager = LinearLayoutManager(this@AllSearchAdapter.context),
                                    items = it,
                                    itemClickListener = CourseResultCallback(this@AllSearchAdapter),
                                    bookmarkClickListener = CoursesSearchHandler(this@AllSearchAdapter),
                                    resultType = ResultType.COURSE,
                                    limit = 3
                                )
                            }
                    )
                }
            }
            // Same steps as the course card, using lecture texts, icon and callbacks.
            ResultType.LESSON.ordinal -> {

                holder.binding.titleText.text = context.getString(R.string.label_lectures)

                if (lessonResults != null) {
                    holder.binding.subtitleText.text = context.resources.getQuantityString(
                        R.plurals.number_of_results_found,
                        lessonResults?.hits?.total!!,
                        lessonResults?.hits?.total!!
                    )
                    (holder.binding.extra as ShimmerRecyclerBinding).root.visibility = View.GONE
                }

                holder.binding.icon.setImageResource(R.drawable.ic_play_arrow_24px)

                holder.binding.extraText.setOnClickListener {
                    listener.onPositionSelected(ResultType.LESSON.ordinal)
                }

                (holder.binding.itemsView as RecyclerView).apply {
                    initRecyclerView(
                        lessonResults?.hits?.hits
                            ?.let {
                                SearchResultAdapter(
                                    context = this@AllSearchAdapter.context,
                                    layoutManager = LinearLayoutManager(this@AllSearchAdapter.context),
                                    items = it,
                                    itemClickListener = LectureResultCallback(this@AllSearchAdapter),
                                    bookmarkClickListener = LecturesSearchHandler(this@AllSearchAdapter),
                                    resultType = ResultType.LESSON,
                                    limit = 3
                                )
                            }
                    )
                }
            }
            // Same steps again for quiz questions, except that no bookmark handler is passed for
            // this section.
            ResultType.QUESTION.ordinal -> {

                holder.binding.titleText.text = context.getString(R.string.action_quiz_player)

                if (questionResults != null) {
                    holder.binding.subtitleText.text = context.resources.getQuantityString(
                        R.plurals.number_of_results_found,
                        questionResults?.hits?.total!!,
                        questionResults?.hits?.total!!
                    )
                    (holder.binding.extra as ShimmerRecyclerBinding).root.visibility = View.GONE
                }

                holder.binding.icon.setImageResource(R.drawable.ic_quiz_old_24px)

                holder.binding.extraText.setOnClickListener {
                    listener.onPositionSelected(ResultType.QUESTION.ordinal)
                }

                (holder.binding.itemsView as RecyclerView).apply {
                    initRecyclerView(
                        questionResults?.hits?.hits
                            ?.let {
                                SearchResultAdapter(
                                    context = this@AllSearchAdapter.context,
                                    layoutManager = LinearLayoutManager(this@AllSearchAdapter.context),
                                    items = it,
                                    itemClickListener = QuizResultCallback(this@AllSearchAdapter),
                                    resultType = ResultType.QUESTION,
                                    limit = 3
                                )
                            }
                    )
                }
            }
            else -> {

                // The concept-page card has no results field, so its shimmer is stopped at once
                // and its nested list stays empty.
                holder.binding.titleText.text = context.getString(R.string.title_concept_pages)

                (holder.binding.extra as ShimmerRecyclerBinding).shimmerFrameLayout.apply {
                    this as ShimmerFrameLayout
                    this.hideShimmer()
                }

                holder.binding.icon.setImageResource(R.drawable.ic_article_old_24px)

                holder.binding.extraText.setOnClickListener {
                    // Unlike the other sections, this card passes its own adapter index to the
                    // listener rather than a fixed type.
                    listener.onPositionSelected(position)
                }

                (holder.binding.itemsView as RecyclerView).apply {
                    initRecyclerView(
                        null
                    )
                }
            }
        }
    }

    /**
     * position is forwarded as the bookmarkedItemId extra. Users without a free trial or
     * subscription are sent to billing instead, and users who are offline get a dialog rather than
     * the picker.
     */
    fun openBookmarkSelection(position: Int, scope: String?) {
        if (!config.hasFreeTrialOrSubscription()) {
            // On this path only the billing screen opens; no bookmark picker is started.
            mediator.openBilling(BundleBuilder
                    .newBundle(1, "free_trial_on_demand_view_state"))
        } else {
            if (SelvivoApplication.instance.isConnected()) {
                val intent = Intent(
                    context,
                    MultipleBookmarkSelectionListActivity::class.java
                )
                // The picker receives the item id and the scope through these extras, and scope
                // may be null.
                val bundle = Bundle()
                bundle.putInt("bookmarkedItemId", position)
                bundle.putString("scope", scope)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                val title: String = context.getString(R.string.message_no_internet_connection)
                val message: String = context.getString(R.string.content_no_bookmarks_while_offline)

                // show dialog
                val dialogBuilder = AlertDialog.Builder(context)
                dialogBuilder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(
                        context.getString(R.string.response_ok),
                        DialogDismissListener(0)
                    )
                    .show()
            }
        }
    }

    // An empty result removes its section and shifts the sections after it up by one
    fun updateCourseResults(it: SearchResult2) {
        // The result is stored before notifying, so getItemCount already reflects the change when
        // RecyclerView asks. Example: a total of 0 arriving first removes card 0 and the count
        // drops from 3 to 2.
        courseResults = it
        if (courseResults?.hits?.total == 0) {
            notifyItemRemoved(coursePosition)
            // -1 never equals a card index, so getItemViewType stops reporting the course type.
            coursePosition = -1
            lessonPosition--
            questionPosition--
            conceptPagePosition--
        } else {
            // A non-empty result rebinds the card in place. That bind fills the subtitle, hides
            // the shimmer and attaches the nested list.
            notifyItemChanged(coursePosition)
        }
    }

    /**
     * Works like updateCourseResults, but only the question and concept-page positions lie below
     * lessons and move. The course position is untouched.
     */
    fun updateLessonResults(it: SearchResult2) {
        lessonResults = it
        if (lessonResults?.hits?.total == 0) {
            notifyItemRemoved(lessonPosition)
            lessonPosition = -1
            questionPosition--
            conceptPagePosition--
        } else {
            notifyItemChanged(lessonPosition)
        }
    }

    /**
     * Only the concept-page position lies below the questions, so it is the only one that shifts.
     */
    fun updateQuestionResults(it: SearchResult2) {
        questionResults = it
        if (questionResults?.hits?.total == 0) {
            notifyItemRemoved(questionPosition)
            questionPosition = -1
            conceptPagePosition--
        } else {
            notifyItemChanged(questionPosition)
        }
    }

    /**
     * viewType is ignored: every card shares the stats-card layout, and onBindViewHolder fills it
     * by type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val itemBinding =
            QuestionStatsCardBinding.inflate(
                layoutInflater,
                parent,
                false
            )

        return SearchResultViewHolder(itemBinding)
    }

    // A section is shown while its results are still loading or when they are not empty
    override fun getItemCount(): Int {
        // Adds one for each course, lecture and question section that is still loading or has
        // hits. Example: empty courses, lectures with 4 hits and questions still loading give 2.
        var itemCount = 0
        if (courseResults != null) {
            if (0 < courseResults?.hits?.total!!)
                itemCount++
        } else {
            itemCount++
        }
        if (lessonResults != null) {
            if (0 < lessonResults?.hits?.total!!)
                itemCount++
        } else {
            itemCount++
        }
        if (questionResults != null) {
            if (0 < questionResults?.hits?.total!!)
                itemCount++
        } else {
            itemCount++
        }
        return itemCount
    }

    /**
     * Compares the index against the stored positions in order. Removed sections hold negative
     * values and never match, and an index that matches none falls back to 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            coursePosition -> {
                ResultType.COURSE.ordinal
            }
            lessonPosition -> {
                ResultType.LESSON.ordinal
            }
            questionPosition -> {
                ResultType.QUESTION.ordinal
            }
            conceptPagePosition -> {
                ResultType.SIMPLE_CONCEPT_PAGE.ordinal
            }
            else -> 0
        }
    }
}
