/*
 * Shows the confirm-account screen: it asks the view model whether the session is valid, keeps a
 * progress view up until an answer arrives, and moves on when the answer is true. Moving on,
 * whether automatic, from the refresh image or from the call-to-action, runs the view model's
 * notification cancel-all and then dismisses through mediatorActions.
 */
package de.selvivo.android.module.authentication.confirmaccount

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.MedicalConfirmAccountBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailOptionsActivity
import de.selvivo.android.ui.BaseAppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MedicalConfirmAccountFragment : BaseAppFragment() {

    private lateinit var binding: MedicalConfirmAccountBinding
    private val viewModel by viewModel<MedicalConfirmAccountViewModel>()

    override fun onRefresh() {
        super.onRefresh()
        // Hidden only when userActive emits; if the session check fails, no value is posted and
        // this stays visible.
        binding.progressView.visibility = View.VISIBLE
        viewModel.checkIfUserActive()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attached after onCreateView has already started the check; LiveData hands its latest
        // value to this observer when it attaches, so an early answer is not lost.
        viewModel.userActive.observe(viewLifecycleOwner) { isActive ->
            binding.progressView.visibility = View.GONE
            if (isActive) {
                subscribeToNotifications()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before onRefresh, which touches binding.progressView.
        binding = MedicalConfirmAccountBinding.inflate(inflater, container)

        // Do the initial refresh.
        onRefresh()

        binding.actionCta.setOnClickListener {
            // Disabled first, so repeated taps can't start the call again before dismissal.
            binding.actionCta.isEnabled = false
            viewModel.subscribeToAllNotifications()
            mediatorActions.dismiss()
        }
        binding.refreshImageView.setOnClickListener {
            subscribeToNotifications()
        }
        binding.checkRegistrationFlow.setOnClickListener {
            startActivity(Intent(requireContext(), VerifyEmailOptionsActivity::class.java))
        }

        val user = SelvivoApplication.instance.getCurrentUser()
        // With no current user, username is null and String.format renders it as the text "null".
        binding.emailTextView.text =
            String.format(this.getString(R.string.label_email_sent_to), user?.username)

        return binding.root
    }

    private fun subscribeToNotifications() {
        viewModel.subscribeToAllNotifications()
        mediatorActions.dismiss()
    }

    companion object {
        /** The refresh button's click (VideoClickListener kind 2): subscribes again and goes on. */
        @JvmStatic
        fun onResendClick(fragment: MedicalConfirmAccountFragment) {
            fragment.subscribeToNotifications()
        }
    }
}
