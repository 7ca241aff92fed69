/*
 * Shows one learning-path material entry as an elevated rounded card: a header of a file icon and
 * the category content name, followed by the content description rendered as HTML. The description
 * goes through an Accompanist WebView whose state is remembered in composition, and it is left out
 * entirely when the description is null.
 */
package de.selvivo.android.app.presentation.learningpath.card

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.model.CategoryItem

@SuppressLint("JavascriptInterface")
@Composable
fun LPMaterialCardComposable(categoryItem: CategoryItem) {
    val content = categoryItem.content
    // Full width with large side padding and extra-small vertical padding, so stacked cards keep a
    // small gap between them.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.space_large),
                top = dimensionResource(R.dimen.space_extra_small),
                end = dimensionResource(R.dimen.space_large),
                bottom = dimensionResource(R.dimen.space_extra_small)
            ),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.default_card_corner_radius)),
        elevation = dimensionResource(id = R.dimen.elevation_4),
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.padding(dimensionResource(id = R.dimen.space_large))
            ) {
                Row {
                    // The icon is decorative, so it has no content description; it is centred
                    // vertically against the possibly taller title text.
                    Icon(
                        painter = painterResource(id = R.drawable.files_24px),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.lp_content_header_icon_size))
                            .align(Alignment.CenterVertically)
                    )
                    Text(
                        text = categoryItem.content.name,
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.space_extra_small)),
                        fontSize = dimensionResource(R.dimen.scale_h6).value.sp
                    )
                }
                // A fixed large gap separates the header from the description, and it stays even
                // when no description follows.
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.space_large)))
                content.description?.let {
                    // The state holds the HTML as the page data, so the description is shown as a
                    // web page rather than as Compose text and keeps its own markup styling.
                    val state = rememberWebViewStateWithHTMLData(data = it)
                    WebView(
                        state = state,
                        modifier = Modifier.fillMaxWidth()
                    )

                }
            }
        }
    )


}
