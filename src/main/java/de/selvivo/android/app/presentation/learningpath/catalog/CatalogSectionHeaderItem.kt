/*
 * Draws a grid section heading from the key of a grouped map entry; the entry's list of categories
 * is not read here.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import de.selvivo.android.app.presentation.learningpath.common.SectionTextComposable
import de.selvivo.android.model.Category

internal class CatalogSectionHeaderItem(
    private val groupedData: Map.Entry<String, List<Category>>,
) {

    @Composable operator fun LazyGridItemScope.invoke() {
        SectionTextComposable(groupedData.key)
    }
}
