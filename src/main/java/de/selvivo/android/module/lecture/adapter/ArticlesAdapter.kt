/*
 * Shows each topic review as a row with its title and image, and turns a tap into opening that
 * item's concept page in a web view after pausing the shared player. The player is resolved from
 * Koin when the adapter is built, and the image loader only on first bind.
 */
package de.selvivo.android.module.lecture.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.app.api.ApiPaths
import app.ui.binding.ListItemTopicReviewBinding
import de.selvivo.android.app.presentation.conceptpages.ConceptPageWebViewActivity
import de.selvivo.android.model.TopicReview
import de.selvivo.android.player.SelvivoPlayer
import de.selvivo.android.player.PlayerCommand
import app.image.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class ArticlesAdapter(
    private val context: Context,
    private val articles: List<TopicReview>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    private val player: SelvivoPlayer = get()

    private val imageLoader: ImageLoader by inject()

    fun openConceptPage(topicReview: TopicReview) {
        player.sendCommand(PlayerCommand.Pause.INSTANCE)

        context.startActivity(
            ConceptPageWebViewActivity.ConceptPageIntents.createIntent(
                context,
                ApiPaths.conceptPagePath(topicReview.id.toInt()),
                topicReview.id
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ArticleViewHolder.
        val articleHolder = holder as ArticleViewHolder

        // A null list gives getItemCount 0, so RecyclerView binds no position and this !! is
        // reached only when a list is present.
        val item = articles!![position]

        articleHolder.binding.title.text = item.title
        imageLoader.loadImage(articleHolder.binding.image, item.imageUrl)

        // The listener is replaced on every bind, so a recycled row opens the item it now shows,
        // not an earlier one.
        articleHolder.itemView.setOnClickListener { openConceptPage(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemTopicReviewBinding.inflate(inflater, parent)
        return ArticleViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return articles?.size ?: 0
    }

    class ArticleViewHolder(val binding: ListItemTopicReviewBinding) : RecyclerView.ViewHolder(binding.root)
}
