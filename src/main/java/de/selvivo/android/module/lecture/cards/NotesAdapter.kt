/*
 * Shows a list of Note objects as cards in a RecyclerView, each with its content, a position and
 * creation date, a show more/less toggle and an overflow menu. setNotes supplies the list and
 * rebinds all rows. Binding wires the toggle to flip the note's isExpanded through the injected
 * repository, and wires the menu to forward edit or delete to the NoteActionListener. The
 * companion object's helpers take the adapter as an argument to reach its context, listener and
 * repository.
 */
package de.selvivo.android.module.lecture.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NoteItemBinding
import de.selvivo.android.RealmQueries
import de.selvivo.android.hew.R
import de.selvivo.android.model.Note
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotesAdapter(private val context: Context, private val listener: NoteActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Resolved lazily by Koin through KoinComponent; used only by confirmDelete.
     */
    private val repository: RealmQueries by inject()
    /**
     * Null until setNotes is first called; until then getItemCount reports 0 and onBindViewHolder
     * returns without binding.
     */
    private var notes: List<Note>? = null

    fun setNotes(notes: List<Note>) {
        // Stores the caller's list as is; notifyDataSetChanged then rebinds every row, since no
        // diff is computed.
        this.notes = notes

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val questionHolder = holder as QuestionCardViewHolder
        val timeItems = notes ?: return
        val note = timeItems[position]
        questionHolder.binding.cardTitle.text = note.content
        // Posted so it runs after the title has been laid out; before that cardTitle.layout can be
        // null and updateExpandedState would return before deciding the toggle's visibility.
        questionHolder.binding.cardTitle.post {
            updateExpandedState(questionHolder.binding, note, this)
        }
        questionHolder.binding.expandedText.text = note.content

        // The toggle does not change views here: confirmDelete flips note.isExpanded through the
        // repository and refreshes the list, which rebinds this row with the new state.
        questionHolder.binding.actionReadFullDescription.setOnClickListener {
            confirmDelete(questionHolder.binding, note, this)
        }

        //hide divider when the list holds a single note
        val list = notes
        questionHolder.binding.lineDivider.root.visibility =
            if (list != null && list.size == 1) View.GONE else View.VISIBLE

        val timestamp = AppUtils.formatDuration(note.position)
        val timestampText = context.getString(R.string.position, timestamp)
        val timestampTextFormatted = timestampText.uppercase(Locale.getDefault())
        val timeTextView = questionHolder.binding.time
        timeTextView.text = timestampTextFormatted

        // createdAt holds seconds; Date expects milliseconds, so 60 becomes 60_000, and the L
        // suffix keeps the product in Long.
        val timeDate = Date(note.createdAt * 1000L)
        val cardTimeTextView = questionHolder.binding.createdAt
        val isCategoryVisible = note.isRetrievalPractice

        val questionCategoryTextView =
            questionHolder.binding.noteSummaryLabel

        // Retrieval-practice notes show the summary label and the date alone; other notes show the
        // date, then a " | " separator, then the position text in the time view.
        if (isCategoryVisible) {
            questionCategoryTextView.visibility = View.VISIBLE
            cardTimeTextView.text = SimpleDateFormat("dd.MM.yyyy", Locale.US).format(
                timeDate
            )
            timeTextView.visibility = View.GONE

        } else {
            questionCategoryTextView.visibility = View.GONE
            cardTimeTextView.text = SimpleDateFormat("dd.MM.yyyy", Locale.US).format(
                timeDate
            ) + " | "
            timeTextView.visibility = View.VISIBLE
        }

        questionHolder.binding.overflowButton.setOnClickListener {
            showContextMenu(
                this, questionHolder,
                note
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = NoteItemBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
        return QuestionCardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // An empty list and a list never set both give 0 rows.
        return notes?.size ?: 0
    }

    /**
     * Callbacks the overflow menu forwards to; the adapter itself does not change its list on edit
     * or delete.
     */
    interface NoteActionListener {
        fun onDelete(note: Note)

        fun onEdit(note: Note)
    }

    companion object {
        /**
         * Expanded notes show the full text and a show-less toggle. Collapsed notes hide the full
         * text and show the show-more toggle only when the title's last line is ellipsized. If the
         * title has no layout yet, the toggle keeps whatever visibility the recycled view had.
         */
        private fun updateExpandedState(binding: NoteItemBinding, note: Note, adapter: NotesAdapter) {
            if (note.isExpanded) {
                binding.actionReadFullDescription.text = adapter.context.getString(R.string.label_show_less)
                binding.expandedText.visibility = View.VISIBLE
                binding.actionReadFullDescription.visibility = View.VISIBLE
            } else {
                binding.actionReadFullDescription.text = adapter.context.getString(R.string.label_show_more)
                binding.expandedText.visibility = View.GONE
                val layout = binding.cardTitle.layout ?: return
                // getEllipsisCount gives the number of characters cut from that line; 0 means the
                // content fits, so there is nothing more to show.
                if (layout.getEllipsisCount(layout.lineCount - 1) <= 0) {
                    binding.actionReadFullDescription.visibility = View.GONE
                } else {
                    binding.actionReadFullDescription.visibility = View.VISIBLE
                }
            }
        }
        /**
         * Anchors the popup at the bound row's overflow button and routes item clicks to
         * onMenuItemClick with that row's note.
         */
        private fun showContextMenu(adapter: NotesAdapter, holder: QuestionCardViewHolder, note: Note) {
            val popupMenu = PopupMenu(adapter.context, holder.binding.overflowButton)

            popupMenu.menuInflater.inflate(R.menu.context_entry_action_mode, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { onMenuItemClick(adapter, note, it) }

            popupMenu.show()
        }

        /**
         * Returns true for the edit and delete items so the menu treats the click as handled, and
         * false for any other item.
         */
        private fun onMenuItemClick(adapter: NotesAdapter, note: Note, item: MenuItem): Boolean {
            var consumed = true

            when (item.itemId) {
                R.id.edit -> adapter.listener.onEdit(note)
                R.id.delete -> adapter.listener.onDelete(note)
                else -> consumed = false
            }
            return consumed
        }

        /**
         * The repository receives two blocks: one flips note.isExpanded, the other hides the
         * expanded text and calls notifyDataSetChanged so onBindViewHolder redraws the row.
         * executeTransaction decides when each block runs.
         */
        private fun confirmDelete(binding: NoteItemBinding, note: Note, adapter: NotesAdapter) {
            adapter.repository.executeTransaction(
                {
                    binding.expandedText.visibility = View.GONE
                    adapter.notifyDataSetChanged()
                },
                { note.isExpanded = !note.isExpanded }
            )
        }
    }
}
