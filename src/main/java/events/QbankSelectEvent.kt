package events

import de.selvivo.android.dao.model.qbank.QbankItem

/** Posted when a qbank is picked from the qbank home dropdown; carries the picked item. */
data class QbankSelectEvent(val item: QbankItem)
