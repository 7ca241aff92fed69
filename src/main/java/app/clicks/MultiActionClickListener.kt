/*
 * Dispatches a click by kind to one of six actions: a numpad digit, closing the payment-on-hold
 * screen, showing a date picker, adding a bookmark list, a delayed settings step, or a confidence
 * answer. Only the bookmark branch does much work here: it checks connectivity at click time, then
 * builds either a dialog asking for the new list name or an offline notice. As in the other
 * listeners, target must be of the type the chosen branch casts to.
 */
package app.clicks

import runnables.ConfigChangeRunnable
import android.app.DatePickerDialog
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.l_2
import androidx.core.content.ContextCompat
import clicklisteners.DialogClickListener
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.download.DialogDismissListener
import de.selvivo.android.app.presentation.billing.onhold.PaymentOnHoldActivity
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmarks.selection.AddBookmarkListClickListener
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionFragment
import de.selvivo.android.module.bookmatcher.numpad.NumericKeyboard
import de.selvivo.android.module.settings.SettingsScreen
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionFragment

class MultiActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> NumericKeyboard.pressDigit0(target as NumericKeyboard)
            1 -> {
                val activity = target as PaymentOnHoldActivity
                Log.d("PaymentOnHoldActivity", "Close clicked.")
                // Logs before finishing so the close shows in debug output; the activity is ended
                // without a result being set here.
                activity.finish()
            }
            2 -> (target as DatePickerDialog).show()
            3 -> {
                val fragment = target as MultipleBookmarkSelectionFragment
                // Connectivity is read on every click, so the same button can show the name dialog
                // on one tap and the offline notice on the next.
                if (SelvivoApplication.getInstance().isNetworkAvailable()) {
                    // Fetched before the dialog is built because the keyboard is toggled just
                    // before the dialog is shown.
                    val manager = fragment.requireContext().getSystemService("input_method") as InputMethodManager
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle(fragment.getString(R.string.action_add_bookmark_list))
                    val layout = LinearLayout(fragment.context, null, 0, R.style.MeDefaultEditView)
                    // match_parent in both directions, centered
                    val params = LinearLayout.LayoutParams(-1, -1)
                    params.gravity = 17
                    // This field is handed to AddBookmarkListClickListener together with the
                    // fragment, so the confirm action can reach what the user typed.
                    val input = l_2(fragment.requireContext(), null)
                    input.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.raccoon_900))
                    input.requestFocus()
                    input.layoutParams = params
                    layout.addView(input)
                    // Sixty pixels of left and right padding keep the input away from the dialog's
                    // edges.
                    layout.setPadding(60, 0, 60, 0)
                    builder.setView(layout)
                    builder.h(fragment.getString(R.string.response_ok), AddBookmarkListClickListener(input, fragment))
                    builder.f(fragment.getString(R.string.response_cancel), DialogClickListener(2))
                    val dialog = builder.create()
                    // force the soft keyboard open for the name input
                    manager.toggleSoftInput(2, 0)
                    dialog.show()
                } else {
                    val builder = AlertDialog.Builder(fragment.requireContext())
                        .setTitle(fragment.getString(R.string.message_no_internet_connection))
                    // The offline branch builds a message-only dialog with no input field, so no
                    // bookmark list can be created without a connection.
                    builder.e(fragment.getString(R.string.content_no_bookmarks_while_offline))
                    builder.h(fragment.getString(R.string.response_ok), DialogDismissListener(0))
                    builder.k()
                }
            }
            4 -> {
                val screen = target as SettingsScreen
                // Defers ConfigChangeRunnable, given the screen and the code 5, by 300
                // milliseconds on the thread that created this Handler, so the click handler
                // returns before that work runs.
                Handler().postDelayed(ConfigChangeRunnable(screen, 5), 300L)
            }
            else -> PeldaToQuestionFragment.onConfidenceOne(target as PeldaToQuestionFragment)
        }
    }
}
