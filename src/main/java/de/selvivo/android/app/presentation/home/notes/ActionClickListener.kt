/*
 * Routes a click to one of three adapters chosen by id, casting the stored adapter and extras to
 * the types that id expects, so a mismatched pairing throws ClassCastException on click. Id 0
 * edits a note through NoteAdapter, id 1 passes a search view holder to SearchResultAdapter, and
 * any other id opens a curriculum item.
 */
package de.selvivo.android.app.presentation.home.notes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.app.core.data.home.Note
import de.selvivo.android.app.presentation.search.SearchEmptyViewHolder
import de.selvivo.android.app.presentation.search.SearchResultAdapter
import de.selvivo.android.module.qbank.CurriculumQbankAdapter

class ActionClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val extras: Any,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(id) {
            0 -> NoteAdapter.notifyEdit(adapter as NoteAdapter, extras as Note)
            1 -> (adapter as SearchResultAdapter).onQuestionClick(extras as SearchEmptyViewHolder)
            else -> {
                val qbAdapter = adapter as CurriculumQbankAdapter
                val holder = extras as CurriculumQbankAdapter.ViewHolder
                val curriculum = qbAdapter.data
                // Looks up the item at the holder's current adapter position. A null curriculum,
                // items list, item or listener ends the click with nothing called.
                val item = curriculum?.items?.get(holder.bindingAdapterPosition)
                if (item != null) {
                    val listener = qbAdapter.listener
                    if (listener != null) {
                        listener.onItemClick(
                            item
                        )
                    }
                }
            }
        }
    }
}
