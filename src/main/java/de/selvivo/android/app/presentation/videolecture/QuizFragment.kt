/*
 * Shows a quiz overview pane and a quiz question pane as child fragments for one lecture, hosted
 * inside VideoActivity. On resume with a connection, it looks up the lecture and asks the
 * activity's shared LectureViewModel to refresh its questions. The view model's questionsRefreshed
 * LiveData, observed from onViewCreated, then adds the children. Offline, the children are added
 * at once. The paused flag, set in onPause and cleared in onResume, stops child commits while the
 * fragment is not resumed.
 */
package de.selvivo.android.app.presentation.videolecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import binding.FragmentQuizBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.presentation.videolecture.quizoverview.QuizOverviewFragment
import de.selvivo.android.hew.R
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.lecture.cards.SRQuizQuestionsFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionFragment
import org.koin.android.ext.android.inject

class QuizFragment : Fragment() {
    /**
     * Read from the "lecture_uid" argument in onViewCreated, so it stays 0 until the view exists.
     */
    var lectureUid: Int = 0
        private set

    private lateinit var parentViewModel: LectureViewModel

    private val lectureRepository: LectureRepository by inject()

    /**
     * Indicates whether the fragment has been paused.
     * Child fragments are not added while paused.
     */
    private var paused = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentQuizBinding.inflate(inflater, container, false).root
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // This is a static flag, so setting it here affects every PeldaToQuestionFragment, not
        // just this fragment's children.
        PeldaToQuestionFragment.autoAdvance = true

        // Refresh the questions when online, otherwise show the child fragments directly.
        if (SelvivoApplication.instance.isConnected()) {
            val lectureKey = Lecture.getLuid(lectureUid)
            // A null lecture triggers no refresh, so the online path then never adds the children.
            lectureRepository.observeLecture(lectureKey) { lecture ->
                if (lecture != null) {
                    // The refresh has no return value here; its completion reaches this fragment
                    // through questionsRefreshed, whose observer adds the children.
                    parentViewModel.refreshQuestions(
                        requireContext(),
                        Lecture.getLuid(lectureUid),
                        lecture.normalizedTitle
                    )
                }
            }
        } else {
            addChildFragments()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lectureUid = requireArguments().getInt("lecture_uid")
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // VideoActivity.
        parentViewModel = (requireActivity() as VideoActivity).lectureViewModel

        // The emitted value is ignored; every emission rebuilds both panes, and the observer stops
        // with the view lifecycle.
        parentViewModel.questionsRefreshed.observe(
            viewLifecycleOwner,
            Observer { addChildFragments() },
        )
    }

    private fun addChildFragments() {
        // Skips when detached or paused, because committing a transaction after the host saves its
        // state throws IllegalStateException.
        if (activity == null || !isAdded || paused) return

        // Using replace instead of add means repeated refreshes swap out the pane rather than
        // stacking duplicates.
        childFragmentManager.commit {
            replace(
                R.id.quiz_overview_container,
                QuizOverviewFragment().apply {
                    arguments = bundleOf(
                        "lecture_uid" to lectureUid
                    )
                }
            )
        }

        childFragmentManager.commit {
            replace(
                R.id.buttons_container,
                SRQuizQuestionsFragment().apply {
                    // The question pane gets the same uid, but under the "arg_course_uid" key.
                    arguments = bundleOf(
                        "arg_course_uid" to lectureUid
                    )
                }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }
}
