package urls

import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.module.qbank.model.QbankUrlType

/**
 * The qbank web page to open for an item. The test configurator and the previous tests are found
 * by the qbank's id; every other page by the item's own path (callers pass it relative to the
 * site, as with the assignments address). Null when the item has no path for such a page.
 */
fun getQbankUrl(item: QbankItem, type: QbankUrlType?): String? {
    val base = "https://qbank.example/mobile"
    return when (type) {
        QbankUrlType.CREATE_TEST -> "$base/qbank/configurator#/qbank/${item.id}"
        QbankUrlType.SHOW_PREVIOUS_TESTS -> "$base/qbank/previous-tests#/qbank/${item.id}"
        else -> item.url?.let { base + it }
    }
}
