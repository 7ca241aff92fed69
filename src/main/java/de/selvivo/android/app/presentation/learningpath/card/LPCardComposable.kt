package de.selvivo.android.app.presentation.learningpath.card

import resources.PainterResources

import strings.StringResources

import androidx.compose.foundation.layout.D_2
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.e_2
import androidx.compose.runtime.internal.ComposableLambdaImpl

import de.selvivo.android.hew.R

val optionsIcon = ComposableLambdaImpl(
    false,
    1350305716,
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

val editDueDateItem = ComposableLambdaImpl(
    false,
    1208820384,
    { scope: D_2, composer: e_2, changed: Int ->
        if (changed and 81 == 16 && composer.s()) {
            composer.v()
        } else {
            TextKt.b(
                StringResources.stringResource(composer, R.string.edit_due_date), null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    })

val removeFromPlannerItem = ComposableLambdaImpl(
    false,
    257887689,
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
