/*
 * Back-press handler, enabled from construction, that replaces the search results screen with the
 * page entry screen for the same book and passes the book as the "book" extra.
 */
package de.selvivo.android.module.bookmatcher

import android.content.Intent
import androidx.activity.OnBackPressedCallback

class BookPageBackCallback(private val activity: BookPageSearchResultsActivity): OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.startActivity(
            Intent(activity, EnterBookPageActivity::class.java).apply {
                putExtra(
                    "book",
                    activity.book
                )
            })
        activity.finish()
    }
}
