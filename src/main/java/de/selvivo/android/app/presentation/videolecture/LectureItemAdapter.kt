/*
 * Shows a RealmList of Media as one-line rows that display each item's label. Each holder wires
 * its click handling once, in its constructor, through ClickDispatchListener with code 0. That
 * listener then calls getItem and mItemClickListener with the holder's current adapter position.
 */
package de.selvivo.android.app.presentation.videolecture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.selvivo.android.hew.R
import de.selvivo.android.model.Media

import io.realm.RealmList

class LectureItemAdapter(
        private val items: RealmList<Media>,
        val mItemClickListener: ItemClickListener
) : RecyclerView.Adapter<LectureItemAdapter.LectureItemViewHolder>() {

    interface ItemClickListener {

        fun onItemClick(
                item: Media,
                position: Int
        )
    }

    /**
     * Indexes straight into the RealmList. The click dispatcher calls it with the holder's adapter
     * position.
     */
    fun getItem(position: Int) = items[position]

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): LectureItemViewHolder = LectureItemViewHolder(
            LayoutInflater.from( parent.context )
                    .inflate( R.layout.listitem_one_line, parent, false )
    )

    override fun onBindViewHolder(
            holder: LectureItemViewHolder,
            position: Int
    ) {
        // Only the text changes on rebind, and the click listener set in the holder's init stays
        // attached.
        holder.title.text = items[position].label
    }

    override fun getItemCount() = items.size

    inner class LectureItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView

        init {
            title = view.findViewById(R.id.title)
            // The holder itself is passed, not a bound position, so the dispatcher reads the
            // position at click time.
            view.setOnClickListener(
                    ClickDispatchListener( this@LectureItemAdapter, 0, this )
            )
        }
    }
}
