package de.selvivo.android.app.presentation.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.app.presentation.patientnotes.PatientNotesAdapter

/**
 * A list row's click, written from its one caller: the patient notes list (type 1), whose row's note, read at click
 * time from the holder's position, goes to the adapter's listener.
 */
class AdapterClickListener(private val adapter: RecyclerView.Adapter<*>, private val holder: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val notes = adapter as PatientNotesAdapter
        notes.listener.onItemClick(notes.getItem((holder as RecyclerView.ViewHolder).adapterPosition))
    }
}
