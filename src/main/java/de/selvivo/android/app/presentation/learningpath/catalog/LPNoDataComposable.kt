/*
 * Draws a full-screen empty state over a raccoon_100 background: an illustration, a bold title and
 * a grey centred subtitle, stacked top to bottom. A ConstraintLayout places the three views in one
 * packed vertical chain, so the group sits as a single block in the middle of the screen. Each
 * view is also pinned to both side edges of the parent, which centres it horizontally.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import de.selvivo.android.hew.R

// Empty state shown when no learning paths are available: image, title and subtitle in a vertical chain.
@Composable
fun LPNoDataComposable() {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.raccoon_100))
    ) {
        // The three references are handed out in the order written, so each name binds to the view
        // that later constrains against it.
        val (empty_state_image_ref, empty_state_title_ref, empty_state_subtitle_ref) = createRefs()

        // Packed keeps the views next to each other with no spare space between them and centres
        // the whole group vertically; the default spread style would push them apart.
        createVerticalChain(
            empty_state_image_ref,
            empty_state_title_ref,
            empty_state_subtitle_ref,
            chainStyle = ChainStyle.Packed
        )

        Image(
            painter = painterResource(R.drawable.learningpath_empty),
            contentDescription = "No learning paths",
            modifier = Modifier.constrainAs(empty_state_image_ref) {
                // Anchoring the head of the chain to the parent top is one of the two ends the
                // chain needs to centre itself.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )

        // The padding comes before constrainAs, so the extra-extra-large gap falls inside the
        // title's bounds and shows between the image and the title.
        Text(
            text = stringResource(R.string.title_no_available_learning_paths),
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.space_extra_extra_large))
                .constrainAs(empty_state_title_ref) {
                    top.linkTo(empty_state_image_ref.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            fontSize = dimensionResource(R.dimen.scale_h6).value.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = stringResource(R.string.subtitle_no_available_learning_paths),
            modifier = Modifier
                .padding(dimensionResource(R.dimen.space_large))
                .constrainAs(empty_state_subtitle_ref) {
                    top.linkTo(empty_state_title_ref.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // This closes the chain at the parent bottom; without it the group would not
                    // be centred vertically.
                    bottom.linkTo(parent.bottom)
                },
            color = colorResource(R.color.raccoon_600),
            fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
            textAlign = TextAlign.Center
        )
    }
}
