/*
 * Writes a fresh catalog list into Realm in one call. Every stored catalog is first marked
 * inactive. Each incoming catalog is then updated or inserted, and its categories are handed to
 * the repository to be linked and saved.
 */
package de.selvivo.android.app.core.repository.learningpath

import de.selvivo.android.model.Catalog
import io.realm.Realm

internal class SaveCatalogsTransaction(
    private val catalogs: List<Catalog>,
    private val repository: CatalogRepositoryImpl
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        // Deactivate every stored catalog; the ones in the new list are re-activated below.
        realm.where(Catalog::class.java).sort("order").findAll().apply {

            forEach { catalog ->
                catalog.isActive = false
                realm.copyToRealmOrUpdate(catalog)
            }
        }

        catalogs.forEachIndexed { index, catalog ->

            val c = realm.where(Catalog::class.java)
                .equalTo("uid", catalog.uid)
                .findFirst()
                ?.also {
                    it.update(catalog, index)
                    realm.copyToRealmOrUpdate(it)
                }
                ?: run {
                    catalog.isActive = true
                    catalog.order = index
                    realm.copyToRealmOrUpdate(catalog)
                }

            // A null or empty category list skips this step and leaves the catalog's stored
            // categories unchanged.
            catalog.categories?.takeIf { it.isNotEmpty() }?.run {

                c?.let {
                    repository.replaceCategories(realm, it, catalog.categories)
                    realm.copyToRealmOrUpdate(it)
                }

                repository.saveCategories(realm, catalog.categories)
            }
        }
    }
}
