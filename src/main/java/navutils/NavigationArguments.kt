package navutils

import androidx.navigation.NavController

/**
 * Navigates to route and hands args to the new destination: they are kept in the saved state of
 * the entry navigated from, where getNavigationArguments reads them back.
 */
fun NavController.navigateWithArgs(route: String, args: Map<String, Any?>) {
    currentBackStackEntry?.savedStateHandle?.let { handle ->
        args.forEach { (key, value) -> handle[key] = value }
    }
    navigate(route)
}

/** The argument under key that navigateWithArgs handed to the current destination (none: empty map). */
fun getNavigationArguments(navController: NavController, key: String): Map<String, Any?> {
    val value = navController.previousBackStackEntry?.savedStateHandle?.get<Any?>(key) ?: return emptyMap()
    return mapOf(key to value)
}
