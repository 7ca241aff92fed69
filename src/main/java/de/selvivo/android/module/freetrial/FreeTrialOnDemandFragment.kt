/*
 * Shows a locked-feature teaser that asks the user to verify their email, start a free trial or
 * subscribe. onCreateView reads an integer view state from the arguments. bindContent maps that
 * state to an icon, headline and texts held in a FreeTrialContent built from the stored access
 * level. bindState then chooses the body text, buttons and click actions from the status that
 * content reports. Button clicks call the view model, and the observers registered in
 * onViewCreated hide the progress indicator, re-enable the call-to-action and rebind when the
 * stored access level has changed.
 */
package de.selvivo.android.module.freetrial

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat

import app.ui.binding.FreeTrialOnDemandBinding

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Free Trial For On Demand Section
 */
class FreeTrialOnDemandFragment : BaseAppFragment() {

    /**
     * Koin-provided view model; its resendEmailEvent and trialResult live data drive the observers
     * in onViewCreated.
     */
    private val viewModel: FreeTrialOnDemandViewModel by viewModel()
    /**
     * Assigned in onCreateView before bindContent runs; because it is lateinit, touching it
     * earlier throws.
     */
    private lateinit var binding: FreeTrialOnDemandBinding
    /**
     * Selects the content case in bindContent; stays 0 (the bookmarks teaser) when there are no
     * arguments or no view-state key.
     */
    private var viewState = 0
    /**
     * Access level last bound; the trialResult observer compares it with prefs to decide whether
     * to rebind.
     */
    private var subscriptionStatus: String? = null

    /**
     * Every exit path goes through here, so the host closes only when it is a
     * FreeTrialOnDemandActivity; in any other activity these clicks leave the screen open.
     */
    private fun finishIfFreeTrialActivity() {
        if (activity is FreeTrialOnDemandActivity) {
            activity?.finish()
        }
    }

    private fun bindContent() {
        // Re-read on each call, so a rebind after trialResult picks up the new level.
        subscriptionStatus = prefs.accessLevel

        val sharedData = FreeTrialContent(subscriptionStatus)

        // view state comes from the "free_trial_on_demand_view_state" argument
        when (viewState) {
            // Each case fills the same slots and then calls bindState; cases differ only in
            // resources, except 3, 4, 7 and 12.
            0 -> {
                sharedData.setIcon(R.drawable.ic_locker)
                sharedData.setHeadline(getString(R.string.headline_bookmarks_no_premium))
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.text_bookmarks_doi_confirmed))
                bindState(sharedData)
            }

            1 -> {
                sharedData.setIcon(R.drawable.ic_locker)
                sharedData.setHeadline(getString(R.string.headline_bookmarks_no_premium))
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.selvivo_premium_subline_text))
                bindState(sharedData)
            }

            // View states 2 and 6 share the quiz-questions content.
            2,
            6 -> {
                sharedData.setIcon(R.drawable.ic_rocket_launch)
                sharedData.setHeadline(getString(R.string.headline_quiz_questions_no_premium))
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.text_quiz_questions_doi_confimed))
                bindState(sharedData)
            }

            3 -> {
                // State 3 switches to a dark background with light text and sets no icon.
                binding.rootContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.raccoon_1000))
                binding.text.setTextColor(ContextCompat.getColor(requireContext(), R.color.raccoon_0))
                binding.headline.setTextColor(ContextCompat.getColor(requireContext(), R.color.raccoon_0))
                binding.actionSkip.setTextColor(ContextCompat.getColor(requireContext(), R.color.raccoon_0))
                sharedData.setHeadline(getString(R.string.headline_lecture_no_premium))
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.selvivo_premium_subline_text))
                bindState(sharedData)
            }

            4 -> {
                sharedData.setIcon(R.drawable.ic_qbank_teaser)
                sharedData.setHeadline(getString(R.string.headline_qbank_no_premium))
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.text_qbank_doi_confirmed))
                bindState(sharedData)
                // Hidden after bindState, which never touches the back button, so the qbank teaser
                // has no back action.
                binding.backButton.visibility = View.GONE
            }

            5 -> {
                sharedData.setIcon(R.drawable.ic_locker)
                sharedData.setHeadline(getString(R.string.headline_bookmatcher_no_premium))
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.text_bookmatcher_doi_confirmed))
                bindState(sharedData)
            }

            8 -> {
                sharedData.setIcon(R.drawable.ic_locker)
                sharedData.setHeadline(getString(R.string.get_premium_notes_title))
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.selvivo_premium_subline_text))
                bindState(sharedData)
            }

            9 -> {
                sharedData.setIcon(R.drawable.ic_locker)
                sharedData.setHeadline(getString(R.string.get_premium_quiz_title))
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.selvivo_premium_subline_text))
                bindState(sharedData)
            }

            10 -> {
                sharedData.setIcon(R.drawable.ic_locker)
                sharedData.setHeadline(getString(R.string.get_premium_materials_title))
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.selvivo_premium_subline_text))
                bindState(sharedData)
            }

            11 -> {
                sharedData.setIcon(R.drawable.ic_locker)
                sharedData.setHeadline(getString(R.string.get_premium_comments_title))
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.selvivo_premium_subline_text))
                bindState(sharedData)
            }

            12 -> {
                sharedData.setIcon(R.drawable.ic_locker)
                // When any arguments exist the headline comes from the "title" key; if that key is
                // absent the headline is null, and bindState then leaves the headline view
                // untouched.
                if (arguments != null) {
                    sharedData.setHeadline(
                        requireArguments().getString("title")
                    )
                } else {
                    sharedData.setHeadline(getString(R.string.subscription_plans_app_name))
                }
                sharedData.setNotVerifiedText(getString(R.string.text_no_doi))
                sharedData.setSubline(getString(R.string.selvivo_premium_subline_text))
                bindState(sharedData)
            }

            7 -> {
                sharedData.setIcon(R.drawable.ic_locker)
                sharedData.setHeadline(getString(R.string.headline_download_lectures_no_premium))
                // Only state 7 swaps the not-verified text and calls setSelvivoPremium on the
                // content.
                sharedData.setNotVerifiedText(getString(R.string.get_selvivo_premium_subtitle))
                sharedData.setSubline(getString(R.string.selvivo_premium_subline_text))
                sharedData.setSelvivoPremium()
                bindState(sharedData)
            }

            else -> { }
        }
    }

    /**
     * Shows the headline, icon and body text, then branches on the status string reported by the
     * content; a status not listed leaves the body text visible with no text set here. Views are
     * only ever made visible in this method, never hidden, so when trialResult triggers a rebind,
     * buttons shown for the previous status stay visible.
     */
    private fun bindState(content: FreeTrialContent) {
        content.getHeadline()?.let {
            binding.headline.visibility  = View.VISIBLE
            binding.headline.text = content.getHeadline()
        }

        // A zero resource id means no icon.
        if (content.getIconRes() != 0) {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(content.getIconRes())
        }
        binding.text.visibility = View.VISIBLE

        when (content.getStatus()) {
            "premium_active" -> {
                // Premium users need no teaser, so the host closes right away.
                finishIfFreeTrialActivity()
            }
            "trial_expired",
            "premium_expired",
            "trial_disabled",
            "not_verified_trial_disabled" -> {
                // Expired and disabled statuses offer only the payment button, whose label depends
                // on eligibility.
                binding.text.text = content.getSubline()
                configureActionButton(binding.actionCta)
            }
            "trial_not_used" -> {
                binding.text.text = content.getSubline()
                val btn = binding.actionCta
                btn.visibility = View.VISIBLE
                btn.text = getString(R.string.cta_test_for_free)
                // Disables itself and shows progress until the trialResult observer re-enables
                // actionCta; onTrialButtonClicked exposes the same steps.
                btn.setOnClickListener {
                    viewModel.grantUserFreeTrial()
                    binding.progress.visibility = View.VISIBLE
                    btn.isEnabled = false
                }
                // actionSkip serves as a secondary payments entry while actionCta starts the
                // trial.
                configureActionButton(binding.actionSkip)
            }
            "trial_active" -> {
                // The welcome dialog is gated on a per-user flag kept in prefs and keyed by the
                // current user's uId.
                if (!prefs.isFreeTrialUser(SelvivoApplication.instance.getCurrentUser()?.uId)) {
                    val dialogView = layoutInflater.inflate(R.layout.alert_free_trial_title, null)
                    val dialogBuilder = AlertDialog.Builder(context)

                    dialogBuilder.setCustomTitle(dialogView)
                        .setMessage(getString(R.string.free_trial_content))
                        .setPositiveButton(getString(R.string.free_trial_button)) { dialog, _ ->
                            dialog.dismiss()
                            // Pressing the dialog button is the only exit this branch offers; no
                            // action button is configured for trial_active.
                            finishIfFreeTrialActivity()
                        }
                        .create()

                    dialogBuilder.show()
                    // Set right after showing, so the flag is recorded even if the dialog is later
                    // dismissed without pressing its button.
                    prefs.markFreeTrialUser(
                        SelvivoApplication.instance.getCurrentUser()?.uId
                    )
                }
            }
            "not_verified" -> {
                binding.text.text = content.getNotVerifiedText()
                val btn = binding.actionCta
                btn.visibility = View.VISIBLE
                btn.text = getString(R.string.cta_resend_email)
                btn.setOnClickListener {
                    // The resend is skipped when there is no current user or username; the
                    // progress and disabled state are set either way.
                    SelvivoApplication.instance.getCurrentUser()?.username?.let {
                        viewModel.resendEmail(it)
                    }
                    binding.progress.visibility = View.VISIBLE
                    btn.isEnabled = false
                }
                configureActionButton(binding.actionSkip)
            }
        }
    }

    private fun configureActionButton(btn: Button) {
        btn.visibility = View.VISIBLE
        // Example: eligibility FREE_TRIAL gives the start-your-free-trial label, and any other
        // value gives subscribe-now; both open payments.
        btn.text = if (prefs.userEligibility == UserEligibilityType.FREE_TRIAL) {
            getString(R.string.button_label_start_your_free_trial)
        } else {
            getString(R.string.subscribe_now_button)
        }
        btn.setOnClickListener {
            // Payments open first, then the host finishes if it is the free-trial activity.
            mediatorActions.openPayments(null)
            finishIfFreeTrialActivity()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered on the view lifecycle, so updates stop when the view is destroyed; each event
        // hides progress, confirms the resend with the username and re-enables actionCta.
        viewModel.resendEmailEvent.observe(viewLifecycleOwner) {
            binding.progress.visibility = View.GONE
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setMessage(
                String.format(
                    getString(R.string.message_resent_email_successfully),
                    SelvivoApplication.instance.getCurrentUser()?.username
                )
            )
            dialogBuilder.setPositiveButton(R.string.response_got_it) { dialog, _ ->
                dialog.dismiss()
            }
            dialogBuilder.show()
            binding.actionCta.isEnabled = true
        }

        // The emitted value is ignored and the new state is read back from prefs. Example: if
        // accessLevel moves from trial_not_used to trial_active, bindContent runs again and the
        // welcome-dialog path is taken; if it is unchanged, only the button and progress reset.
        viewModel.trialResult.observe(viewLifecycleOwner) {
            binding.actionCta.isEnabled = true
            binding.progress.visibility = View.GONE

            // checkNotNull throws IllegalStateException when no access level is stored.
            val localStatus = checkNotNull(prefs.accessLevel)
            if (localStatus != subscriptionStatus) {
                subscriptionStatus = localStatus
                bindContent()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come before bindContent, which writes to binding.
        binding = FreeTrialOnDemandBinding.inflate(inflater, container)

        if (arguments != null) {
            // A missing key falls back to 0.
            viewState = requireArguments().getInt("free_trial_on_demand_view_state", 0)
        }

        bindContent()

        binding.actionRefreshImageView.setOnClickListener {
            // Shows progress; only the two observers in onViewCreated hide it again.
            viewModel.actionUserTrial()
            binding.progress.visibility = View.VISIBLE
        }

        binding.backButton.setOnClickListener {
            finishIfFreeTrialActivity()
        }

        return binding.root
    }

    /**
     * Static entry points that run the same steps as the back-button and trial-button listeners
     * from outside the class, reaching its private members.
     */
    companion object {
        /** The back button's click (app.clicks.FragmentClickListener kind 2). */
        @JvmStatic
        fun onCancelSubscription(fragment: FreeTrialOnDemandFragment) {
            fragment.finishIfFreeTrialActivity()
        }

        /** The free-trial button's click (NotesActionClickListener kind 2), as set in bindState. */
        @JvmStatic
        fun onTrialButtonClicked(fragment: FreeTrialOnDemandFragment, button: Button) {
            // Same sequence as the trial_not_used listener in bindState: request the trial, show
            // progress, then disable the given button.
            fragment.viewModel.grantUserFreeTrial()
            fragment.binding.progress.visibility = View.VISIBLE
            button.isEnabled = false
        }
    }
}
