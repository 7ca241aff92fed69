/*
 * Draws one full-width rounded card for a Category, with its bold title and its progress
 * underneath. Sizes and colours come from app resources. The card keeps no state, and a tap
 * anywhere on it calls onAddClick.
 */
package de.selvivo.android.app.presentation.learningpath.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.selvivo.android.hew.R
import de.selvivo.android.model.Category

/**
 * One step of a learning path on the category screen, written from its caller (the composable is not in the tree):
 * the step's title and progress; a click opens the step.
 */
@Composable
fun LPStepCardComposable(category: Category, onAddClick: () -> Unit) {
    // The card has space_large on each side and space_extra_small above and below, so stacked
    // cards sit close. Because clickable comes after padding, that outer margin does not react to
    // taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.space_large),
                top = dimensionResource(R.dimen.space_extra_small),
                end = dimensionResource(R.dimen.space_large),
                bottom = dimensionResource(R.dimen.space_extra_small)
            )
            .clickable { onAddClick() },
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_card_corner_radius)),
    ) {
        Column(modifier = Modifier.padding(dimensionResource(R.dimen.space_large))) {
            // A null title shows as an empty line. The font size reuses the dimension's number as
            // sp, so a 16dp dimension gives 16sp.
            Text(
                text = category.title ?: "",
                color = colorResource(R.color.raccoon_900),
                fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                fontWeight = FontWeight.Bold,
            )
            // The percent is printed as it formats and followed by a percent sign, so 40 reads
            // "40%".
            Text(
                text = "${category.progress.percent}%",
                color = colorResource(R.color.raccoon_600),
                fontSize = dimensionResource(R.dimen.subtitle_2).value.sp,
            )
        }
    }
}
