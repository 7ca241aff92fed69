package de.selvivo.android.app.presentation.learningpath.card

import resources.PainterResources

import strings.StringResources

import androidx.compose.foundation.layout.D_2
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.e_2
import androidx.compose.runtime.internal.ComposableLambdaImpl

import de.selvivo.android.hew.R

val progressOptionsIcon = ComposableLambdaImpl(
    false,
    1274602815,
    { composer: e_2, changed: Int ->
        if (changed and 11 != 2 || !composer.s()) {
            IconKt.a(
                PainterResources.painterResource(composer, R.drawable.ic_more_vert_black_24dp),
                "Learning path options",
                null, 0L, composer, 56, 12)
        } else {
            composer.v()
        }
    })

val progressEditDueDateItem = ComposableLambdaImpl(
    false,
    990785835,
    { scope: D_2, composer: e_2, changed: Int ->
        if (changed and 81 == 16 && composer.s()) {
            composer.v()
        } else {
            // The final 131070 sets every default bit except bit 0, so only the text is supplied.
            // Compare 131056 in the header card, which also passes a modifier, colour and size.
            TextKt.b(
                StringResources.stringResource(composer, R.string.edit_due_date), null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    })

val progressRemoveItem = ComposableLambdaImpl(
    false,
    2041871124,
    { scope: D_2, composer: e_2, changed: Int ->
        if (changed and 81 == 16 && composer.s()) {
            composer.v()
        } else {
            TextKt.b(
                StringResources.stringResource(composer, R.string.remove_from_study_planner),
                null, 0L, 0L, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    })
