package de.selvivo.android.app.presentation.learningpath.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import de.selvivo.android.hew.R

/**
 * This composable represents a default toolbar bar which can be used for some screens.
 *
 * @param title Toolbar screen title.
 * @param elevation Toolbar elevation (shadow).
 * @param navIconRes Navigation icon drawable resource.
 * @param contentDescription Navigation icon content description.
 * @param onNavigate Callback when navigation icon clicked; no navigation icon is shown when null.
 */
@Composable
internal fun DefaultToolbarComposable(
    title: String,
    elevation: Dp = dimensionResource(R.dimen.elevation_4),
    @DrawableRes navIconRes: Int = R.drawable.abc_ic_ab_back_material,
    contentDescription: String? = null,
    onNavigate: (() -> Unit)? = null,
) {
    // The title stays on one line and long text is cut with an ellipsis instead of wrapping.
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        title = {
            Text(
                text = title,
                color = colorResource(R.color.raccoon_900),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        navigationIcon = onNavigate?.let {
            {
                // This slot exists only when onNavigate is non-null. Otherwise null is passed,
                // TopAppBar shows no navigation icon, and navIconRes and contentDescription go
                // unused.
                IconButton(onClick = it) {
                    // With the default null contentDescription, accessibility services get no
                    // label for this icon.
                    Icon(
                        painter = painterResource(navIconRes),
                        contentDescription = contentDescription,
                    )
                }
            }
        },
        backgroundColor = colorResource(R.color.raccoon_0),
        elevation = elevation,
    )
}
