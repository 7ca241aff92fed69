/*
 * Draws an outlined button with a 1 dp border in the app color and upper-case text, plus an
 * optional leading icon. Callers pass a drawable resource to get the icon and may pass a color
 * resource to tint it. Without a tint, the icon uses the app color. Without a drawable, only the
 * text is shown. The enabled flag and the modifier go straight to the button.
 */
package de.selvivo.android.app.presentation.learningpath.common

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.selvivo.android.hew.R

@Composable
fun SelvivoOutlinedButton(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes drawableStart: Int? = null,
    @ColorRes drawableStartTint: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) = OutlinedButton(
    modifier = modifier,
    enabled = enabled,
    onClick = { onClick() },
    border = BorderStroke(
        1.dp,
        colorResource(id = R.color.application)
    )
) {
    Row {
        // The icon is drawn only when a drawable was given, and it has a null content description,
        // so accessibility services treat it as decorative.
        drawableStart?.let {
            Icon(
                painter = painterResource(id = it),
                null,
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen.space_extra_small)),
                tint = colorResource(id = drawableStartTint ?: R.color.application)
            )
        }

        Text(
            text = text.uppercase(),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = colorResource(R.color.application),
            letterSpacing = 0.sp,
        )
    }
}
