/*
 * Saves a list of child categories under either a catalog or a parent category in Realm. When
 * categoryId is zero, the repository replaces the catalog's categories. Otherwise each incoming
 * category is upserted with its list position as order, and the parent's category list is rebuilt
 * from the stored results. If the target catalog or parent category is not found, nothing is
 * written.
 */
package de.selvivo.android.app.core.repository.learningpath

import de.selvivo.android.model.Catalog
import de.selvivo.android.model.Category
import io.realm.Realm

internal class SaveCategoriesTransaction(
    private val categoryId: Int,
    private val catalogId: Int,
    private val repository: CatalogRepositoryImpl,
    private val categories: List<Category>
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        // A category id of 0 means the categories belong directly to the catalog.
        if (categoryId == 0) {
            realm.where(Catalog::class.java)
                .equalTo("uid", catalogId)
                .findFirst()
                ?.run {

                    repository.replaceCategories(realm, this, this@SaveCategoriesTransaction.categories)
                    realm.copyToRealmOrUpdate(this)
                }
        } else {

            with(realm.where(Category::class.java)
                .equalTo("uid", categoryId)
                .findFirst()) {
                this?.apply {
                    val categoryList = this@SaveCategoriesTransaction.categories
                        .map { category ->
                            realm.where(Category::class.java)
                                .equalTo("uid", category.uid)
                                .findFirst()
                                ?.run {
                                    // indexOf returns the first equal entry, so in [X, Y] Y gets
                                    // order 1. Equal duplicates would share the first index.
                                    order = this@SaveCategoriesTransaction.categories.indexOf(category)
                                    title = category.title
                                    isHasChildren = category.isHasChildren
                                    realm.copyToRealmOrUpdate(this)
                                }
                                ?: run {
                                    category.order = this@SaveCategoriesTransaction.categories.indexOf(category)
                                    realm.copyToRealmOrUpdate(category)
                                }
                        }

                    // Clearing and then adding in incoming order makes the parent's list match the
                    // new list exactly. Children missing from it are unlinked but not deleted
                    // here.
                    this@apply.categories.apply {
                        clear()
                        addAll(categoryList)
                    }
                    realm.copyToRealmOrUpdate(this)
                }
            }
        }
    }
}
