/*
 * Shows the current user's email with buttons to resend the verification email or open the
 * feedback link. onCreateView reads the user and wires the buttons, while onViewCreated observes
 * the view model: on success it hides the progress bar and shows a confirmation dialog, and on
 * error it shows a server-unreachable message. The user field is shared by the click handlers, the
 * dialog text and the static resendVerificationEmail helper.
 */
package de.selvivo.android.module.authentication.verifyemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.model.User
import de.selvivo.android.ui.BaseAppFragment
import org.koin.android.ext.android.inject
import app.ui.binding.VerifyEmailOptionsBinding
import java.util.Locale

/**
 * This fragment shows different options to the user when verification email isn't received yet
 */
class VerifyEmailOptionsFragment : BaseAppFragment() {

    private val viewModel: VerifyEmailViewModel by inject()
    private lateinit var binding: VerifyEmailOptionsBinding
    /**
     * Set on each view creation from getCurrentUser. While it is null the email text stays empty
     * and resend does nothing.
     */
    private var user: User? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.resendEmailEvent.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
            val dialogBuilder = AlertDialog.Builder(requireContext()).apply {
                val message = getString(R.string.message_resent_email_successfully)
                // Puts the username into the success message, with US locale so the formatting
                // does not depend on the device.
                setMessage(String.format(Locale.US, message, user?.username))
                setPositiveButton(R.string.response_got_it, DismissClickListener())
            }
            dialogBuilder.show()
        }
        viewModel.apiError.observe(viewLifecycleOwner) {
            // The Throwable itself is not used, so every failure shows the same generic message.
            uiMessages.showMessageDialog(requireContext(), getString(R.string.message_server_not_accessible))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated = VerifyEmailOptionsBinding.inflate(inflater, container)
        binding = inflated
        user = SelvivoApplication.instance.getCurrentUser()
        inflated.emailText.text = user?.username

        inflated.resendEmailButton.setOnClickListener {
            // Without a username the tap sends nothing and leaves the progress bar hidden.
            user?.username?.let {
                viewModel.resendEmail(it)
                inflated.progressBar.visibility = View.VISIBLE
            }
        }

        inflated.contactSupportButton.setOnClickListener { mediatorActions.openExternalLink(context, "feedback") }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    companion object {
        /** The resend button's click (conceptpages.ClickAction, default case). */
        @JvmStatic
        fun resendVerificationEmail(fragment: VerifyEmailOptionsFragment, binding: VerifyEmailOptionsBinding?) {
            // Does the same as the resend button's listener, for callers that hold the fragment.
            // If binding is null, only the request is sent.
            fragment.user?.username?.let {
                fragment.viewModel.resendEmail(it)
                binding?.progressBar?.visibility = View.VISIBLE
            }
        }
    }
}
