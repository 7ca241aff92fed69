package de.selvivo.android.app.presentation.videolecture

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.model.Comment
import de.selvivo.android.module.lecture.cards.DiscussionAdapter

/**
 * One listener class serves two adapters. The type passed in decides how adapter and data are
 * cast.
 */
class AdapterClickListener : View.OnClickListener {
    val type: Int
    val adapter: RecyclerView.Adapter<*>
    val data: Any?

    /**
     * Set the information needed for view holder click listeners.
     *
     * @param adapter the adapter that contains the data
     * @param data the data of the pressed view
     * @param type the type of the click listener
     */
    constructor(adapter: RecyclerView.Adapter<*>, data: Any?, type: Int) {
        this.adapter = adapter
        this.data = data
        this.type = type
    }

    override fun onClick(view: View?) {
        when (type) {
            LANGUAGE_LISTENER_TYPE -> {
                // For the language type, data must be the row's LanguageViewHolder. The position
                // is read at click time, not stored, so it follows rows that have moved since
                // binding.
                val languageAdapter = adapter as LanguageAdapter
                val holder = data as LanguageAdapter.LanguageViewHolder
                languageAdapter
                    .getListener()
                    .onLanguageSelected(
                        languageAdapter.getItem(holder.getAdapterPosition()),
                        holder.getAdapterPosition()
                    )
            }
            else -> DiscussionAdapter.onReplyClick(adapter as DiscussionAdapter, data as Comment)
        }
    }

    companion object {
        const val LANGUAGE_LISTENER_TYPE: Int = 0
    }
}
