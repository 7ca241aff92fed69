/*
 * Opens the step view for the first child step of a category that is not yet complete. It passes
 * the step, parent category and catalog identifiers in one bundle under PARAM_LP_STEP_VIEW_EXTRAS,
 * with the same keys that LPViewOpenStep uses.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute
import de.selvivo.android.model.Category
import navutils.navigateWithArgs

/**
 * Opens the first step of the category whose progress is below 100.
 *
 * @param category Category
 * @param navController NavController
 * @param catalogId Int
 */
internal class LPViewOpenFirstIncompleteStep(
    private val category: Category,
    private val navController: NavController,
    private val catalogId: Int
) : Function0<Unit> {

    override operator fun invoke() {
        // Steps are checked in list order. With percents 100, 40, 0 the second step opens, and if
        // every step is at 100 or the list is empty, nothing happens.
        category.categories.firstOrNull { it.progress.percent < 100 }?.let { firstIncompleteStep ->
            navController.navigateWithArgs(
                route = LearningPathRoute.LearningPathStepViewRoute.instance.route,
                args = mapOf(
                    "PARAM_LP_STEP_VIEW_EXTRAS" to bundleOf(
                        "param_selected_category_title" to firstIncompleteStep.title,
                        "param_selected_category_id" to firstIncompleteStep.uid,
                        "param_selected_parent_category_id" to category.uid,
                        "assignments" to category.hasAssignments(),
                        "param_selected_catalog_id" to catalogId
                    )
                )
            )
        }
    }
}
