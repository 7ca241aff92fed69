/*
 * Draws a rounded, tappable text chip whose colors follow the isActive flag passed in; it keeps no
 * selection state, so a caller must change isActive itself for a tap to show.
 */
package de.selvivo.android.app.presentation.learningpath.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import de.selvivo.android.hew.R

@Composable
fun FilterChipComposable(
    modifier: Modifier = Modifier, text: String, catalogUid: Int? = null, isActive: Boolean = false, onSelectedChanged: ((Int?) -> Unit)? = null, onItemClicked: (() -> Unit)? = null,
) {
    // Active chips use the application color with raccoon_0 text, and inactive chips use
    // raccoon_300 with raccoon_900 text.
    val backgroundColor = if (isActive) colorResource(R.color.application) else colorResource(R.color.raccoon_300)
    val textColor = if (isActive) colorResource(R.color.raccoon_0) else colorResource(R.color.raccoon_900)
    Box(modifier = modifier) {
        // The toggle ignores the requested new value: each tap first passes catalogUid, possibly
        // null, to onSelectedChanged and then calls onItemClicked, skipping whichever callback is
        // null.
        Surface(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.large_card_corner_radius)))
                .toggleable(value = isActive,
                    onValueChange = { onSelectedChanged?.invoke(catalogUid); onItemClicked?.invoke() }),
            color = backgroundColor) {
            // The label gets space_extra_small padding at the start and end and space_micro
            // padding at the top and bottom.
            Text(text = text,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.space_extra_small),
                    top = dimensionResource(R.dimen.space_micro), end = dimensionResource(R.dimen.space_extra_small),
                    bottom = dimensionResource(R.dimen.space_micro))
                    .align(Alignment.Center),
                color = textColor
            )
        }
    }
}
