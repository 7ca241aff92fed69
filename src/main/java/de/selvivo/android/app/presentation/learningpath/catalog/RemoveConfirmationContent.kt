/*
 * Renders the confirmation dialog for removing a self-assigned task. On each composition that is
 * not skipped, it loads four string resources, takes a remembered RemoveDialogCancel from the
 * composer slot, and builds a new RemoveFromStudyPlannerAction. All of them go to
 * ConfirmationDialogComposable. setRemoveDialogShown is shared by both callbacks, and each writes
 * false to it; the confirm one does so only when a task id exists.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import de.selvivo.android.app.presentation.learningpath.common.ConfirmationDialogComposable
import de.selvivo.android.hew.R
import de.selvivo.android.model.Category
import resources.ComposeStrings

internal class RemoveConfirmationContent(
    private val setRemoveDialogShown: MutableState<Boolean>,
    private val selectedCategory: MutableState<Category?>,
    private val viewModel: LPCatalogViewModel,
    private val activity: ComponentActivity
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Skips the content when nothing changed since the last composition.
        if ((changed and 0x000B) != 2 || (!composer.skipping)) {
            val title = ComposeStrings.stringResource(composer, R.string.title_remove_self_assigned_task)
            val text = ComposeStrings.stringResource(composer, R.string.text_remove_self_assigned_task)
            val dismissText = ComposeStrings.stringResource(composer, R.string.response_cancel)
            val confirmText = ComposeStrings.stringResource(composer, R.string.action_remove_self_assigned_task)
            // The dismiss callback is remembered across recompositions.
            composer.startReplaceableGroup(2014968915)
            // Created only while the slot is Composer.Empty, so one cancel instance is kept across
            // recompositions.
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = RemoveDialogCancel(setRemoveDialogShown)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val dismiss = remembered as Function0<Unit>
            composer.endReplaceableGroup()
            // Not remembered, but safe to rebuild on every pass: it reads selectedCategory only
            // when confirmed, so it always acts on the category selected at that moment.
            val confirm = RemoveFromStudyPlannerAction(selectedCategory, viewModel, activity, setRemoveDialogShown)
            ConfirmationDialogComposable(
                title,
                text,
                dismissText,
                confirmText,
                dismiss,
                confirm,
                composer,
                24576
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
