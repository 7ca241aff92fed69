/*
 * Builds an underlined clickable span. A tap opens the article URL from the string resources with
 * an ACTION_VIEW intent, started through the hosting fragment, and then dismisses the dialog that
 * shows the text.
 */
package de.selvivo.android.module.spaced_repetition

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import de.selvivo.android.hew.R

class ArticleLinkSpan(private val fragment: PeldaToQuizOverviewFragment, private val dialog: AlertDialog) : ClickableSpan() {

    override fun onClick(textView: View) {
        val viewIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(fragment.getString(R.string.spaced_repetition_article_url))
        )
        fragment.startActivity(viewIntent)
        dialog.dismiss()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
