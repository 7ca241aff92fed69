package de.selvivo.android.app.presentation.videolecture.summary

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Watches changes in the summary note EditText in order to show/hide certain buttons.
 */
class SummaryNoteTextWatcher(
    private val activity: SummaryNoteActivity
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Both sides are trimmed, so a note of only whitespace counts as empty, and edits that
        // only add or remove surrounding whitespace count as unchanged.
        if (s.toString().trim().isEmpty() && activity.summaryNote != null) {
            // note has been emptied and existed before
            activity.binding.primaryButton.visibility = View.VISIBLE
            activity.binding.tertiaryButton.visibility = View.GONE
            activity.binding.secondaryButton.visibility = View.GONE
        } else if (s.toString().trim().isEmpty() && activity.summaryNote == null) {
            // note is empty, did not exist before
            activity.binding.primaryButton.visibility = View.GONE
            activity.binding.tertiaryButton.visibility = View.VISIBLE
        } else if (activity.summaryNote == null ||
            (s.toString().trim() != activity.summaryNote?.content.toString().trim())
        ) {
            // note has been changed
            activity.binding.primaryButton.visibility = View.GONE
            activity.binding.tertiaryButton.visibility = View.GONE
            activity.binding.secondaryButton.visibility = View.VISIBLE
            // Return early so the final line does not hide the secondary button; this is the only
            // state that leaves it visible.
            return
        } else {
            // note is unchanged
            activity.binding.primaryButton.visibility = View.GONE
            activity.binding.tertiaryButton.visibility = View.VISIBLE
        }
        // Every state except "changed" ends with the secondary button hidden.
        activity.binding.secondaryButton.visibility = View.GONE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // not needed
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // not needed
    }

}
