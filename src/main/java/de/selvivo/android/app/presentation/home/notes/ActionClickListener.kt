package de.selvivo.android.app.presentation.home.notes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callbacks.NoteInsertTransaction
import de.selvivo.android.app.core.data.home.Note
import de.selvivo.android.app.presentation.search.SearchEmptyViewHolder
import de.selvivo.android.app.presentation.search.SearchResultAdapter
import de.selvivo.android.module.qbank.CurriculumQbankAdapter
import de.selvivo.android.module.qbank.EmptyQbankHomeFragment

class ActionClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val extras: Any,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(id) {
            0 -> NoteAdapter.notifyEdit(adapter as NoteAdapter, extras as Note)
            1 -> SearchResultAdapter.onQuestionClick(adapter as SearchResultAdapter, extras as SearchEmptyViewHolder)
            else -> {
                val qbAdapter = adapter as CurriculumQbankAdapter
                val holder = extras as CurriculumQbankAdapter.ViewHolder
                val curriculum = CurriculumQbankAdapter.getData(qbAdapter)
                val item = curriculum?.items?.get(holder.bindingAdapterPosition)
                if (item != null) {
                    val listener = CurriculumQbankAdapter.getListener(qbAdapter)
                    if (listener != null) {
                        EmptyQbankHomeFragment.onItemClick(
                            (listener as NoteInsertTransaction).owner as EmptyQbankHomeFragment,
                            item
                        )
                    }
                }
            }
        }
    }
}
