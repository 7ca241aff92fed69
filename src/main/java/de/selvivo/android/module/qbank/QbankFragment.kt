/*
 * Hosts the qbank screen. It reads the user's stored curriculum id and name from AppPreferences,
 * asks the view model for the matching phase, and swaps a child fragment into qbank_frame_layout.
 * The phase and qbankId observers drive showPhase, which shows an empty-state fragment when the id
 * is -1 and a QbankHomeFragment otherwise. EventBus events can also replace the child directly or
 * reveal the secondary group. The binding exists only after onCreateView, and the bus registration
 * lasts from onCreate to onDetach.
 */
package de.selvivo.android.module.qbank

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.core2.AppPreferences
import app.ui.binding.GroupedRootBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.hew.R
import de.selvivo.android.model.Phase
import de.selvivo.android.model.User
import de.selvivo.android.ui.BaseAppFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment displays QBANK Exercise function of the app
 */
class QbankFragment : BaseAppFragment() {
    private val viewModel: QbankViewModel by viewModel()

        /**
         * Assigned in onCreateView. showPhase, onResume and onLoadingStarted read it, so they must
         * not run before the view exists.
         */
        private lateinit var binding: GroupedRootBinding

        /**
         * -1 selects the empty-state branch in showPhase. The value is loaded from preferences and
         * replaced when the view model reports a different qbank id.
         */
        private var phaseId: Int = 0
        /**
         * When this is null or empty, showPhase fills it from the phase title.
         */
        private var qbankTitle: String? = null

        /**
         * Stays false when no arguments are passed, and defaults to true when arguments exist but
         * lack the key.
         */
        private var showBackButton: Boolean = false

        // Stores the selected qbank curriculum
        private val qbankService: AppPreferences by inject()








        /**
         * show selected phase
         */
        // Handle QBank exercises for the selected phase
        private fun showPhase(phase: Phase?) {
            // TextUtils.isEmpty treats both null and "" as empty, so either value lets the phase
            // title through.
            if (phase != null && TextUtils.isEmpty(qbankTitle)) {
                // Title is only taken from the phase when none is set yet
                qbankTitle = phase.getTitle() // Set Selected Phase name

            }

            // The secondary group is visible only while the child transaction runs, and it is
            // hidden again below.
            binding.secondaryGroup.visibility = View.VISIBLE

            if (phaseId == -1) {
                // No qbank curriculum selected
                val emptyQbankHomeFragment: Fragment = EmptyQbankHomeFragment()
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.qbank_frame_layout, emptyQbankHomeFragment, null)
                    .commit()
            } else {
                // display the qbank exercise and phase name
                val item = QbankItem()
                // The item carries only the id and title that the home fragment receives.
                item.setId(phaseId)
                item.setTitle(qbankTitle)

                Log.d("http", "Selected: $qbankTitle:id:$phaseId")

                val qbankHomeFragment: Fragment = QbankHomeFragment()
                val args = Bundle()
                // Uses the same "extra_qbank" key as onSelectionChanged, so both paths hand the
                // child its item in the same way.
                args.putSerializable("extra_qbank", item)
                qbankHomeFragment.arguments = args
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.qbank_frame_layout, qbankHomeFragment, null)
                    .commit()
            }

            // Runs the committed replace synchronously, so the group is hidden only after the new
            // child is in place.
            childFragmentManager.executePendingTransactions()
            binding.secondaryGroup.visibility = View.GONE
        }



        public override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // Processing continues after MissingUserHandler.handle(), so the rest of the setup
            // also runs without a session.
            if (viewModel.userRepository.getSession() == null) {
                // handle a missing user
                MissingUserHandler.handle()
            }

            val rootView = inflater.inflate(R.layout.fragment_qbank, container, false)

            binding = GroupedRootBinding(rootView as ViewGroup, rootView.findViewById(R.id.progress), rootView.findViewById(R.id.toolbar), 1)

            val application: SelvivoApplication = SelvivoApplication.instance
            val user: User? = application.getCurrentUser()

            // uid stays null when no user is logged in, and that null is passed to the preference
            // lookups.
            var uid: String? = null
            if (user != null) {
                uid = user.uId
            }

            qbankService.setCheckOffline(false)
            qbankService.setCheckOffline(false)

            phaseId = qbankService.getQbankCurriculumId(uid)
            // The stored name is read only for a non-empty uid. Otherwise "" lets showPhase take
            // the phase title.
            qbankTitle = if (uid != null && uid.length != 0)
                qbankService.getQbankCurriculumName(uid)
            else
                ""

            viewModel.getPhase(phaseId)

            // load the selected qbank id
            viewModel.getQbankId()

            return binding.root
        }

        /**
         * Installs the toolbar as the action bar on each resume, applying the back-button flag and
         * the qbank title.
         */
        override fun onResume() {
            super.onResume()

            (requireActivity() as AppCompatActivity).setSupportActionBar(binding.contentView as Toolbar)
            (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
            (binding.contentView as Toolbar).title =
                binding.contentView.context.getText(R.string.qbank_title)
        }

        /**
         * Delivered on the main thread. It replaces the child with the event's item but leaves
         * phaseId, qbankTitle and the secondary group unchanged.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onSelectionChanged(event: SelectedPhaseQbankEvent) {
            // show the selected qbank
            val qbankHomeFragment: Fragment = QbankHomeFragment()
            val args = Bundle()
            args.putSerializable("extra_qbank", event.item)
            qbankHomeFragment.arguments = args
            childFragmentManager
                .beginTransaction()
                .replace(R.id.qbank_frame_layout, qbankHomeFragment, null)
                .commit()
            childFragmentManager.executePendingTransactions()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            viewModel.phase.observe(viewLifecycleOwner) { phase -> this.showPhase(phase) }

            // Stores the id and clears the stored name on every emission. A reload happens only on
            // change: with phaseId 3 and qbankId 5, phaseId becomes 5, the title becomes null, and
            // getPhase(5) runs.
            viewModel.qbankId.observe(viewLifecycleOwner) { qbankId ->
                val application = SelvivoApplication.instance
                val uid = application.getCurrentUser()?.uId

                // store the selected qbank id and reset its name
                qbankService.setQbankCurriculumId(qbankId, uid)
                qbankService.setQbankCurriculumName(uid, null)

                if (qbankId != phaseId) {
                    phaseId = qbankId
                    qbankTitle = null
                    viewModel.getPhase(qbankId)
                }
            }
        }

        /**
         * Registering here and unregistering in onDetach keeps the fragment on the bus while it is
         * attached, even when it has no view.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            EventBus.getDefault().register(this)

            if (arguments != null) {
                // The default applies when the key is absent.
                showBackButton = requireArguments().getBoolean("SHOULD_SHOW_BACK_BUTTON", true)
            }
        }

        override fun onDetach() {
            super.onDetach()
            EventBus.getDefault().unregister(this)
        }

        /**
         * Without a thread mode, EventBus delivers the event on the posting thread. The secondary
         * group shown here is hidden again by the next showPhase.
         */
        @Subscribe
        fun onLoadingStarted(event: QbankMarker?) {
            actionBar?.hide()

            binding.secondaryGroup.visibility = View.VISIBLE
        }
    }
