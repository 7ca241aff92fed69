/*
 * Draws a text-based learning-path item: a header with the item name and, when progress exists, a
 * done status; then the instructional text, one row per link and, for manually completable items,
 * a button that toggles completion through LPStepViewModel. A link tap is first checked with
 * URLUtil. A learning URL then goes to the host activity's deep-link handler, and any other URL
 * goes to an ACTION_VIEW intent. Any failure sets the local flag that shows InvalidUrlDialog.
 * Completion state is read from categoryItem.progress, so a toggle shows only after a new item is
 * passed in.
 */
package de.selvivo.android.app.presentation.learningpath.card

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.selvivo.android.app.presentation.learningpath.common.SelvivoDefaultButton
import de.selvivo.android.app.presentation.learningpath.common.SelvivoOutlinedButton
import de.selvivo.android.app.presentation.learningpath.stepview.LPStepViewModel
import de.selvivo.android.hew.R
import de.selvivo.android.module.home.LearningUrlMatcher
import de.selvivo.android.module.qbank.model.CategoryItem
import de.selvivo.android.ui.RequestedOrientationActivity

import org.koin.androidx.compose.koinViewModel

/**
 * viewModel defaults to the Koin-provided instance and is used only by the mark-as-done button.
 */
@Composable
fun LPTextBasedCardComposable(
    categoryItem: CategoryItem,
    viewModel: LPStepViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    // The host context must be a RequestedOrientationActivity, or this cast throws
    // ClassCastException. The activity supplies handleDeepLink and the resources used for
    // isTablet.
    val activity = context as RequestedOrientationActivity
    val details = categoryItem.content.details
    val isTablet = activity.resources.getBoolean(R.bool.isTablet)
    val progress = categoryItem.progress
    // Any failing link tap sets this flag and the dialog's dismiss clears it. It is remembered
    // without a key, so it survives recomposition.
    var setInvalidUrlDialogShown by remember { mutableStateOf(false) }

    // AlertDialog opens in its own window, so composing it ahead of the card does not affect the
    // card's layout.
    if (setInvalidUrlDialogShown) {
        InvalidUrlDialog(onDismiss = {
            setInvalidUrlDialogShown = false
        })
    }

    Card(
        shape = RoundedCornerShape(
            dimensionResource(R.dimen.default_card_corner_radius)
        ),
        elevation = dimensionResource(R.dimen.elevation_4),
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.space_large), dimensionResource(R.dimen.space_extra_small),
                dimensionResource(R.dimen.space_large), dimensionResource(R.dimen.space_extra_small))
    ) {
        Column {
            Row(
                modifier = Modifier.padding(dimensionResource(R.dimen.space_large))
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_notes_24px),
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.lp_content_header_icon_size))
                        .align(Alignment.CenterVertically),
                    contentDescription = null,
                )
                Text(
                    text = categoryItem.content.name,
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.space_extra_small)),
                    fontSize = dimensionResource(R.dimen.scale_h6).value.sp
                )
                // A null progress hides this whole status area, and further down it also hides the
                // mark-as-done button.
                if (progress != null) {
                    // The weighted spacer takes the leftover row width, which pushes the status
                    // text and icon to the end.
                    Spacer(modifier = Modifier.weight(1f))
                    // Phones show only the status icon; tablets also show the done or not-done
                    // label before it.
                    if (isTablet) {
                        Text(
                            text = stringResource(
                                if (progress.isCompleted) R.string.done
                                else R.string.not_done
                            ),
                            color = colorResource(id = R.color.raccoon_800),
                            fontSize = dimensionResource(R.dimen.subtitle_1).value.sp,
                        )
                    }
                    Icon(
                        painter = painterResource(
                            id =
                                if (progress.isCompleted) R.drawable.ic_check_circle_24px
                                else R.drawable.radio_button_unchecked_24px
                        ),
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.space_extra_small)),
                        contentDescription = "Status",
                        tint = colorResource(
                            id =
                                if (progress.isCompleted) R.color.le_frog_600
                                else R.color.raccoon_600
                        )
                    )
                }
            }
            Text(
                text = details.instructionalText,
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.space_large), 0.dp,
                        dimensionResource(R.dimen.space_large), dimensionResource(R.dimen.space_large)),
                fontSize = dimensionResource(R.dimen.body_2).value.sp,
            )
            // Each link gets one clickable row, in list order. An empty list draws nothing between
            // the instructional text and the button area.
            details.links.forEach {
                Row(
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.space_large), 0.dp,
                            dimensionResource(R.dimen.space_large), dimensionResource(R.dimen.space_large))
                        .clickable {
                            // The URL syntax is checked first. Learning URLs stay in the app
                            // through handleDeepLink, and only other valid URLs leave the app
                            // through ACTION_VIEW.
                            if (URLUtil.isValidUrl(it.url)) {
                                if (LearningUrlMatcher.isLearningUrl(it.url)) {
                                    activity.handleDeepLink(it.url)
                                } else {
                                    try {
                                        // If no installed app handles the intent, the
                                        // ActivityNotFoundException is caught and turned into the
                                        // same dialog an invalid URL gets.
                                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                                    } catch (e: ActivityNotFoundException) {
                                        setInvalidUrlDialogShown = true
                                    }
                                }
                            } else {
                                setInvalidUrlDialogShown = true
                            }
                        }
                ) {
                    // The tint uses the same isValidUrl check as the click handler, so greyed
                    // links always open the dialog. Keep the three checks in
                    // step.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_open_in_new_24px),
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.lp_content_icon_size))
                            .align(Alignment.CenterVertically),
                        tint = colorResource(
                            id =
                                if (URLUtil.isValidUrl(it.url)) R.color.le_frog_700
                                else R.color.raccoon_600
                        ),
                        contentDescription = null,
                    )
                    Text(
                        text = it.text,
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.space_extra_small)),
                        fontSize = dimensionResource(R.dimen.body_2).value.sp,
                        color = colorResource(
                            id =
                                if (URLUtil.isValidUrl(it.url)) R.color.le_frog_700
                                else R.color.raccoon_600
                        )
                    )
                }
            }
            // This block needs both a non-null progress and isManualComplete; the divider and the
            // button always appear together.
            if (progress != null && progress.isManualComplete) {
                Divider()
                // The click sends the negation of the current isCompleted for this content id, so
                // false becomes true and marks the item done. The label, icon and tint all follow
                // the same isCompleted value.
                SelvivoOutlinedButton(
                    // Full width on phones, wrapped on tablets
                    modifier = if (!isTablet) {
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                top = dimensionResource(R.dimen.space_extra_small),
                                start = dimensionResource(R.dimen.space_large),
                                end = dimensionResource(R.dimen.space_large),
                                bottom = dimensionResource(R.dimen.space_extra_small)
                            )
                    } else {
                        Modifier
                            .wrapContentWidth()
                            .padding(
                                top = dimensionResource(R.dimen.space_extra_small),
                                start = dimensionResource(R.dimen.space_large),
                                end = dimensionResource(R.dimen.space_large),
                                bottom = dimensionResource(R.dimen.space_extra_small)
                            )
                    },
                    text = stringResource(
                        if (progress.isCompleted) R.string.done
                        else R.string.mark_as_done
                    ).uppercase(),
                    drawableStart =
                        if (progress.isCompleted) R.drawable.ic_check_circle_24px
                        else R.drawable.radio_button_unchecked_24px,
                    drawableStartTint =
                        if (progress.isCompleted) R.color.le_frog_600
                        else R.color.raccoon_600,
                    onClick = {
                        viewModel.setInstructionProgress(categoryItem.content.id, !progress.isCompleted)
                    }
                )
            }
        }
    }
}

/**
 * Tapping outside and pressing OK both call onDismiss, which clears the card's flag.
 */
@Composable
private fun InvalidUrlDialog(
    onDismiss: () -> Unit
) {
    AlertDialog(
        title = warningTitle,
        text = unsupportedUrlMessage,
        onDismissRequest = { onDismiss() },
        confirmButton = {
            SelvivoDefaultButton(
                text = stringResource(id = R.string.response_ok),
                onClick = {
                    onDismiss()
                }
            )
        }
    )
}

/**
 * This is the title slot of the invalid-URL dialog.
 */
val warningTitle: @Composable () -> Unit = {
    Text(
        stringResource(R.string.title_warning))
}

/**
 * This is the message slot of the same dialog, shown for both invalid URLs and URLs no app can
 * open.
 */
val unsupportedUrlMessage: @Composable () -> Unit = {
    Text(
        stringResource(R.string.message_not_supported_url_type))
}
