package de.selvivo.android.app.presentation.learningpath.view

import androidx.activity.ComponentActivity
import app.core2.UiMessages
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogViewModel

/**
 * Handles the due date chosen in the set-due-date dialog.
 *
 * @param application SelvivoApplication
 * @param viewModel LPViewViewModel
 * @param uiMessagesHandler UiMessages
 * @param activity ComponentActivity
 * @param networkWarningText String
 * @param userUid String
 * @param catalogViewModel LPCatalogViewModel?
 */
internal class LPViewSetDueDateDialogSave(
    private val application: SelvivoApplication,
    private val viewModel: LPViewViewModel,
    private val uiMessagesHandler: UiMessages,
    private val activity: ComponentActivity,
    private val networkWarningText: String,
    private val userUid: String,
    private val catalogViewModel: LPCatalogViewModel?
) : Function1<String?, Unit> {

    /**
     * @param dueDate String?
     */
    override operator fun invoke(dueDate: String?) {
        // The chosen date is passed on as is, null included. This class neither checks nor stores
        // it and does not close the dialog. The order must match lpCatalogOffer's parameters, with
        // dueDate between networkWarningText and userUid.
        lpCatalogOffer(
            application,
            viewModel,
            uiMessagesHandler,
            activity,
            networkWarningText,
            dueDate,
            userUid,
            catalogViewModel
        )
    }
}
