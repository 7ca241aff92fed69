/*
 * Shows Transcript entries in a RecyclerView, can put an info-box row at the top, and highlights
 * the entry that covers a given playback time. setItems installs the list and marks its first
 * entry current. addInfoBox may then insert the info box in front. scrollToTime moves the
 * highlight as time advances and tells the caller where to scroll. The isCurrent flag on each
 * entry, together with lastSelectedItem, is the selection state that onBindViewHolder turns into a
 * tinted background.
 */
package de.selvivo.android.app.presentation.videolecture.transcript

import app.core2.AppPreferences
import transcript.Transcript
import androidx.viewbinding.ViewBindings.findChildViewById as findViewInGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import de.selvivo.android.app.presentation.patientnotes.DispatchClickListener
import de.selvivo.android.hew.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Transcript adapter class.
 */
class TranscriptAdapter(private val clickHandler: (Transcript) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Resolved lazily through Koin on first access; it is only read to decide whether the info box
     * is added.
     */
    internal val preferences: AppPreferences by inject()

    /**
     * setItems assigns the caller's list by reference, so later changes to that list also change
     * what the adapter shows.
     */
    internal var items = mutableListOf<Transcript>()
    /**
     * Remembers the highlighted entry so that its flag can be cleared when the highlight moves on.
     */
    private var lastSelectedItem: Transcript? = null

    /**
     * Scroll the transcript to the position of the given timestamp.
     *
     * This function will select the corresponding item from the given timestamp
     * and deselect the previously selected item.
     *
     * @param timestamp can be any timestamp value. the entry whose time range contains the given value will be selected
     * @param scrollTo callback that will be called after data was being changed, it's params will be the position to which the list
     * should be scrolled
     */
    fun scrollToTime(timestamp: Long, scrollTo: (Int) -> Unit) {

        // if timestamp is zero, we want to select the first item
        if (items.isNotEmpty() && timestamp == 0L) {
            // Clears every flag so that only the first entry stays highlighted after a restart at
            // zero.
            items.forEach { it.isCurrent = false }
            items.first().isCurrent = true
            lastSelectedItem = items.first()
            notifyDataSetChanged()
            // Execution continues after this block, so the range search below still runs for
            // timestamp zero.
            scrollTo(0)
        }

        // Search for the item containing the timestamp
        val closestItem: Transcript = items.firstOrNull { (timestamp >= it.startTimeMillis && timestamp < it.endTimeMillis) } ?: return

        // change only if has changed
        if (!closestItem.isCurrent) {
            // Example: with ranges [0,5000) and [5000,9000), timestamp 6200 matches the second
            // entry; the end bound is exclusive, so 5000 also lands there.
            closestItem.isCurrent = true
            val index = items.indexOf(closestItem)

            // With no previous selection, index 0 is the one that gets cleared.
            val lastIndex = lastSelectedItem?.let { items.indexOf(it) } ?: 0
            scrollTo(index)
            notifyItemChanged(index)
            // The old highlight is cleared only after the new index has been scrolled to and
            // refreshed.
            items[lastIndex].isCurrent = false
            notifyItemChanged(lastIndex)
            lastSelectedItem = closestItem
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getItems() = items

    /**
     * Only sets flags; it does not notify, so the caller must trigger a refresh.
     */
    fun setItems(items: MutableList<Transcript>) {
        this.items = items
        if (items.isNotEmpty()) {
            // The first entry starts highlighted until scrollToTime chooses another.
            this.items.first().isCurrent = true
            lastSelectedItem = this.items.first()
        }
    }

    /**
     * Call this after setItems, because it inserts at index 0 and shifts every entry down by one.
     */
    fun addInfoBox() {
        if (preferences.shouldShowTranscriptInfoBox())
            this.items.add(0, Transcript(0, 0, "", "", "", 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 inflates a transcript row; any other view type inflates the info-box layout.
        val view = LayoutInflater.from(parent.context).inflate(if (viewType == 2) R.layout.transcript_list_item else R.layout.transcript_info_box, parent, false)
        return if (viewType == 2)
            TranscriptViewHolder(clickHandler, view)
        else
            InfoBoxViewHolder(view)
    }

    override fun getItemCount() = items.size

    /**
     * The view type comes from the entry itself, so a single list mixes both row kinds.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The info box has no per-item data to bind.
        if (holder !is TranscriptViewHolder)
            return

        items[position].let { item ->
            holder.timeView.text = item.startTimeFormatted
            holder.payloadView.text = item.payload

            holder.itemView.setBackgroundColor(when(item.isCurrent) {
                // The current entry gets the application colour at alpha 18 of 255, which is a
                // faint tint.
                true -> ColorUtils.setAlphaComponent(ContextCompat.getColor(holder.itemView.context, R.color.application), 18)
                else -> ContextCompat.getColor(holder.itemView.context, R.color.raccoon_0)

            })
        }
    }

    inner class InfoBoxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            with (view) {
                // The close button's clicks are routed through DispatchClickListener with action
                // code 3, with this adapter as the target.
                val clickListener = DispatchClickListener(this@TranscriptAdapter as Object, 3)
                val closeButton  = findViewInGroup<ImageView>(view, R.id.close)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.close))
                // The description and the image are only checked for presence; a missing view
                // fails fast and names the resource.
                findViewInGroup<TextView>(view, R.id.description)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.description))
                findViewInGroup<ImageView>(view, R.id.image)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image))
                closeButton.setOnClickListener(clickListener)
            }
        }
    }

    inner class TranscriptViewHolder(onItemClick: (Transcript) -> Unit, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val timeView: TextView
        val payloadView: TextView

        init {
            // The click listener gets the adapter, this holder and the callback, and is attached
            // before the child views are looked up.
            itemView.setOnClickListener(TranscriptClickListener(this@TranscriptAdapter, this, onItemClick))
            with (itemView) {
                val payloadViewTemp = findViewInGroup<TextView>(itemView, R.id.transcript_list_item_payload)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.transcript_list_item_payload))
                val timeViewTemp = findViewInGroup<TextView>(itemView, R.id.transcript_list_item_time)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.transcript_list_item_time))

                // Both vals are assigned only after both lookups have succeeded.
                timeView = timeViewTemp
                payloadView = payloadViewTemp
            }

        }
    }

}
