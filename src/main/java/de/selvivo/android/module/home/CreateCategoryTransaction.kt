/*
 * Realm transaction body that creates a Category from a course Item, in the Realm it is invoked
 * with, using the id as Int and the title.
 */
package de.selvivo.android.module.home

import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Category
import io.realm.Realm

class CreateCategoryTransaction(private val item: Item) : (Realm) -> Unit {
    override fun invoke(transaction: Realm) {
        Category.createCategory(
            transaction, item.id.toInt(), item.title
        )
    }

}
