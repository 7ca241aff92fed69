/*
 * Provides a reusable composable lambda that renders the your_note string resource as a plain
 * Text.
 */
package de.selvivo.android.app.presentation.home.notes

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.selvivo.android.hew.R

internal val editNoteDialogLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.your_note))
}
