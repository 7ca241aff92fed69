/*
 * A suspend handler that reloads data through the view model and then puts the due-date dialog
 * states back to closed, non-editing and empty.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState

internal class LPCatalogDueDateReset(
    private val viewModel: LPCatalogViewModel,
    private val activity: ComponentActivity,
    private val setDueDateDialogShown: MutableState<Boolean>,
    private val shouldEditDueDate: MutableState<Boolean>,
    private val currentDueDate: MutableState<String?>
) : suspend (Unit) -> Unit {
    override suspend operator fun invoke(value: Unit) {
        viewModel.loadData(activity)

        // These resets run only after loadData returns, so if loadData throws, the dialog state
        // stays as it was.
        setDueDateDialogShown.setBooleanState(false)
        shouldEditDueDate.value = false
        currentDueDate.value = null
    }
}
