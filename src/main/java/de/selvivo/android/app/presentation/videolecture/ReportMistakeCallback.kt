/*
 * Receives the result of a Zendesk request sent from ReportMistakeActivity and reports it to the
 * user. Both outcomes dismiss the activity's loading dialog when there is one and show a toast
 * through its mistakeTypeRepository. Only success sets a result and closes the screen.
 */
package de.selvivo.android.app.presentation.videolecture

import android.app.Activity
import android.content.Intent
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import de.selvivo.android.hew.R
import zendesk.support.Request

class ReportMistakeCallback internal constructor(private val activity: ReportMistakeActivity) : ZendeskCallback<Any>() {
    public override fun onError(errorResponse: ErrorResponse) {
        val dialog = activity.loadingDialog
        dialog?.dismiss()
        val messages = activity.mistakeTypeRepository
        messages.showToast(activity.getApplication()
                .getApplicationContext(),
                activity.getApplication()
                        .getString(R.string.message_feedback_action_unsuccessful))
    }

    public override fun onSuccess(o: Any?) {
        // The success value must be a Request, or this cast throws before the dialog is dismissed.
        val requestId = o as Request
        val dialog = activity.loadingDialog
        dialog?.dismiss()
        val messages = activity.mistakeTypeRepository
        messages.showToast(activity.getApplication()
                .getApplicationContext(),
                activity.getApplication()
                        .getString(R.string.message_feedback_action_successful))
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("resume_player_time", true))
        activity.finish()
    }
}
