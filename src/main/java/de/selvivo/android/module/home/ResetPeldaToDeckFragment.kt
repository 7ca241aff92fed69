/*
 * Screen that lets the user reset the spaced-repetition deck through PeldaToViewModel. Tapping the
 * reset button opens a confirmation dialog, and confirming shows the progress bar and calls
 * resetPeldaToDeck. The view model answers on one of two LiveData streams: success hides the
 * progress bar and finishes the host activity, while an error hides it and shows a no-connection
 * toast. The fragment is registered on the default EventBus only between onResume and onPause.
 */
package de.selvivo.android.module.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.ui.binding.ResetPeldaToDeckBinding
import de.selvivo.android.app.presentation.spaced_repetition.PeldaToViewModel
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPeldaToDeckFragment : BaseAppFragment() {

    /**
     * Set in setupBinding during onCreateView; reading it before then throws because it is
     * lateinit.
     */
    private lateinit var binding: ResetPeldaToDeckBinding
    private val viewModel by viewModel<PeldaToViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist first, since both observers touch binding.progress when they
        // fire.
        setupBinding(inflater, container)
        observeResetPeldaToDeck()
        observeErrorResetPeldaToDeck()
        return binding.root
    }

    private fun setupBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = ResetPeldaToDeckBinding.inflate(inflater, container)
        // The notifications entry is hidden on this screen.
        binding.manageNotifications.visibility = View.GONE
        binding.actionResetDeck.setOnClickListener {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.reset_deck_info_message)
                .setPositiveButton(R.string.reset_deck_confirm) { dialog, _ ->
                    binding.progress.visibility = View.VISIBLE
                    viewModel.resetPeldaToDeck()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.reset_deck_dismiss) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
        binding.actionOpenSettings.setOnClickListener {
            mediatorActions.resetState()
        }
    }

    private fun observeResetPeldaToDeck() {
        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed and is added again for each new view.
        viewModel.deckResetLiveData.observe(viewLifecycleOwner) {
            binding.progress.visibility = View.GONE
            if (activity != null) {
                activity?.finish()
            }
        }
    }

    private fun observeErrorResetPeldaToDeck() {
        // Any error value, whatever its cause, leads to the same no-internet toast.
        viewModel.deckResetErrorLiveData.observe(viewLifecycleOwner) {
            binding.progress.visibility = View.GONE
            uiMessages.showToast(requireActivity(), getString(R.string.no_internet_connection))
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    companion object {
        /** The reset dialog's positive button (summary.DialogOnClickListener type 1). */
        @JvmStatic
        fun onResetConfirmed(fragment: ResetPeldaToDeckFragment, dialog: DialogInterface) {
            fragment.binding.progress.visibility = View.VISIBLE
            fragment.viewModel.resetPeldaToDeck()
            dialog.dismiss()
        }
    }
}
