/*
 * Shows one step of an onboarding and registration flow as a list: either a step passed in through
 * arguments or the first step loaded by OnboardingViewModel. Each later step opens as a new
 * instance of this fragment carrying that step's UserRegisterFlow, so the steps stack on the back
 * stack. EventBus events change steps, start registration and react to connectivity. They arrive
 * only while the fragment is resumed. While offline, the no-internet view is shown and content
 * setup is skipped until a reconnect event runs it again.
 */
package de.selvivo.android.module.onboarding

import adapters.OnboardingAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NoInternetBinding
import app.ui.binding.SettingsPanelBinding
import app.clicks.QuizClickListener
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.hew.R
import de.selvivo.android.module.authentication.RegisterActivity
import de.selvivo.android.ui.BaseAppFragment
import events.OpenRegFlowEvent
import events.RegFlowStepEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class MedicineOnboardingFragment : BaseAppFragment() {

    /**
     * Step read from the "reg_flow" argument; it stays null for the first step, which comes from
     * the view model instead.
     */
    private var registerFlow: UserRegisterFlow? = null

    /**
     * Passed on to RegisterActivity. It is read from arguments, defaults to 0 when absent, and is
     * replaced per step in onOpenNextRegFlowStep.
     */
    private var userTypeId = 0

    private val viewModel by viewModel<OnboardingViewModel>()

    /**
     * Created for the first non-empty item list and then reused through updateItems, so the list
     * keeps a single adapter.
     */
    private var adapter: OnboardingAdapter? = null

    private lateinit var binding: SettingsPanelBinding

    private fun startRegisterActivity(productId: Int) {
        Intent(activity, RegisterActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.putExtra("product_id", productId)
            it.putExtra("user_type_id", userTypeId)
            // Launched through the host activity with request code 10005; MedicineTopicsActivity
            // finishes itself when the register screen returns result code 10005.
            requireActivity().startActivityForResult(it, 10005)
        }
    }

    /**
     * Renders both an argument-supplied step and each value from viewModel.flow. A null flow only
     * hides secondaryButton, and a null or empty item list leaves the list showing what it already
     * had.
     */
    private fun renderRegisterFlow(regFlow: UserRegisterFlow?) {
        val binding = binding

        binding.secondaryButton.isVisible = false

        regFlow?.let {
            (binding.contentView as NoInternetBinding).root.isVisible = !SelvivoApplication.instance.isConnected()
            (binding.leadingView as TextView).text = regFlow.headingText

            if (!regFlow.items.isNullOrEmpty()) {
                if (adapter == null) {
                    adapter = OnboardingAdapter(regFlow.items ?: mutableListOf())
                } else {
                    adapter!!.updateItems(regFlow.items ?: mutableListOf())
                }
                (binding.tertiaryButton as RecyclerView).layoutManager = LinearLayoutManager(context)
                (binding.tertiaryButton as RecyclerView).adapter = adapter
            }
        }
    }

    /**
     * Needs binding to be assigned first, so it runs only from onCreateView after the bind and
     * again on reconnect. Arguments are read only while connected, so offline the fields keep
     * their defaults until this runs again.
     */
    fun setupContent() {
        binding.run {
            if (SelvivoApplication.instance.isConnected()) {
                (contentView as NoInternetBinding).root.isVisible = false
                var fromSubFlow = false
                if (arguments != null) {
                    fromSubFlow = requireArguments().getBoolean("load_user_flow")
                    registerFlow = requireArguments().getSerializable("reg_flow") as UserRegisterFlow?
                    userTypeId = requireArguments().getInt("user_type_id", 0)
                }
                // A step handed over by onOpenNextRegFlowStep is rendered directly. Without
                // load_user_flow, the first step is requested instead, and its result reaches the
                // list through the observer set up in onCreateView.
                if (fromSubFlow) {
                    renderRegisterFlow(registerFlow)
                    inputField.isVisible = false
                    toggleView.isVisible = false
                } else {
                    secondaryButton.isVisible = true
                    viewModel.getOnboardingFlow()
                }
                (tertiaryButton as RecyclerView).layoutManager = LinearLayoutManager(context)
                (tertiaryButton as RecyclerView).adapter = adapter
                primaryButton.setOnClickListener(QuizClickListener(this@MedicineOnboardingFragment, 5))
            } else {
                (contentView as NoInternetBinding).root.isVisible = true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_medical_topics, container, false)
        binding = SettingsPanelBinding.bind(view)
        setupContent()

        actionBar?.title = ""
        // Results requested by getOnboardingFlow are rendered here.
        viewModel.flow.observe(viewLifecycleOwner) { renderRegisterFlow(it) }
        return binding.root
    }

    /**
     * Example: a step of type "user_subtype" with id 7 passes 7 as user_type_id to the next
     * fragment, while any other type passes the current userTypeId on unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenNextRegFlowStep(event: RegFlowStepEvent) {
        val args = Bundle()
        args.putBoolean("load_user_flow", true)
        args.putSerializable("reg_flow", event.flow)
        args.putInt(
            "user_type_id",
            if (event.flow.type == "user_type" || event.flow.type == "user_subtype") {
                event.flow.id
            } else {
                userTypeId
            }
        )
        parentFragmentManager.beginTransaction().replace(R.id.container, MedicineOnboardingFragment().apply { arguments = args }).addToBackStack(null).commit()

        // This instance unregisters right away so that only the new top fragment handles further
        // events; the new fragment registers itself in onResume.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenRegFlow(event: OpenRegFlowEvent) {
        startRegisterActivity(event.productId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionChanged(event : ConnectionChangeReceiver.ConnectivityEvent) {
        val binding = binding
        (binding.contentView as NoInternetBinding).root.let {
            // Reconnecting runs setupContent again, which rereads the arguments and, for the first
            // step, requests the flow again.
            if(event.isConnected()){
                it.isVisible = false
                setupContent()
            }else
                it.isVisible = true
        }

    }

    /**
     * Registration is tied to the resumed state, so a paused or covered fragment does not react to
     * events. The isRegistered checks keep register and unregister from running twice.
     */
    override fun onPause() {
        super.onPause()
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    companion object {
        /** The register button (QuizClickListener kind 5): registers without a product chosen. */
        @JvmStatic
        fun onRegisterClick(fragment: MedicineOnboardingFragment) {
            fragment.startRegisterActivity(0)
        }
    }
}
