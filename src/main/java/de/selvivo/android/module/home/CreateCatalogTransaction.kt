/*
 * Realm transaction body that creates a Catalog from a course Item, using its id converted to Int
 * and its title.
 */
package de.selvivo.android.module.home

import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Catalog
import io.realm.Realm

class CreateCatalogTransaction(private val item: Item) : (Realm) -> Unit {
    override fun invoke(transaction: Realm) {
        Catalog.createCatalog(transaction, item.id.toInt(), item.title)
    }

}
