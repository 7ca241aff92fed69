/*
 * A suspend block run with a CoroutineScope. It passes viewModel.updateChannel through e_2.n and
 * hands the result to e_2.e, together with an LPCatalogDueDateReset.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.e_2

internal class LPCatalogUpdateCollector(
    private val viewModel: LPCatalogViewModel,
    private val activity: ComponentActivity,
    private val setDueDateDialogShown: MutableState<Boolean>,
    private val shouldEditDueDate: MutableState<Boolean>,
    private val currentDueDate: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    // Reloads the data and resets the due date dialog state on every update from the view model.
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A new reset object is built each time this block runs. It holds the same MutableState
        // instances as the dialog content, so its writes reach the composables that read them.
        e_2.e(
            e_2.n(viewModel.updateChannel),
            LPCatalogDueDateReset(
                viewModel = viewModel,
                activity = activity,
                setDueDateDialogShown = setDueDateDialogShown,
                shouldEditDueDate = shouldEditDueDate,
                currentDueDate = currentDueDate
            )
        )
    }
}
