/*
 * Hosts the patient notes navigation graph in R.id.nav_host_fragment and shows a titled action bar
 * with a close icon as the up indicator. Its menu comes from the shared note menu with the save
 * item hidden. Home dispatches a back press. Every other menu item id is treated as a navigation
 * destination: it is looked up from the current destination's parent graph, navigated to with
 * single-top and state-restoring options, and reported as handled only when the new destination's
 * hierarchy contains that id.
 */
package de.selvivo.android.app.presentation.patientnotes

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import app.core2.AppPreferences

/**
 * Activity hosting the patient notes screens.
 */
class PatientNotesActivity : RequestedOrientationActivity() {
    /**
     * Resolved lazily through Koin on first access.
     */
    private val tracker: AppPreferences by inject()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            // The home item dispatches back and is handled here.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        tracker.javaClass
        val controller = Navigation.findNavController(this, R.id.nav_host_fragment)
        val builder = NavOptions.Builder()
        builder.setLaunchSingleTop(true)
        builder.setRestoreState(true)
        // Both assertions throw if no destination is current yet or if it has no parent graph.
        val currentDestination = controller.currentDestination!!
        val currentGraph = currentDestination.parent!!
        val nextDestination = currentGraph.findNode(item.getItemId())
        // Activity destinations take view animation resources (R.anim), while fragment
        // destinations take animator resources (R.animator).
        if (nextDestination is ActivityNavigator.Destination) {
            builder.setEnterAnim(R.anim.nav_default_enter_anim)
            builder.setExitAnim(R.anim.nav_default_exit_anim)
            builder.setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
            builder.setPopExitAnim(R.anim.nav_default_pop_exit_anim)
        } else {
            builder.setEnterAnim(R.animator.nav_default_enter_anim)
            builder.setExitAnim(R.animator.nav_default_exit_anim)
            builder.setPopEnterAnim(R.animator.nav_default_pop_enter_anim)
            builder.setPopExitAnim(R.animator.nav_default_pop_exit_anim)
        }
        // Items outside the secondary category pop back to the graph's start destination, keeping
        // it and saving the popped state. For example, order 0 masks to 0 and pops, while an order
        // carrying the CATEGORY_SECONDARY bits skips the pop.
        if ((item.getOrder() and Menu.CATEGORY_SECONDARY) == 0) {
            builder.setPopUpTo(controller.graph.findStartDestination().id, false, true)
        }
        val options = builder.build()
        val id = item.getItemId()
        return try {
            // navigate throws IllegalArgumentException when the id is neither an action nor a
            // destination reachable from the current one, which is handled by the catch below.
            controller.navigate(id, null, options)
            // Handled when the selected destination is now part of the current hierarchy
            val currentDestination = controller.currentDestination
            currentDestination != null && currentDestination.hierarchy.any {
                it.id == id
            } || super.onOptionsItemSelected(item)
        } catch (e: IllegalArgumentException) {
            // Recover gracefully if the NavController cannot find the destination for this
            // menu item.
            Log.i(
                "NavigationUI",
                StringBuilder(
                    "Ignoring onNavDestinationSelected for MenuItem "
                ).append(NavDestination.getDisplayName(controller.context, id))
                    .append(" as it cannot be found from the current destination ")
                    .append(controller.currentDestination)
                    .toString(),
                e
            )
            // After logging, the superclass decides whether the item counts as handled.
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.patient_notes_activity)

        val actionBar = getSupportActionBar()
        if (null != actionBar) {
            actionBar.setTitle(R.string.title_patient_notes)
        }

        // The close icon replaces the up arrow; pressing it arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val menuInflater = getMenuInflater()
        menuInflater.inflate(R.menu.context_patient_note, menu)
        // This screen never offers save, so it is hidden after inflation; if the menu lacked
        // R.id.save, findItem would return null and this call would throw.
        menu.findItem(R.id.save).setVisible(false)
        return true
    }
}
