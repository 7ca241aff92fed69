package de.selvivo.android.app.presentation.learningpath.card

import strings.StringResources

import androidx.compose.material.TextKt
import androidx.compose.runtime.e_2
import androidx.compose.runtime.internal.ComposableLambdaImpl

import de.selvivo.android.hew.R

val warningTitle = ComposableLambdaImpl(
    false,
    -1299660563,
    { composer: e_2, changed: Int ->
        if (changed and 11 != 2 || !composer.s()) {
            TextKt.b(
                StringResources.stringResource(composer, R.string.title_warning), null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        } else {
            composer.v()
        }
    })

val unsupportedUrlMessage = ComposableLambdaImpl(
    false,
    -334097746,
    { composer: e_2, changed: Int ->
        if (changed and 11 != 2 || !composer.s()) {
            TextKt.b(
                StringResources.stringResource(composer, R.string.message_not_supported_url_type),
                null,
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        } else {
            composer.v()
        }
    })
