/*
 * Builds a Compose navigation host with a catalog, a learning path view, a step view and a SCORM
 * module destination. Each destination except the catalog reads its input from
 * getNavigationArguments under a fixed key, and the learning path view can also fall back to the
 * caller's bundle. When no usable value is found, the destination returns early and shows nothing.
 */
package de.selvivo.android.app.presentation.learningpath.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogComposable
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute.CatalogRoute
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute.LearningPathStepViewRoute
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute.LearningPathViewRoute
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute.ScormModuleRoute
import de.selvivo.android.app.presentation.learningpath.scorm.ScormModuleComposable
import de.selvivo.android.app.presentation.learningpath.stepview.LPStepViewComposable
import de.selvivo.android.app.presentation.learningpath.view.LPViewComposable
import navutils.getNavigationArguments

@Composable
fun LPNavGraphComposable(
    startDestination: String = CatalogRoute.instance.route,
    bundle: Bundle? = null,
    showBackButton: Boolean = true
) {
    // One remembered controller is shared by every destination, so each screen can navigate to the
    // others within the same back stack.
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = startDestination) {
        composable(route = CatalogRoute.instance.route) {
            LPCatalogComposable(
                navController, showBackButton = showBackButton
            )
        }
        composable(route = LearningPathViewRoute.instance.route) {
            // Falls back to the bundle passed in by the activity
            val args =
                getNavigationArguments(navController, "PARAM_LP_VIEW_EXTRAS").get("PARAM_LP_VIEW_EXTRAS") as? Bundle
                    ?: bundle ?: return@composable
            LPViewComposable(navController, args)
        }
        composable(route = LearningPathStepViewRoute.instance.route) {
            // The caller's bundle is not consulted here, so a missing or non-Bundle value leaves
            // this destination empty.
            val args =
                getNavigationArguments(navController, "PARAM_LP_STEP_VIEW_EXTRAS").get("PARAM_LP_STEP_VIEW_EXTRAS") as? Bundle
                    ?: return@composable
            LPStepViewComposable(navController, args)
        }

        composable(route = ScormModuleRoute.instance.route) {
            // The value must be a String URL; any other type or absence ends the destination
            // without content.
            val scormUrl =
                getNavigationArguments(navController, "PARAM_SCORM_MODULE_URL").get("PARAM_SCORM_MODULE_URL") as? String
                    ?: return@composable
            ScormModuleComposable(navController, scormUrl)
        }

    }
}
