/*
 * Gives the uid of a Category to use as its item key.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import de.selvivo.android.model.Category

internal object CatalogCategoryKey : (Category) -> Any { override fun invoke(category: Category): Any = category.uid }
