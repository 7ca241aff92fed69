package de.selvivo.android.module.qbank

import de.selvivo.android.dao.model.qbank.QbankItem

/** Event carrying the selected qbank phase item. */
data class SelectedPhaseQbankEvent(val item: QbankItem)
