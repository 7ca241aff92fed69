/*
 * Shows patient notes as a RecyclerView list and hands row actions back to a NoteActionListener.
 * Binding a row formats its date, fills in the clerkship, starts an asynchronous lookup of the
 * matching PatientNote2 record and wires the overflow button. The overflow path runs through
 * showPopupMenu to onMenuItemClick, where edit calls onEdit directly and delete first asks for
 * confirmation, after which PatientNoteDeleteListener can call notifyDelete. Row taps go through
 * AdapterClickListener.
 */
package de.selvivo.android.app.presentation.patientnotes

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.presentation.home.AdapterClickListener
import de.selvivo.android.hew.R
import patientnotes.PatientNote
import patientnotes.PatientNote2
import util.DateUtils
import java.text.DateFormat
import java.util.Locale

class PatientNotesAdapter(
    private val context: Context,
    private val asyncRealm: RealmQueries,
    notes: ArrayList<PatientNote>,
    listener: NoteActionListener
) : RecyclerView.Adapter<PatientNotesAdapter.NoteViewHolder>() {

    /**
     * Holds the caller's list reference rather than a copy; getItem and onBindViewHolder index it
     * directly, so positions must stay below notes.size.
     */
    private var notes: List<PatientNote> = notes
    var listener: NoteActionListener
        private set

    interface NoteActionListener {
        fun onItemClick(note: PatientNote)

        fun onEdit(note: PatientNote)

        fun onDelete(note: PatientNote)
    }

    init {
        this.listener = listener
    }

    fun getItem(position: Int): PatientNote {
        return notes[position]
    }

    /**
     * Swaps in the new list and redraws every row, since no per-item diff is computed.
     */
    fun setData(data: List<PatientNote>) {
        notes = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NoteViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.listitem_patient_note, viewGroup, false)

        return NoteViewHolder(view)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val note = notes[position]

        val noteDate = DateUtils.parseDate(note.date)
        // Uses the LONG style of the device's default locale, so wording and order follow the
        // user's language.
        val formattedDate = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(noteDate)

        holder.dateView.text = formattedDate
        holder.clerkshipView.text = note.clerkship

        val realmQuery = asyncRealm.where2(PatientNote2::class.java)
            .equalTo("id", note.id)

        // Look up the stored note asynchronously to update the sync state of the row
        realmQuery.let { query ->
            asyncRealm.findFirstAsyncWithListener(query, false, NoteQueryListener(holder))
        }

        // Rebinding replaces the previous listener, so a recycled row acts on the note it
        // currently shows.
        holder.overflowButton.setOnClickListener(PatientNoteActionListener(this, 0, holder, note))
    }

    fun showPopupMenu(holder: NoteViewHolder, note: PatientNote) {
        // inflate menu
        val popup = PopupMenu(context, holder.overflowButton)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.context_entry_action_mode, popup.menu)
        popup.setOnMenuItemClickListener(PatientNoteMenuItemListener(this, note))
        popup.show()
    }

    fun onMenuItemClick(
        note: PatientNote,
        menuItem: MenuItem
    ) {
        // Menu ids other than delete and edit are ignored.
        when (menuItem.itemId) {
            R.id.delete -> {
                // Deletion is reported only after the user confirms; setCancelable(false) blocks
                // dismissal by back or outside taps, so one of the two buttons must be chosen.
                AlertDialog.Builder(context)
                    .setTitle(R.string.title_alert_patient_notes)
                    .setMessage(R.string.message_delete_patient_note)
                    .setPositiveButton(
                        R.string.action_context_delete,
                        PatientNoteDeleteListener(this, note)
                    )
                    .setNegativeButton(R.string.response_cancel, DialogDismissListener(0))
                    .setCancelable(false)
                    .show()
            }
            R.id.edit -> {
                listener.onEdit(note)
            }
        }
    }

    /**
     * Only forwards to the listener; the adapter's own list is unchanged, so the row stays visible
     * until new data arrives through setData.
     */
    fun notifyDelete(note: PatientNote) {
        listener.onDelete(note)
    }

    inner class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById(R.id.date)
        val clerkshipView: TextView = itemView.findViewById(R.id.clerkship)
        val syncImage: ImageView = itemView.findViewById(R.id.synch_img)
        val overflowButton: ImageView = itemView.findViewById(R.id.card_header_button_overflow)

        init {
            // Row taps are handed to AdapterClickListener with this adapter, this holder and code
            // 1.
            itemView.setOnClickListener(AdapterClickListener(this@PatientNotesAdapter, this, 1))
        }
    }

    override fun getItemCount(): Int {
        return notes.size
    }
}
