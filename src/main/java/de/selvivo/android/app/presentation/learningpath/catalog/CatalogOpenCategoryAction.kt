/*
 * Opens the learning path view for one category when invoked, handing its catalog title, own
 * title, catalog uid and uid under "PARAM_LP_VIEW_EXTRAS". It is shaped as a no-argument function
 * so it can be passed straight as a click callback.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute
import de.selvivo.android.model.Category
import navutils.navigateWithArgs

internal class CatalogOpenCategoryAction(
    private val navController: NavController,
    private val category: Category,
) : () -> Unit {

    override fun invoke() {
        navController.navigateWithArgs(
            route = LearningPathRoute.LearningPathViewRoute.instance.route,
            args = mapOf(
                "PARAM_LP_VIEW_EXTRAS" to bundleOf(
                    "param_selected_category_catalog_title" to category.catalog.title,
                    "param_selected_category_title" to category.title,
                    "param_selected_catalog_id" to category.catalog.uid,
                    "param_selected_category_id" to category.uid,
                    "param_selected_category_assignment_id" to category.assignmentsDetail?.id,
                ),
            ),
        )
    }
}
