/*
 * Builds the feedback screen by binding its views by hand into a ButtonPanelBinding, then sends
 * the typed text to Zendesk support. The send button starts disabled, and a text watcher enables
 * it only while the text field is non-empty. Pressing it checks connectivity, shows the progress
 * overlay, hides the keyboard and hands a FeedbackCallback to support.sendFeedback. That callback
 * later reads the public binding to hide the overlay and, on success, to clear the text. The
 * binding must be assigned in onCreateView before any other method here touches it.
 */
package de.selvivo.android.module.settings

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.content.res.Configuration

import androidx.core.content.ContextCompat

import app.ui.binding.ButtonPanelBinding
import app.ui.binding.ProgressLayoutBinding

import androidx.viewbinding.ViewBindings

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.model.User
import de.selvivo.android.ui.BaseAppFragment

class FeedbackFragment : BaseAppFragment() {

  /**
   * Called on background taps, before sending and on pause. HIDE_NOT_ALWAYS leaves the keyboard up
   * only if it was shown with SHOW_FORCED.
   */
  private fun hideKeyboard() {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(binding.extraView!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // The scroll to the end of the ScrollView is posted to run 300 ms later on the main looper,
    // instead of running inside this callback.
    Handler().postDelayed(Runnable { (binding.extraGroup as ScrollView).fullScroll(View.FOCUS_DOWN) }, 300)
  }

  lateinit var binding: ButtonPanelBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    val layout = inflater.inflate(R.layout.fragment_feedback, container, false)

    // Id of the first required view that is missing, reported below
    var missingId = R.id.action_feedback
    val button = ViewBindings.findChildViewById(layout, R.id.action_feedback) as Button?
    if (button != null) {
      // Each view that is found moves missingId on to the next required one, so a failed lookup
      // still names that view; for example, a found button with a missing text field reports
      // edit_text_feedback.
      missingId = R.id.edit_text_feedback
      val editText = ViewBindings.findChildViewById(layout, R.id.edit_text_feedback) as EditText?
      if (editText != null) {
        missingId = R.id.feedback_scrollview
        val scrollView = ViewBindings.findChildViewById(layout, R.id.feedback_scrollview) as ScrollView?
        if (scrollView != null) {
          missingId = R.id.feedback_view
          if (ViewBindings.findChildViewById(layout, R.id.feedback_view) as LinearLayout? != null) {
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<View>(layout, R.id.progress)
            if (progress != null) {
              // The text field becomes extraView, the scroll view becomes extraGroup and the
              // progress layout becomes extra; the other methods and FeedbackCallback cast them
              // back to these types.
              binding = ButtonPanelBinding(
                layout as RelativeLayout,
                button,
                editText,
                scrollView,
                ProgressLayoutBinding.bind(progress),
                0,
              )

              // Stays disabled until the text watcher sees text, so empty feedback cannot be sent.
              binding.button!!.isEnabled = false
              binding.button!!.setTextColor(
                ContextCompat.getColor(
                  requireContext(),
                  android.R.color.white
                )
              )


              binding.rootLayout.findViewById<View>(R.id.feedback_view)
                .setOnClickListener { this.onFeedbackViewClicked() }
              (binding.extraView as EditText).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                  // Runs for every edit, including FeedbackCallback's setText(""), which therefore
                  // disables the button again.
                  setSendButtonEnabled(s.toString().isNotEmpty())
                }

                override fun afterTextChanged(s: Editable) {
                }
              })

              binding.extraView!!.setOnClickListener { this.scrollToBottom() }

              binding.button!!.setOnClickListener { this.sendFeedback() }

              return binding.rootLayout
            }
          }
        }
      }
    }
    // Reached only when a lookup above returned null; the exception names the resource of the
    // first missing view.
    val resourceName = layout.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  private fun scrollToBottom() {
    (binding.extraGroup as ScrollView).fullScroll(View.FOCUS_DOWN)
  }

  private fun sendFeedback() {

    // Sending needs a connected network; without one the no-internet toast is shown.
    if (!SelvivoApplication.instance.isConnected()) {
      uiMessages.showToast(
        requireContext(),
        getString(R.string.no_internet_connection)
      )
    } else {
      (binding.extra as ProgressLayoutBinding).root.visibility = View.VISIBLE
      hideKeyboard()
      val currentUser: User? = SelvivoApplication.instance.getCurrentUser()

      val userId: String? = currentUser?.uId
      val body: String
      // When there is a user id, it is appended on its own line. trimIndent strips the common
      // leading spaces, so the one-line text "Crash" with id "42" gives "Crash" followed by "User
      // ID: 42".
      if (userId.isNullOrEmpty()) {
        body = (binding.extraView as EditText).text.toString()
      } else {
        body = """
     ${(binding.extraView as EditText).text}
     User ID: $userId
     """.trimIndent()
      }

      // The progress overlay shown above is hidden again only by FeedbackCallback, on success or
      // on error.
      support
        .sendFeedback(
          getString(R.string.zendesk_subject),
          body,
          FeedbackCallback(this),
          "dropbox_android",)
    }
  }

  private fun setSendButtonEnabled(enable: Boolean) {
    binding.button!!.isEnabled = enable
  }

  /**
   * User has managed to click on fragment background.
   */
  private fun onFeedbackViewClicked() {
    hideKeyboard()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    actionBar?.apply {
      title = getString(R.string.title_prefs_report_bug)
    }
  }

  override fun onPause() {
    super.onPause()
    hideKeyboard()
  }

  companion object {
    /** The send button's click (clicklisteners.ViewClickListener id 7). */
    @JvmStatic
    fun sendFeedback(fragment: FeedbackFragment) {
      fragment.sendFeedback()
    }
  }
}
