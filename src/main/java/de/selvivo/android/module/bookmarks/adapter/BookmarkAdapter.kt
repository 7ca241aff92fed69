/*
 * Shows a fixed list of bookmarks as title rows. A tap on a row opens the bookmark's lecture
 * through the mediator if the user has a free trial or a subscription, and opens billing
 * otherwise. Both dependencies are taken from Koin when the adapter is constructed. The mediator
 * is resolved with the "medicalwl" qualifier.
 */
package de.selvivo.android.module.bookmarks.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.MultiLayoutBinding2

import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.hew.R
import de.selvivo.android.model.Bookmark

import app.core2.AppPreferences

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.StringQualifier
import org.koin.java.KoinJavaComponent

class BookmarkAdapter(private val items: List<Bookmark>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    private val moduleMediator: MediatorActions = KoinJavaComponent.get(MediatorActions::class.java, StringQualifier("medicalwl"))
    private val trialAccess: AppPreferences = KoinJavaComponent.get(AppPreferences::class.java)

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_bookmark, parent, false)
        // The inflated root must be a ConstraintLayout or the cast throws; the title TextView is
        // stored as the binding payload and read back in onBindViewHolder.
        val binding = MultiLayoutBinding2(0, view as ConstraintLayout, view.findViewById<TextView>(R.id.title))
        return BookmarkViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        with(holder as BookmarkViewHolder) {
            val bookmark = items[i]
            (listItemBinding?.payload as TextView?)?.run {
                text = bookmark.title
            }
            // The listener is set again on every bind, so a recycled row opens the bookmark now at
            // its position.
            itemView.setOnClickListener {
                openBookmark(bookmark)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun openBookmark(bookmark: Bookmark) {
        if (trialAccess.hasFreeTrialOrSubscription()) {
            // The bookmark id is passed as a Serializable under "bookmark" for the lecture screen.
            val extras = Bundle().apply { putSerializable("bookmark", bookmark.id) }
            moduleMediator.openLecture(extras)
        } else {
            // Users without access are sent to billing with view state 0 instead.
            val extras = Bundle().apply { putInt("free_trial_on_demand_view_state", 0) }
            moduleMediator.openBilling(extras)
        }
    }

    companion object {
        /** A bookmark row's click (videolecture.ClickDispatchListener type 1). */
        @JvmStatic
        fun openBookmark(adapter: BookmarkAdapter, bookmark: Bookmark) {
            // This gives outside callers the same access check as a row tap, without exposing the
            // private method.
            adapter.openBookmark(bookmark)
        }
    }
}
