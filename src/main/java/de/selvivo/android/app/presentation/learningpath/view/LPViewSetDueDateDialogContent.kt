/*
 * Shows the set-due-date dialog, starting from the current due-date state. Dismissing goes to
 * LPViewDismissDueDateDialog with the visibility flag and the due-date state. Saving forwards the
 * chosen date, which may be null, to lpCatalogOffer through LPViewSetDueDateDialogSave, with the
 * application, view models, message handler, warning text and user uid.
 */
package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogViewModel
import de.selvivo.android.app.presentation.learningpath.common.SetDueDateDialog
import app.core2.UiMessages

@Composable
internal fun LPViewSetDueDateDialogContent(
    currentDueDate: MutableState<String>,
    application: SelvivoApplication,
    viewModel: LPViewViewModel,
    uiMessagesHandler: UiMessages,
    activity: ComponentActivity,
    networkWarningText: String,
    userUid: String,
    catalogViewModel: LPCatalogViewModel?,
    setDueDateDialogShown: MutableState<Boolean>
) {
    // The save handler is not given setDueDateDialogShown, so saving here does not change that
    // flag.
    SetDueDateDialog(
        initialDueDate = currentDueDate.value,
        onDismiss = remember { LPViewDismissDueDateDialog(setDueDateDialogShown, currentDueDate) },
        onSave = LPViewSetDueDateDialogSave(
            application,
            viewModel,
            uiMessagesHandler,
            activity,
            networkWarningText,
            userUid,
            catalogViewModel
        ),
        false
    )
}
