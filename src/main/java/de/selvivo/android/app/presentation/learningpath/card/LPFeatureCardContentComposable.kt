/*
 * Draws one learning-path feature row: a tinted circular icon badge, a bold progress counter and a
 * title whose HTML markup is turned into Compose text styling. The title string resource and the
 * optional extra text are joined, parsed once by HtmlCompat, and the Android spans it yields are
 * copied onto an AnnotatedString. Everything is resolved from resources during composition, so the
 * function keeps no state of its own.
 */
package de.selvivo.android.app.presentation.learningpath.card

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import de.selvivo.android.hew.R

/**
 * Renders progress and total as plain numbers; additionalText is appended straight after the
 * resolved title, so it may hold HTML tags that style the end of the title or its own words.
 */
@SuppressLint("ResourceAsColor")
@Composable
fun LPFeatureCardContentComposable(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    progress: Int,
    total: Int,
    additionalText: String = ""
) {

    val context = LocalContext.current
    val additionalTextHtml = additionalText.ifEmpty { "" }

    Row(modifier = modifier) {
        // The badge background is the application color with its alpha byte set to 18 of 255,
        // about 7 percent opacity, so the full-strength icon tint stands out against a faint disc
        // of the same hue.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(
                    Color(
                        ColorUtils.setAlphaComponent(
                            ContextCompat.getColor(context, R.color.application),
                            18
                        )
                    )
                )
                .padding(dimensionResource(R.dimen.space_micro))
                .align(Alignment.CenterVertically)
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.space_extra_large)),
                tint = colorResource(id = R.color.application)
            )
        }
        Row(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.space_extra_small))
                .align(Alignment.CenterVertically)
        ) {
            // The trailing space separates the counter from the title, because both Text elements
            // sit directly side by side in this Row.
            Text(
                text = "$progress/$total ",
                fontSize = dimensionResource(R.dimen.body_1).value.sp,
                color = colorResource(id = R.color.raccoon_900),
                fontWeight = FontWeight.Bold
            )

            // Concatenating before parsing lets a tag opened in the title resource close in
            // additionalText; legacy mode also turns block tags such as paragraphs into line
            // breaks in the result.
            val html = HtmlCompat.fromHtml(
                stringResource(titleRes) + additionalTextHtml,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            // Map the Android spans of the parsed HTML onto Compose span styles
            val text = buildAnnotatedString {
                // The plain string has the same length and offsets as the parsed Spanned, so span
                // start and end indexes can be reused unchanged below.
                append(html.toString())

                // Sorting puts false before true and keeps the original order otherwise, so every
                // ForegroundColorSpan is applied last and its color overrides the default color
                // that an overlapping style or underline span adds.
                val htmlSpans = html.getSpans(0, html.length, Any::class.java)
                    .sortedBy { it is ForegroundColorSpan }

                htmlSpans.forEach { span ->
                    val start = html.getSpanStart(span)
                    val end = html.getSpanEnd(span)

                    // Any marked-up range, whatever its span type, gets the darker raccoon_900
                    // color, so tagged words stand out from the raccoon_600 base text.
                    addStyle(
                        SpanStyle(
                            color = colorResource(id = R.color.raccoon_900)
                        ),
                        start = start,
                        end = end
                    )

                    // There is no else branch: other span types, and a StyleSpan with a normal
                    // style, contribute only the default color added above.
                    when (span) {
                        is StyleSpan -> when (span.style) {
                            Typeface.BOLD -> addStyle(
                                SpanStyle(fontWeight = FontWeight.Bold),
                                start = start,
                                end = end
                            )
                            Typeface.ITALIC -> addStyle(
                                SpanStyle(fontStyle = FontStyle.Italic),
                                start = start,
                                end = end
                            )
                            Typeface.BOLD_ITALIC -> addStyle(
                                SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                    fontStyle = FontStyle.Italic
                                ),
                                start = start,
                                end = end
                            )
                        }

                        is UnderlineSpan -> addStyle(
                            SpanStyle(textDecoration = TextDecoration.Underline),
                            start = start,
                            end = end
                        )
                        is ForegroundColorSpan -> addStyle(
                            SpanStyle(
                                color = Color(span.foregroundColor)
                            ),
                            start = start,
                            end = end
                        )
                    }
                }
            }

            // The base color applies only to characters that no span covers, since span colors
            // added in the builder take precedence.
            Text(
                text = text,
                color = colorResource(id = R.color.raccoon_600),
                fontSize = dimensionResource(R.dimen.body_1).value.sp
            )

        }
    }
}
