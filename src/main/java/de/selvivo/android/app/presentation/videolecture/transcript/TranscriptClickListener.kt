package de.selvivo.android.app.presentation.videolecture.transcript

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import transcript.Transcript

class TranscriptClickListener(
    val adapter: TranscriptAdapter,
    val viewHolder: TranscriptAdapter.TranscriptViewHolder,
    val onItemClick: (Transcript) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The position is read at click time, so the row's current item is used; a click at
        // NO_POSITION (-1) is ignored.
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val item = adapter.items[position] as Transcript
        adapter.scrollToTime(
            timestamp = item.startTimeMillis,
            scrollTo = { }
        )
        onItemClick(item)
    }
}
