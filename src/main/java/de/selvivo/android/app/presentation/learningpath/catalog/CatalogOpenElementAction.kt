/*
 * Navigates to the learning path view for the given category when invoked. It builds the same
 * "PARAM_LP_VIEW_EXTRAS" bundle keys as CatalogOpenCategoryAction but goes through
 * navigation.navigate. The assignment id entry is null whenever assignmentsDetail is absent.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute
import de.selvivo.android.model.Category
import navigation.navigate

internal class CatalogOpenElementAction(
    private val navController: NavController,
    private val elementInGroup: Category,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            route = LearningPathRoute.LearningPathViewRoute.instance.route,
            args = mapOf(
                "PARAM_LP_VIEW_EXTRAS" to bundleOf(
                    "param_selected_category_catalog_title" to elementInGroup.catalog.title,
                    "param_selected_category_title" to elementInGroup.title,
                    "param_selected_catalog_id" to elementInGroup.catalog.uid,
                    "param_selected_category_id" to elementInGroup.uid,
                    "param_selected_category_assignment_id" to elementInGroup.assignmentsDetail?.id,
                ),
            ),
        )
    }
}
