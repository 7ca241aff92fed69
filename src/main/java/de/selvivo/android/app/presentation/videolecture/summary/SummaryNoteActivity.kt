/*
 * Lets the user edit a lecture's summary note. It asks the view model for any existing note for
 * the lecture uid taken from the intent, then shows that note's text in the input field. Button
 * taps and back presses then save, delete or leave the screen. Save and delete show a blocking
 * progress dialog only while the app reports a connection, and the save-result observer hides it
 * under the same check before closing the screen. summaryNote holds the last loaded note, which
 * confirmExit compares the edited text against.
 */
package de.selvivo.android.app.presentation.videolecture.summary

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.activity.addCallback
import app.ui.binding.SettingsPanelBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import app.core2.AppPreferences
import util.limitWidthOnTablet

class SummaryNoteActivity : RequestedOrientationActivity() {
    internal lateinit var binding: SettingsPanelBinding

    private var lectureUid: String? = null

    private val preferences: AppPreferences by inject()

    private var progressDialog2: ProgressDialog? = null

    /**
     * Stays null until the note observer fires, so null means no note was loaded; deleteNote and
     * confirmExit both depend on that.
     */
    internal var summaryNote: de.selvivo.android.model.Note? = null

    private val viewModel: SummaryNoteViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SettingsPanelBinding.inflate(layoutInflater).apply {
            binding = this
            setContentView(root)

            // May be null when the extra is missing; it is passed unchanged to the view model for
            // both loading and saving.
            lectureUid = intent.getStringExtra("arg_lecture_uid")

            progressDialog2 =
                ProgressDialog(this@SummaryNoteActivity).apply {
                    setMessage(getString(de.selvivo.android.hew.R.string.message_loading))
                    // Not cancelable, so the user cannot dismiss the dialog while a save or delete
                    // is pending.
                    setCancelable(false)
                }

            leadingView.setOnClickListener {
                finish()
            }

            secondaryButton.setOnClickListener {
                saveNote(this@SummaryNoteActivity)
            }

            tertiaryButton.setOnClickListener {
                confirmExit(this@SummaryNoteActivity)
            }

            primaryButton.setOnClickListener {
                deleteNote(this@SummaryNoteActivity)
            }

            // The load is requested here, and the observers that receive its result are registered
            // right after.
            viewModel.getCurrentSummaryNoteIfExists(lectureUid)

            viewModel.note.observe(this@SummaryNoteActivity) {
                this@SummaryNoteActivity.summaryNote = it
                binding.inputField.setText(it.content)
            }

            viewModel.saveResult.observe(this@SummaryNoteActivity) {
                // Same connectivity check that saveNote and deleteNote use to decide whether the
                // dialog was shown.
                if (SelvivoApplication.instance.isConnected()) {
                    setLoading(false)
                }

                finish()
            }

            inputField.addTextChangedListener(
                SummaryNoteTextWatcher(this@SummaryNoteActivity),
            )

            // Back goes through confirmExit instead of finishing directly, so edited text can
            // still prompt the unsaved-changes dialog.
            onBackPressedDispatcher.addCallback {
                confirmExit(this@SummaryNoteActivity)
            }

            (toggleView as SwitchCompat).bindSwitch(preferences)

            (contentView as View).limitWidthOnTablet()
        }
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            progressDialog2?.show()
        } else {
            progressDialog2?.dismiss()
        }
    }

    companion object {
        const val defaultValue = 0

        /** The unsaved changes dialog's save in confirmExit, and SummaryClickListener's way in. */
        @JvmStatic
        fun saveFromDialog(activity: SummaryNoteActivity, dialog: DialogInterface) {
            dialog.dismiss()
            // Saves by clicking the save button instead of calling saveNote, so the same path as a
            // direct tap runs.
            activity.binding.secondaryButton.performClick()
        }

        internal fun saveNote(activity: SummaryNoteActivity) {
            if (SelvivoApplication.instance.isConnected()) {
                activity.setLoading(true)
            }
            // Only trimmed text is sent; for example, "  hi \n" is stored as "hi".
            val trim = activity.binding.inputField.text.toString().trim()
            activity.viewModel.addOrUpdateNote(trim, activity.lectureUid)
        }

        private fun deleteNote(activity: SummaryNoteActivity) {
            if (SelvivoApplication.instance.isConnected()) {
                activity.setLoading(true)
            }
            // The id is null when no note was loaded, and that null is passed on as it is.
            activity.viewModel.delete(activity.summaryNote?.id)
        }

        private fun confirmExit(activity: SummaryNoteActivity) {
            val summaryNote2: de.selvivo.android.model.Note? = activity.summaryNote
            // An existing note whose text was changed to something non-empty counts as unsaved
            val hasEditedNote =
                summaryNote2 != null &&
                    !summaryNote2.content?.trim().equals(
                        activity.binding.inputField.text
                            .toString()
                            .trim(),
                        ignoreCase = false,
                    ) &&
                    activity.binding.inputField.text
                        .toString()
                        .trim()
                        .isNotEmpty()
            // Finishes without a prompt when an existing note is unchanged (stored "abc", field
            // "abc " are equal after trim) or when its text was cleared to empty.
            if (!hasEditedNote && activity.summaryNote != null) {
                activity.finish()
            } else if (!hasEditedNote &&
                activity.binding.inputField.text
                    .toString()
                    .trim()
                    .isEmpty()
            ) {
                // With no loaded note, an empty or whitespace-only field leaves the screen with
                // nothing to save.
                activity.finish()
            } else {
                // Reached for a new note with text, or for an existing note changed to different
                // non-empty text.
                AlertDialog
                    .Builder(activity)
                    .setMessage(activity.getString(de.selvivo.android.hew.R.string.you_have_unsaved_changes))
                    .setPositiveButton(
                        activity.getString(de.selvivo.android.hew.R.string.action_save),
                    ) { di, i ->
                        saveFromDialog(activity, di)
                    }.setNegativeButton(
                        activity.getString(de.selvivo.android.hew.R.string.discard),
                    ) { di, i ->
                        di.dismiss()
                        // Discard closes the screen without sending anything to the view model.
                        activity.finish()
                    }.setCancelable(false)
                    .create()
                    .show()
            }
        }
    }
}
