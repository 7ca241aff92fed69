/*
 * Shows notes in a RecyclerView, backed by the mutable list passed in, which the adapter changes
 * in place. Each row shows the creation date, either a summary label for retrieval practice or a
 * playback position, the note text and the lecture title. Row buttons get listener objects bound
 * to this adapter and the row's note. The edit path ends in notifyEdit, which forwards to the
 * NoteActionListener given at construction.
 */
package de.selvivo.android.app.presentation.home.notes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.app.core.data.home.Note
import de.selvivo.android.hew.R
import app.util.AppUtils
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class NoteAdapter(
    private val context: Context,
    private val notes: ArrayList<Note>,
    private val listener: NoteActionListener
) : RecyclerView.Adapter<NoteAdapter.NoteViewHolder>() {

    /**
     * Appends the notes and rebinds every row, because notifyDataSetChanged gives RecyclerView no
     * item-level detail.
     */
    fun addNotes(list: List<Note>) {
        notes.addAll(list)
        notifyDataSetChanged()
    }

    fun clearNotes() {
        notes.clear()
        notifyDataSetChanged()
    }

    fun removeNote(note: Note) {
        val index = notes.indexOf(note)
        notes.remove(note)
        notifyItemRemoved(index)
    }

    /**
     * The note is found by equals(), so it must compare equal to an entry already in the list. The
     * stored entry is replaced by the passed instance, and the row is rebound with the note as
     * payload.
     */
    fun updateNote(note: Note) {
        val index = notes.indexOf(note)
        notes[index] = note
        notifyItemChanged(index, note)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val note = notes[position]
        // createdAt is read as seconds and scaled to the milliseconds Date expects, so 1_000
        // becomes Date(1_000_000).
        val date = Date(note.createdAt * 1000)
        val df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
        val formattedDate = df.format(date)
        // Retrieval-practice notes show only the date and the summary label. Other notes hide the
        // label and append a separator and the uppercased position text to the date.
        if (note.isRetrievalPractice) {
            holder.metadataView.text = formattedDate
            holder.summaryLabelView.visibility = View.VISIBLE
        } else {
            val formattedDuration = AppUtils.formatDuration(note.position)
            holder.summaryLabelView.visibility = View.GONE
            holder.metadataView.text = formattedDate + " | " + context.getString(R.string.position, formattedDuration).uppercase()
        }
        holder.textView.text = note.content
        holder.smallTextView.text = note.content
        holder.lectureTitleView.text = note.lecture.title
        holder.goToLessonButton.visibility = if (note.lecture.isAccessible) View.VISIBLE else View.GONE
        // Listeners are set on every bind because holders are recycled, and each listener must
        // carry the note of the row currently shown.
        holder.goToLessonButton.setOnClickListener(NotesClickListener(this, 0, note))
        holder.editButton.setOnClickListener(ActionClickListener(this, note, 0))
        holder.printButton.setOnClickListener(NotesAdapterClickListener(this, note, 0))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.listitem_summary_note, parent, false)
        return NoteViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return notes.size
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not repeat the
     * findViewById calls.
     */
    inner class NoteViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val metadataView: TextView
        val textView: TextView
        val smallTextView: TextView
        val summaryLabelView: TextView

        val goToLessonButton: Button

        val editButton: Button
        val printButton: Button
        val lectureTitleView: TextView

        init {
            metadataView = itemView.findViewById(R.id.note_metadata)
            textView = itemView.findViewById(R.id.note_text)
            smallTextView = itemView.findViewById(R.id.note_small_text)
            val showMoreView: TextView = itemView.findViewById(R.id.note_show_more)
            summaryLabelView = itemView.findViewById(R.id.note_summary_label)
            goToLessonButton = itemView.findViewById(R.id.buttonGoToLesson)
            editButton = itemView.findViewById(R.id.buttonEdit)
            printButton = itemView.findViewById(R.id.buttonPrint)
            lectureTitleView = itemView.findViewById(R.id.lecture_title)
        }
    }

    interface NoteActionListener {
        fun onGoToLesson(note: Note)
        fun onEdit(note: Note)
        fun onPrint(note: Note)
    }

    companion object {
        fun notifyGoToLesson(adapter: NoteAdapter, note: Note) {
            adapter.listener.onGoToLesson(note)
        }

        fun notifyEdit(adapter: NoteAdapter, note: Note) {
            adapter.listener.onEdit(note)
        }

        fun notifyPrint(adapter: NoteAdapter, note: Note) {
            adapter.listener.onPrint(note)
        }
    }
}
