package de.selvivo.android.app.presentation.videolecture.transcript

import android.view.View
import transcript.Transcript

class TranscriptClickListener(
    val adapter: TranscriptAdapter,
    val viewHolder: TranscriptAdapter.TranscriptViewHolder,
    val onItemClick: (Transcript) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The position is read at click time, so the row's current item is used; NO_POSITION (-1)
        // would throw.
        val item = adapter.items[viewHolder.bindingAdapterPosition] as Transcript
        adapter.scrollToTime(
            timestamp = item.startTimeMillis,
            scrollTo = { }
        )
        onItemClick(item)
    }
}
