/*
 * Asks a user who has just registered to opt in to notifications, then closes itself through
 * mediatorActions. The login source comes from the EXTRA_SOURCE argument, which requireArguments
 * makes mandatory. The opt-in button reaches onOptInClicked, which tracks an Adjust event for the
 * source and calls setUserOptIn. The optInResultProvider observer then calls checkIfUserActive,
 * and a true value from notificationsEnabledProvider subscribes to all notifications and
 * dismisses. The later button calls neither setUserOptIn nor checkIfUserActive, and subscribes and
 * dismisses at once.
 */
package de.selvivo.android.module.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clicks.FragmentClickListener
import app.ui.binding.SocialLoginConfirmBinding
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import de.selvivo.android.ui.BaseAppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MedicalSocialLoginConfirmAccountFragment : BaseAppFragment() {

    private val viewModel: SocialLoginViewModel by viewModel()
    private lateinit var binding: SocialLoginConfirmBinding
    private var source: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        source = requireArguments().getString("EXTRA_SOURCE")

        binding = SocialLoginConfirmBinding.inflate(inflater, container)

        binding.actionCta.setOnClickListener(FragmentClickListener(this, 1))

        binding.actionCtaLater.setOnClickListener {
            // Disabling the button keeps a second tap from subscribing and dismissing twice.
            it.isEnabled = false
            binding.progressView.visibility = View.VISIBLE
            viewModel.subscribeToAllNotifications()
            mediatorActions.dismiss()
        }

        viewModel.optInResultProvider.observe(viewLifecycleOwner) { viewModel.checkIfUserActive() }

        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.notificationsEnabledProvider.observe(viewLifecycleOwner) {
            // The spinner is hidden on any result, but only true continues; false leaves the
            // screen open.
            binding.progressView.visibility = View.GONE
            if (it) {
                onNotificationsAccepted()
            }
        }
    }

    private fun onNotificationsAccepted() {
        viewModel.subscribeToAllNotifications()
        mediatorActions.dismiss()
    }

    companion object {
        /** The opt-in button's click (FragmentClickListener kind 1). */
        @JvmStatic
        fun onOptInClicked(fragment: MedicalSocialLoginConfirmAccountFragment, view: View) {
            view.isEnabled = false
            // Only the two connect sources map to an event; any other source passes null to
            // trackEvent.
            Adjust.trackEvent(
                when (fragment.source) {
                    "fb-connect.json" -> AdjustEvent("ADJUST_EVENT_TOKEN_FB")
                    "google-connect.json" -> AdjustEvent("ADJUST_EVENT_TOKEN_GOOGLE")
                    else -> null
                }
            )
            fragment.binding.progressView.visibility = View.VISIBLE
            fragment.viewModel.setUserOptIn()
        }
    }
}
