package de.selvivo.android.module.qbank

import android.view.View
import android.widget.AdapterView
import de.selvivo.android.dao.model.qbank.QbankItem
import events.EventDispatcher
import messages.QbankItemClickEvent

/**
 * Posts a QbankItemClickEvent for the clicked row. position indexes items directly, so items must
 * match the adapter's order and size, or this throws IndexOutOfBoundsException.
 */
class QbankItemClickListener(val items: List<QbankItem>) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        val item: QbankItem = items[position]
        EventDispatcher.getDefault().post(
            QbankItemClickEvent(item)
        )
    }
}
