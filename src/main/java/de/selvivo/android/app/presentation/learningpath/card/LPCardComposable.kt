/*
 * Defines three composable lambdas for a learning-path options menu: a more-options icon with a
 * literal content description, and two menu labels read from string resources.
 */
package de.selvivo.android.app.presentation.learningpath.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import de.selvivo.android.hew.R

val optionsIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_more_vert_black_24dp),
        "Learning path options",
    )
}

/**
 * The RowScope receiver matches DropdownMenuItem's content type, so these labels can be passed
 * straight in as menu rows.
 */
val editDueDateItem: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.edit_due_date))
}

val removeFromPlannerItem: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.remove_from_study_planner))
}
