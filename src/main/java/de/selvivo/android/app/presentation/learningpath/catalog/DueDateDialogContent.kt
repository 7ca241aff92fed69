/*
 * Renders the due-date dialog as a composable lambda object. On each composition that is not
 * skipped, it reads the current due date, builds a new SaveDueDateAction from the held
 * dependencies, and takes a DueDateDialogDismiss from the composer's remembered slot. It then
 * passes the date and both callbacks to SetDueDateDialog. The MutableState fields are the same
 * instances held by the save and dismiss objects, so their writes reach this content on its next
 * composition.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.learningpath.common.SetDueDateDialog
import de.selvivo.android.model.Category
import app.core2.UiMessages

internal class DueDateDialogContent(
    private val currentDueDate: MutableState<String?>,
    private val application: SelvivoApplication,
    private val selectedCategory: MutableState<Category?>,
    private val uiMessagesHandler: UiMessages,
    private val activity: ComponentActivity,
    private val networkWarningText: String,
    private val shouldEditDueDate: MutableState<Boolean>,
    private val viewModel: LPCatalogViewModel,
    private val userUid: String?,
    private val setDueDateDialogShown: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Skips the content when nothing changed since the last composition.
        if ((changed and 0x000B) != 2 || (!composer.skipping)) {
            // Reading the state here, during composition, makes this content recompose when the
            // value changes, for example when dismiss sets it to null.
            val currentDueDateValue = currentDueDate.value
            // Built anew on every pass and never remembered, so it always carries the current
            // constructor values.
            val onSave = SaveDueDateAction(
                application = application,
                selectedCategory = selectedCategory,
                uiMessagesHandler = uiMessagesHandler,
                activity = activity,
                networkWarningText = networkWarningText,
                shouldEditDueDate = shouldEditDueDate,
                viewModel = viewModel,
                userUid = userUid
            )
            // The dismiss callback is remembered across recompositions.
            composer.startReplaceableGroup(2015042256)
            // The slot holds Composer.Empty only on the first pass, so the dismiss object is
            // created once and reused while this group stays in the composition.
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = DueDateDialogDismiss(
                    setDueDateDialogShown = setDueDateDialogShown,
                    shouldEditDueDate = shouldEditDueDate,
                    currentDueDate = currentDueDate
                )
                composer.updateRememberedValue(remembered)
            }
            // The slot is untyped; the cast holds because this group only ever stores a
            // DueDateDialogDismiss there.
            @Suppress("UNCHECKED_CAST")
            val dismiss = remembered as Function0<Unit>
            // Must close the group opened above before any other composable call, or the group
            // structure is left unbalanced.
            composer.endReplaceableGroup()
            SetDueDateDialog(
                3456,
                composer,
                currentDueDateValue,
                dismiss,
                onSave,
                false
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
