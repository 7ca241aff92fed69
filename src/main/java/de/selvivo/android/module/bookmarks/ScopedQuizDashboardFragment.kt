/*
 * Builds a quiz dashboard for one scope from two child fragments: a VideoResultFragment with quiz
 * content in phase_container and a PeldaToQuizOverviewFragment in quiz_dashboard. Scope and
 * scopeId come from the fragment arguments in onCreateView, before either child is created. The
 * overview is rebuilt on refresh and on connectivity events. The fragment listens to the EventBus
 * only between onResume and onPause.
 */
package de.selvivo.android.module.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.ui.binding.PhaseQuizBinding
import app.util2.limitWidthOnTablet

import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.hew.R
import de.selvivo.android.module.search.VideoResultFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuizOverviewFragment
import de.selvivo.android.ui.BaseAppFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ScopedQuizDashboardFragment : BaseAppFragment() {
    /**
     * Stays 0 when there are no arguments or the key is missing.
     */
    private var scopeId: Int = 0
    private var scope: String? = null

    private fun showQuizOverview() {
        val quizOverviewFragment = PeldaToQuizOverviewFragment.newInstance(scope, scopeId.toLong(), true)
        // replace swaps out the existing overview on each call instead of stacking a new one on
        // top.
        childFragmentManager.beginTransaction()
                .replace(R.id.quiz_dashboard, quizOverviewFragment, "fragment_course")
                .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PhaseQuizBinding.inflate(inflater, container)
        // Without arguments, both children get the defaults: scope null and scopeId 0.
        if (arguments != null) {
            scopeId = requireArguments().getInt("scopeId", 0)
            scope = requireArguments().getString("scope")
        }

        val videoResultFragment = VideoResultFragment.newInstance("contentTypeQuiz",
                scope, scopeId)
        childFragmentManager.beginTransaction()
                .replace(R.id.phase_container, videoResultFragment, "fragment_course")
                .commit()

        showQuizOverview()

        binding.contentContainer.limitWidthOnTablet()

        return binding.root
    }

    @Subscribe
    fun onNetworkConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent?){
        showQuizOverview()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the register call in onResume, so events arrive only while the fragment
        // is resumed.
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        showQuizOverview()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }
}
