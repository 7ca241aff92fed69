/*
 * Turns a click on an AdapterView row into a QbankSelectEvent, imported here as
 * QbankItemClickEvent, holding the row's item, and posts it on the default EventBus.
 */
package de.selvivo.android.module.qbank

import android.view.View
import android.widget.AdapterView
import de.selvivo.android.dao.model.qbank.QbankItem
import events.QbankSelectEvent as QbankItemClickEvent
import org.greenrobot.eventbus.EventBus

class QbankItemClickListener(val items: List<QbankItem>) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // position indexes items directly, so the list must follow the adapter's row order.
        val item: QbankItem = items[position]
        EventBus.getDefault().post(
            QbankItemClickEvent(item)
        )
    }
}
