/*
 * Builds a callback that hides the due date dialog and forgets the date chosen in it.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.compose.runtime.MutableState

internal fun dismissDueDateDialog(
    setDueDateDialogShown: MutableState<Boolean>,
    currentDueDate: MutableState<String?>
): () -> Unit = {
    setDueDateDialogShown.value = false
    currentDueDate.value = null
}
