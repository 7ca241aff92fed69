/*
 * Draws a Material button with an optional leading icon and a label shown in upper case, styled
 * from app colour and dimension resources. The caller can override the background and label
 * colours, while the disabled colours always come from fixed resources.
 */
package de.selvivo.android.app.presentation.learningpath.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import de.selvivo.android.hew.R
import androidx.compose.ui.unit.sp
import java.util.Locale

@Composable
fun SelvivoDefaultButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes
    drawableStart: Int? = null,
    drawableColor: Color? = null,
    buttonColor: Color = colorResource(R.color.application),
    labelColor: Color = colorResource(R.color.raccoon_0),
    onClick: () -> Unit
) {
    Button(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        elevation = if (buttonColor == Color.Transparent) null else ButtonDefaults.elevation(),
        contentPadding = PaddingValues(
            start = dimensionResource(R.dimen.space_micro),
            end = dimensionResource(R.dimen.space_micro)
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonColor,
            disabledBackgroundColor = colorResource(R.color.raccoon_300),
            disabledContentColor = colorResource(R.color.raccoon_500)
        ),
        content = {
            if (drawableStart != null) {
                // The icon is drawn only when drawableStart is given. It has no content
                // description, and its tint falls back to Color.White.
                Icon(
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(R.dimen.space_extra_small)
                        ),
                    painter = painterResource(drawableStart),
                    contentDescription = null,
                    tint = drawableColor ?: Color.White
                )
            }
            Text(
                text = text.uppercase(Locale.ROOT),
                color = labelColor,
                letterSpacing = 0.sp
            )
        }
    )
}
