/*
 * Opens the step view for one chosen step. It packs the step's title and uid, the parent
 * category's uid, its assignments flag and the catalog id into one bundle under
 * PARAM_LP_STEP_VIEW_EXTRAS.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute
import de.selvivo.android.model.Category
import navutils.navigateWithArgs

/**
 * Opens the given step of the category.
 *
 * @param navController NavController
 * @param step Category
 * @param category Category
 * @param catalogId Int
 */
internal class LPViewOpenStep(
    private val navController: NavController,
    private val step: Category,
    private val category: Category,
    private val catalogId: Int
) : Function0<Unit> {

    override operator fun invoke() {
        // Unlike LPViewOpenFirstIncompleteStep, this makes no progress check, so a completed step
        // opens too; the bundle keys and value types match that class.
        navController.navigateWithArgs(
            route = LearningPathRoute.LearningPathStepViewRoute.instance.route,
            args = mapOf(
                "PARAM_LP_STEP_VIEW_EXTRAS" to bundleOf(
                    "param_selected_category_title" to step.title,
                    "param_selected_category_id" to step.uid,
                    "param_selected_parent_category_id" to category.uid,
                    "assignments" to category.hasAssignments(),
                    "param_selected_catalog_id" to catalogId
                )
            )
        )
    }
}
