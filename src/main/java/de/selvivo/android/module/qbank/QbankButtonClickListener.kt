/*
 * Binds one test and its links to the adapter, so a bottom sheet click passes the clicked view's
 * id to QbankAdapter.handleAction.
 */
package de.selvivo.android.module.qbank

import android.view.View
import de.selvivo.android.module.qbank.model.CategoryItem
import entities.QBankQuestion

class QbankButtonClickListener internal constructor(
	private val item: QBankQuestion,
	private val adapter: QbankAdapter,
	private val link: CategoryItem.Link
): QbankButtonsBottomSheet.OnButtonClickListener {

	override fun onButtonClick(view: View) {
		adapter.handleAction(view.id, item, link)
	}
}
