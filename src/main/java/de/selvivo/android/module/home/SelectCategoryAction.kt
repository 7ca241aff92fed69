/*
 * Click action that makes the item the selected category in the adapter's contentRepository and
 * announces the change.
 */
package de.selvivo.android.module.home

import de.selvivo.android.dao.model.courses.Item
import events.SelectionChangedEvent
import org.greenrobot.eventbus.EventBus

class SelectCategoryAction(
    private val adapter: LibraryContentCardAdapter,
    private val item: Item
) : () -> Unit {
    override fun invoke() {
        adapter.contentRepository.setSelectedCategory(item.id.toInt())
        // Posted after the id is stored, so subscribers see the new selection.
        EventBus.getDefault().post(SelectionChangedEvent())
    }
}
