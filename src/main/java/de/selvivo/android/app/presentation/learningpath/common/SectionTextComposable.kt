/*
 * Draws a bold section heading across the full width, with large padding and with its color and
 * text size taken from app resources.
 */
package de.selvivo.android.app.presentation.learningpath.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.selvivo.android.hew.R

@Composable
fun SectionTextComposable(
    value: String
) = Text(
    text = value,
    modifier = Modifier
        .fillMaxWidth(1f)
        .padding(dimensionResource(id = R.dimen.space_large)),
    color = colorResource(id = R.color.raccoon_900),
    fontSize = dimensionResource(id = R.dimen.subtitle_1).value.sp,
    fontWeight = FontWeight.Bold
)
