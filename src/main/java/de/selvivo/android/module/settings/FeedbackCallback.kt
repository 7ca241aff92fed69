/*
 * Handles the Zendesk result of a feedback request sent by FeedbackFragment. On success it shows a
 * long toast, hides the progress overlay and empties the feedback text, which also disables the
 * send button through the fragment's text watcher. On error it shows a titled dialog through the
 * Koin-resolved UiMessages and hides the overlay, but keeps the typed text.
 */
package de.selvivo.android.module.settings

import android.view.View
import android.widget.Toast

import android.widget.EditText
import app.core2.UiMessages
import app.ui.binding.ButtonPanelBinding
import app.ui.binding.ProgressLayoutBinding

import de.selvivo.android.hew.R

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import org.koin.java.KoinJavaComponent

import zendesk.support.Request

class FeedbackCallback internal constructor(private val feedbackFragment: FeedbackFragment) :
  ZendeskCallback<Request?>() {
  /**
   * Needs the fragment to still be attached, since requireContext throws IllegalStateException
   * otherwise.
   */
  override fun onSuccess(request: Request?) {
    Toast.makeText(
      feedbackFragment.requireContext(),
      R.string.message_feedback_action_successful,
      Toast.LENGTH_LONG
    ).show()
    val binding: ButtonPanelBinding = feedbackFragment.binding
    (binding.extra as ProgressLayoutBinding).root.visibility = View.GONE
    (binding.extraView as EditText).setText("")
  }

  override fun onError(errorResponse: ErrorResponse) {
    KoinJavaComponent.get<UiMessages>(UiMessages::class.java).showTitledDialog(
      feedbackFragment.requireContext(),
      feedbackFragment.getString(R.string.title_error_dialog),
      feedbackFragment.getString(R.string.message_feedback_action_unsuccessful)
    )
    val binding: ButtonPanelBinding = feedbackFragment.binding
    (binding.extra as ProgressLayoutBinding).root.visibility = View.GONE
  }
}
