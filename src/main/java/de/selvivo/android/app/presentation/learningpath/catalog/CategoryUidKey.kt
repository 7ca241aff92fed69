/*
 * Maps each category to its uid as a key, so categories that share a uid give equal keys.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import de.selvivo.android.model.Category

internal object CategoryUidKey : Function1<Category, Any?> {
    override fun invoke(category: Category): Any =
        category.uid
}
