/*
 * Turns search hits of a single result type into list rows: it picks one layout and holder per
 * type, fills titles, icons, durations and bookmark marks from each hit's actions, and sends
 * clicks back to listeners. The resultType given at construction drives both createItemViewHolder
 * and bindItem, so the holder made in one must match the cast in the other. getItemCount caps the
 * shown rows at limit when limit is not zero. Each click handler looks up the hit at the holder's
 * current adapter position and passes it to the bookmark listener for bookmark icons, and to the
 * item listener for everything else.
 */
package de.selvivo.android.app.presentation.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.ui.binding.ConceptSearchResultBinding
import app.ui.binding.CourseLectureSearchResultBinding
import app.ui.binding.ItemTopicReviewBinding
import app.ui.binding.ViewTypeHolder
import app.util.AppUtils
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.hew.R
import de.selvivo.android.module.quiz.EndlessAdapter
import de.selvivo.android.module.quiz.QuizPageSelectionListener
import model.SearchHit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import de.selvivo.android.app.api.ApiPaths

/**
 * Adapter for search results.
 */
class SearchResultAdapter(
    private val context: Context,
    layoutManager: LinearLayoutManager,
    private val items: ArrayList<SearchHit>,
    loadMoreListener: QuizPageSelectionListener? = null,
    private var itemClickListener: SearchResultSelectionListener?,
    private var bookmarkClickListener: SearchResultSelectionListener? = null,
    private var resultType: ResultType,
    private var limit: Int = 0,
) : EndlessAdapter<SearchHit, RecyclerView.ViewHolder>(
    context, layoutManager, loadMoreListener, items
), KoinComponent {

    /**
     * Both are Koin lazy injections, so they are resolved on first use in bindItem rather than
     * when the adapter is constructed.
     */
    private val imageLoader: ImageLoader by inject()
    private val userRepository: UserRepository by inject()

    /**
     * JvmStatic lets Java or binding code call this as a static method, and it reaches the private
     * instance handler through the adapter argument.
     */
    companion object {
        /**
         * The concept page row's click (SwitchingClickListener's first mode).
         */
        @JvmStatic
        fun onTopicReviewClick(adapter: SearchResultAdapter, viewHolder: SearchHeaderViewHolder) =
            adapter.onTopicReviewClick(viewHolder)
    }

    /**
     * The when covers every ResultType and has no else, so a new ResultType needs a branch here
     * and in bindItem. LESSON and COURSE share one binding and holder, which is why both bindItem
     * branches cast to SearchFooterViewHolder.
     */
    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)

        return when (resultType) {
            ResultType.QUESTION -> {
                // Passing false leaves attaching the row to the RecyclerView.
                val binding = ViewTypeHolder.inflate(inflater, parent, false)
                SearchEmptyViewHolder(binding)
            }
            ResultType.CONCEPT_PAGE -> {
                val binding = ItemTopicReviewBinding.inflate(inflater, parent, false)
                SearchHeaderViewHolder(binding)
            }
            ResultType.LESSON -> {
                val binding = CourseLectureSearchResultBinding.inflate(inflater, parent)
                SearchFooterViewHolder(binding)
            }
            ResultType.SIMPLE_CONCEPT_PAGE -> {
                val binding = ConceptSearchResultBinding.inflate(inflater, parent)
                SearchLoadingViewHolder(binding)
            }
            ResultType.COURSE -> {
                val binding = CourseLectureSearchResultBinding.inflate(inflater, parent)
                SearchFooterViewHolder(binding)
            }
        }
    }

    /**
     * Each branch casts holder to the class that createItemViewHolder built for the same
     * resultType; a mismatch there would throw ClassCastException here.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items?.get(position)

        when (resultType) {
            ResultType.QUESTION -> {
                val viewHolder = holder as SearchEmptyViewHolder
                (viewHolder.binding?.tertiaryView as TextView?)?.text = item?.actions?.title

                // answerState 0 shows the wrong icon and 1 the correct icon. Any other value, null
                // included, falls to the inner check: for example, answerState null with
                // accessType 2 while logged out gives the lock icon, and with the user logged in
                // it gives the empty circle.
                when (item?.actions?.answerState) {
                    0 ->
                        (viewHolder.binding?.primaryView as ImageView?)?.setImageResource(R.drawable.ic_quiz_wrong_24px)
                    1 ->
                        (viewHolder.binding?.primaryView as ImageView?)?.setImageResource(R.drawable.ic_quiz_correct_24px)
                    else ->
                        when {
                            item?.actions?.accessType == 2 &&
                            !userRepository.isLoggedIn() ->
                                (viewHolder.binding?.primaryView as ImageView?)?.setImageResource(R.drawable.ic_quiz_lock_24px)
                            else ->
                                (viewHolder.binding?.primaryView as ImageView?)?.setImageResource(R.drawable.ic_quiz_empty_circle_24px)
                        }
                }

                (viewHolder.binding?.secondaryView as TextView?)?.text = String.format("%d.", position + 1)

                // The label set just above is position + 1, so the first row reads "1.". The
                // listener resolves the hit when it is clicked, not when it is bound.
                viewHolder.itemView.setOnClickListener {
                    onQuestionClick(viewHolder)
                }
            }
            ResultType.CONCEPT_PAGE -> {
                val viewHolder = holder as SearchHeaderViewHolder
                viewHolder.binding?.titleView?.text = item?.actions?.title

                // Matching is case-sensitive, so "a.svg" goes to loadImage while "a.SVG" goes to
                // loadRasterImage. A hit with no imageUrl starts no load.
                item?.actions?.imageUrl?.let { url ->
                    if (url.endsWith(".svg")) {
                        imageLoader.loadImage(viewHolder.binding?.iconView, url)
                    } else {
                        imageLoader.loadRasterImage(viewHolder.binding?.iconView, url)
                    }
                }

                // Both the whole row and the subtitle view pass the same hit to itemClickListener.
                viewHolder.itemView.setOnClickListener {
                    onTopicReviewClick(viewHolder)
                }

                viewHolder.binding?.subtitleView?.setOnClickListener {
                    onShowMoreClick(viewHolder)
                }
            }
            ResultType.LESSON -> {
                val viewHolder = holder as SearchFooterViewHolder
                viewHolder.binding?.title?.text = item?.actions?.title

                // duration is converted to Int before formatting. A null duration makes the whole
                // expression null, and that null is assigned as the text.
                viewHolder.binding?.duration?.text =
                    item?.actions?.duration?.let { duration ->
                        AppUtils.formatLocalizedDuration(
                            context, duration.toInt()
                        )
                    }

                ApiPaths
                viewHolder.binding?.image?.setImageResource(R.drawable.ic_play_arrow_24px)

                // The icon shows the marked drawable only when bookmarked is exactly true; false
                // or null gives the plain one. Visibility is set to VISIBLE on every bind.
                viewHolder.binding?.bookmarkIconView?.setOnClickListener { onBookmarkClick(viewHolder) }
                viewHolder.binding?.bookmarkIconView?.visibility = View.VISIBLE
                viewHolder.binding?.bookmarkIconView?.setImageResource(
                    if (item?.actions?.bookmarked == true) R.drawable.ic_baseline_bookmark_marked
                    else R.drawable.ic_baseline_bookmark
                )

                viewHolder.itemView.setOnClickListener {
                    onVideoClick(viewHolder)
                }
            }
            // Uses the same .svg rule as CONCEPT_PAGE, but loads into the image view; row clicks
            // go through onNotesClick.
            ResultType.SIMPLE_CONCEPT_PAGE -> {
                val viewHolder = holder as SearchLoadingViewHolder
                viewHolder.binding?.title?.text = item?.actions?.title

                item?.actions?.imageUrl?.let { url ->
                    if (url.endsWith(".svg")) {
                        imageLoader.loadImage(viewHolder.binding?.image, url)
                    } else {
                        imageLoader.loadRasterImage(viewHolder.binding?.image, url)
                    }
                }

                viewHolder.itemView.setOnClickListener {
                    onNotesClick(viewHolder)
                }
            }
            ResultType.COURSE -> {
                val viewHolder = holder as SearchFooterViewHolder
                viewHolder.binding?.title?.text = item?.actions?.title

                // The text is "<total> / <videos>". A null totalDuration leaves the left side
                // empty, for example " / " followed by the plural for 3. videoCount picks the
                // plural form and also fills its number. The !! throws if actions or videoCount is
                // null.
                viewHolder.binding?.duration?.text =
                    "${
                        item?.actions?.totalDuration?.let { duration ->
                            AppUtils.formatLocalizedDuration(context, duration.toInt())
                        } ?: ""
                    } / ${
                        context.resources.getQuantityString(
                            R.plurals.number_of_videos,
                            item?.actions?.videoCount!!,
                            item.actions?.videoCount!!,
                        )
                    }"

                viewHolder.binding?.image?.setImageResource(R.drawable.ic_playlist_video_24px)

                viewHolder.binding?.bookmarkIconView?.setOnClickListener { onBookmarkClick(viewHolder) }
                viewHolder.binding?.bookmarkIconView?.visibility = View.VISIBLE
                viewHolder.binding?.bookmarkIconView?.setImageResource(
                    if (item?.actions?.bookmarked == true) R.drawable.ic_baseline_bookmark_marked
                    else R.drawable.ic_baseline_bookmark
                )

                // Unlike LESSON, which uses onVideoClick, COURSE rows go through onItemClick; both
                // end at itemClickListener.
                viewHolder.itemView.setOnClickListener {
                    onItemClick(viewHolder)
                }
            }
        }
    }

    /**
     * A limit of 0 means no cap. Traced: count 12 with limit 5 returns 5, and count 3 with limit 5
     * returns 3. A null list gives 0.
     */
    override fun getItemCount(): Int {
        val count = items?.size ?: return 0

        return if (count <= limit || limit == 0) {
            count
        } else {
            limit
        }
    }

    /**
     * Returns the same list instance the constructor received, so the base class and the caller
     * share it.
     */
    override fun getItems(): MutableList<SearchHit> = items

    /**
     * adapterPosition is read at click time, so the hit matches the row's current place in the
     * list even after items have moved. A null bookmarkClickListener makes the click do nothing.
     */
    private fun onBookmarkClick(viewHolder: SearchFooterViewHolder) = items?.get(viewHolder.adapterPosition)?.let {
        bookmarkClickListener?.onResultSelected(it)
    }

    private fun onItemClick(viewHolder: SearchFooterViewHolder) = items?.get(viewHolder.adapterPosition)?.let {
        itemClickListener?.onResultSelected(it)
    }

    /**
     * This handler and the ones below all forward to itemClickListener, and a null listener
     * ignores the click.
     */
    internal fun onQuestionClick(viewHolder: SearchEmptyViewHolder) = items?.get(viewHolder.adapterPosition)?.let {
        itemClickListener?.onResultSelected(it)
    }

    private fun onTopicReviewClick(viewHolder: SearchHeaderViewHolder) = items?.get(viewHolder.adapterPosition)?.let {
        itemClickListener?.onResultSelected(it)
    }

    private fun onShowMoreClick(viewHolder: SearchHeaderViewHolder) = items?.get(viewHolder.adapterPosition)?.let {
        itemClickListener?.onResultSelected(it)
    }

    fun onNotesClick(viewHolder: SearchLoadingViewHolder) = items?.get(viewHolder.adapterPosition)?.let {
        itemClickListener?.onResultSelected(it)
    }

    fun onVideoClick(viewHolder: SearchFooterViewHolder) = items?.get(viewHolder.adapterPosition)?.let {
        itemClickListener?.onResultSelected(it)
    }
}
