/*
 * Drives the question-bank home screen before a curriculum is chosen. When online, it loads the
 * curriculum list through QbankViewModel and shows it in a vertical list. It switches to a
 * no-internet view when offline or when the view model reports an error. Tapping the no-internet
 * view or receiving any connectivity event reruns the same load step. Choosing a curriculum posts
 * a SelectedPhaseQbankEvent on the default EventBus and saves the curriculum's id and title for
 * the current user. EventBus delivery is limited to the resumed state by registering in onResume
 * and unregistering in onPause.
 */
package de.selvivo.android.module.qbank

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.EmptyHomeQbankBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.ui.BaseAppFragment
import de.selvivo.android.dao.model.qbank.QbankCurriculumList
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmptyQbankHomeFragment : BaseAppFragment() {
    private val viewModel: QbankViewModel by viewModel()
    private lateinit var binding: EmptyHomeQbankBinding
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = EmptyHomeQbankBinding.inflate(layoutInflater, viewGroup)
        updateLoadingState()
        binding.noInternetBinding.root.setOnClickListener { onRetryClick() }
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // even if the fragment itself survives.
        viewModel.curriculumList.observe(getViewLifecycleOwner()) {
            showCurriculumList(it)
        }
        viewModel.error.observe(getViewLifecycleOwner()) { th ->
            binding.noInternetBinding.root.visibility = View.VISIBLE
            Log.d("EmptyQbankHomeFragment", "Curriculum list error.")
        }
        return binding.root
    }

    private fun onItemClick(item: QbankItem) {
        EventBus.getDefault().post(SelectedPhaseQbankEvent(item))
        viewModel.updateQbankId(item.id)
        val userId = SelvivoApplication.instance.getCurrentUser()?.uId
        // The user id is null when no user is signed in; it is handed to the settings as is.
        viewModel.settings.setQbankCurriculumId(item.id, userId)
        viewModel.settings.setQbankCurriculumName(userId, item.title)
    }

    @Subscribe
    fun onConnectionChanged(connectivityEvent: ConnectionChangeReceiver.ConnectivityEvent?) {
        updateLoadingState()
    }

    private fun showCurriculumList(data: QbankCurriculumList) {
        (binding.progressBinding.root as RelativeLayout).visibility = View.GONE
        binding.noInternetBinding.root.visibility = View.GONE
        val qbankHomeAdapter = CurriculumQbankAdapter(data, ::onItemClick)
        binding.recyclerView.adapter = qbankHomeAdapter
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    private fun updateLoadingState() {
        // Online, the spinner is shown and a fetch is requested, whose result arrives through the
        // observers. Offline, only the no-internet view is shown and nothing is fetched.
        if (SelvivoApplication.instance.isConnected()) {
            (binding.progressBinding.root as RelativeLayout).visibility = View.VISIBLE
            viewModel.getQbankCurriculumList()
        } else {
            binding.noInternetBinding.root.visibility = View.VISIBLE
        }
    }

    private fun onRetryClick() {
        updateLoadingState()
    }

    companion object {
        /** A curriculum row was tapped (the adapter's ItemCallback). */
        @JvmStatic
        fun onItemClick(fragment: EmptyQbankHomeFragment, item: QbankItem) {
            fragment.onItemClick(item)
        }

        /** The no-internet view was tapped: loading is tried again. */
        @JvmStatic
        fun openCourseTrinity(fragment: EmptyQbankHomeFragment) {
            fragment.onRetryClick()
        }
    }
}
