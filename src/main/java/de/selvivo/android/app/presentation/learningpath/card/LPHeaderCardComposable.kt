package de.selvivo.android.app.presentation.learningpath.card

import grammar.CommonHelpers

import resources.ColorResources
import resources.DimensionResources
import resources.PainterResources

import strings.StringResources

import app.core.ErrorMapper
import app.db.helpers.InAppRuntimeStarter
import app.db.helpers.RateLimiterErrorHandler

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.C_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.material.TextKt
import androidx.compose.runtime.e_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.o0_2
import androidx.compose.ui.a_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode

import de.selvivo.android.hew.R

import kotlin.jvm.internal.i_2

val headerCardContent = ComposableLambdaImpl(
    false,
    -693133477,
    { composer: e_2, changed: Int ->
        if (changed and 11 != 2 || !composer.s()) {
            val start = DimensionResources.dimensionResource(composer, R.dimen.space_large)
            val end = DimensionResources.dimensionResource(composer, R.dimen.space_large)
            val modifier = PaddingKt.h(
                androidx.compose.ui.e_2.a, start,
                DimensionResources.dimensionResource(composer, R.dimen.space_extra_small), end,
                DimensionResources.dimensionResource(composer, R.dimen.space_extra_small))
            // Inlined row layout: crown icon followed by the completion text
            composer.f(693286680)
            val measurePolicy = C_2.a(c_2.g(), a_2.a_3.i(), composer)
            composer.f(-1323940314)
            val compoundKeyHash = composer.D()
            val localMap = composer.z()
            val nodeFactory = ComposeUiNode.Companion.a()
            val content = LayoutKt.c(modifier)
            // A layout node can only be emitted when composer.t() is a c_2. Otherwise the branch
            // always ends by throwing, so nothing below runs.
            if (composer.t() !is androidx.compose.runtime.c_2) {
                CommonHelpers.invalidApplier()
                throw NullPointerException()
            }
            composer.r()
            // nodeFactory is used only when composer.m() is true. The same m() check also forces
            // the key-hash update below.
            if (composer.m()) {
                composer.J(nodeFactory)
            } else {
                composer.A()
            }
            val setter = ErrorMapper.setNodeProperties(composer, measurePolicy, composer, localMap)
            // The hash is written when m() is true or when the stored value differs from
            // compoundKeyHash, so an unchanged node skips the update.
            if (composer.m() || composer.g() != compoundKeyHash) {
                RateLimiterErrorHandler.updateCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setter)
            }
            // The crown and the text must be emitted after this call and before the closing calls
            // so that they land inside the row.
            InAppRuntimeStarter.invokeContent(0, content, o0_2.a(composer), composer, 2058660585)
            // The null description leaves the crown without an accessibility label. The completion
            // text carries the meaning.
            ImageKt.a(
                PainterResources.painterResource(composer, R.drawable.ic_crown), null, null, null, null, 0.0f, null,
                composer, 56, 124)
            val verticalAlignment = a_2.a_3.f()
            // Only the start inset is space_extra_small; the other three sides stay 0 so the text
            // sits right after the icon.
            val textModifier = PaddingKt.i(
                VerticalAlignElement(verticalAlignment),
                DimensionResources.dimensionResource(composer, R.dimen.space_extra_small), 0.0f, 0.0f, 0.0f, 14)
            TextKt.b(
                StringResources.stringResource(composer, R.string.completed_learning_path_text),
                textModifier,
                ColorResources.colorResource(composer, R.color.raccoon_700),
                i_2.u(4294967296L, DimensionResources.dimensionResource(composer, R.dimen.subtitle_2)),
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131056)
            composer.G()
            composer.H()
            composer.G()
            composer.G()
        } else {
            composer.v()
        }
    })
