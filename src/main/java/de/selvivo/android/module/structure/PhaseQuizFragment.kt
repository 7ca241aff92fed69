/*
 * Builds a quiz screen from two child fragments: a course list limited to quiz content in
 * `phase_container`, and a quiz overview in `quiz_dashboard` keyed by a scope name and scope id.
 * The scope comes from the fragment arguments; when no "scope" is given, it falls back to the
 * selected mission with the scope "phase". Between `onResume` and `onPause` the fragment is
 * subscribed on the default EventBus, and `TimedKey` events replace the stored scope values.
 * `setContentFilter` forwards a filter to the course list created in `onCreateView`.
 */
package de.selvivo.android.module.structure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import content.ItemsUpdate as ContentFilter
import app.ui.binding.PhaseQuizBinding
import app.util2.limitWidthOnTablet
import de.selvivo.android.hew.R
import de.selvivo.android.module.spaced_repetition.PeldaToQuizOverviewFragment
import de.selvivo.android.ui.BaseAppFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PhaseQuizFragment : BaseAppFragment() {

    private var scopeId: Long = 0
    private var scope: String? = null
    /**
     * Set in `onCreateView`; until then it is null and `setContentFilter` does nothing.
     */
    private var contentFragment: CourseListFragment? = null

    fun setContentFilter(type: ContentFilter) {
        contentFragment?.displayCourses(type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding: PhaseQuizBinding = PhaseQuizBinding.inflate(inflater, container)

        if (arguments != null) {
            // Defaults to 0 when "scopeId" is missing; the `Int` round trip keeps only the low 32
            // bits of the stored `Long`.
            scopeId = requireArguments().getLong("scopeId", 0).toInt().toLong()
            scope = requireArguments().getString("scope")
        }

        // A missing "scope" also discards any `scopeId` read above: the selected mission id and
        // "phase" are used instead.
        if (scope == null) {
            scopeId = prefs.selectedMission.toLong()
            scope = "phase"
        }

        val courseListFragment = CourseListFragment()
        val filterArguments = Bundle()
        filterArguments.putString("contentType", "contentTypeQuiz")
        filterArguments.putBoolean("disableFixedScrolling", false)
        courseListFragment.arguments = filterArguments

        childFragmentManager
            .beginTransaction()
            .replace(R.id.phase_container, courseListFragment, "fragment_course")
            .commit()

        contentFragment = courseListFragment

        val quizOverviewFragment: Fragment = PeldaToQuizOverviewFragment()
        val quizArguments = Bundle()
        quizArguments.putString("scope", scope)
        quizArguments.putLong("scope_id", scopeId)
        // The overview is told to show its empty screen rather than nothing when there is no quiz
        // data.
        quizArguments.putBoolean("SHOULD_SHOW_EMPTY_SCREEN", true)
        quizOverviewFragment.arguments = quizArguments
        childFragmentManager
            .beginTransaction()
            .replace(R.id.quiz_dashboard, quizOverviewFragment, "fragment_course")
            .commit()

        binding.contentContainer.limitWidthOnTablet()

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onQuizOverviewRefreshEvent(refreshEvent: TimedKey) {
        // The new values are read only in `onCreateView`, so they reach the overview only when the
        // view is next created.
        scope = refreshEvent.key
        scopeId = refreshEvent.timestamp
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in `onPause` limits event delivery to the resumed
        // state and keeps register/unregister calls paired.
        EventBus.getDefault().register(this)
    }
}
