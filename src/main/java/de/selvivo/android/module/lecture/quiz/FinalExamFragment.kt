/*
 * Shows a course's final exam status and starts the exam quiz. Loading runs through a chain of
 * view-model calls. `loadCourse` asks for the course, the course observer asks for its questions,
 * and the questions observer asks for the exam result. The `courseStatus` observer then fills the
 * status views, binds the button and hides the progress overlay. The `questions` field is the
 * state shared by these steps: the status text reads its size, `onStart` checks it, and the
 * button's click listener turns it into the extras for `QuizActivity`.
 */
package de.selvivo.android.module.lecture.quiz

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.binding.FragmentFinalExamBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.dao.model.quiz.QuizQuestion
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course
import de.selvivo.android.model.ExamState
import de.selvivo.android.model.Question
import de.selvivo.android.module.spaced_repetition.PeldaToVideoPreviewActivity
import de.selvivo.android.ui.BaseAppFragment
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel

class FinalExamFragment : BaseAppFragment() {
    /**
     * Stays null until the `questions` observer first fires; from then on it holds the latest list
     * from the view model.
     */
    private var questions: List<Question>? = null
    /**
     * Assigned in `onCreateView`, so every other member, including the companion helper, must run
     * after that.
     */
    private lateinit var binding: FragmentFinalExamBinding
    private val viewModel: FinalExamViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFinalExamBinding.inflate(inflater, container, false)
        initSwipeRefresh(binding.root)
        return binding.root
    }

    override fun onRefresh() {
        super.onRefresh()
        // Hides the swipe indicator at once; while the reload runs, the progress overlay shown by
        // `loadCourse` marks loading instead.
        stopRefreshing(binding.root)
        loadCourse()
    }

    private fun loadCourse() {
        // Hidden again only by the `courseStatus` observer, at the end of the load chain.
        binding.progress.root.visibility = View.VISIBLE
        // If the course id argument is absent, no request is made.
        requireArguments().getString("arg_course_uid")?.also { courseId ->
            viewModel.getCourse(courseId)
        }
    }

    /**
     * This runs after `onViewCreated`, so all three observers are already registered when
     * `loadCourse` starts the chain.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
            setTitle(resources.getString(R.string.title_activity_final_exam))
        }
        binding.buttonQuiz.actionCta.text = getString(R.string.action_start_exam)
        loadCourse()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.course.observe(viewLifecycleOwner) { course ->
            binding.title.text = course?.title

            // The questions are only requested when both the normalized title argument and the
            // course's `uId` are present; otherwise the chain stops here.
            requireArguments().getString("normalized_title")?.also { courseTitle ->
                course?.uId?.let {
                    viewModel.getQuestions(courseTitle, it, true)
                }
            }
        }

        viewModel.questions.observe(viewLifecycleOwner) { questions ->
            this.questions = questions

            // The exam result is requested only after the question list has arrived. This means
            // `updateExamState` can read the list's size later.
            requireArguments().getString("normalized_title")?.let { courseTitle ->
                viewModel.getCourseExam(courseTitle)
            }
        }

        // Fires once per loaded exam result and drives every visible status change.
        viewModel.courseStatus.observe(viewLifecycleOwner) { course ->
            updateExamState(course)
            // Calling this on each emission is harmless because `setOnClickListener` replaces the
            // earlier listener rather than adding another.
            bindQuizButton()

            // Without a connection the exam state cannot be confirmed, so show the offline hint instead
            if (!SelvivoApplication.instance.checkUnmeteredNetwork()) {
                binding.examStatusImage.setImageResource(R.drawable.ic_check_circle_24px)
                binding.examStatusImage.imageTintList =
                    ContextCompat.getColorStateList(requireActivity(), R.color.raccoon_300)
                binding.examStatusView.text = ""
                binding.examPassesPercentagesView.text =
                    getString(R.string.label_course_exam_offline)
                binding.examPercentagesThresholdView.text =
                    getString(R.string.message_exam_offline_explanation)

                binding.buttonQuiz.actionCta.text = getString(R.string.action_repeat_exam)
                bindQuizButton()
            }

            binding.progress.root.visibility = View.GONE
        }
    }

    /**
     * Maps the exam state to icon, tint, texts and button label. If the course, its exam or its
     * state is null, no status view changes, and the button gets the repeat label by default and
     * is made visible.
     */
    private fun updateExamState(course: Course?) {
        val resources = resources
        var examRepeatBtnText = resources.getString(R.string.action_repeat_exam)

        course?.exam?.let { exam ->
            exam.examState?.let { state ->
                when (state) {
                    ExamState.FAILED -> {
                        binding.examStatusImage.setImageResource(R.drawable.ic_cancel_24px)
                        binding.examStatusImage.imageTintList =
                            ContextCompat.getColorStateList(
                                requireActivity(),
                                R.color.cosmopolitan_600
                            )
                        binding.examStatusView.text =
                            getString(R.string.label_exam_state_failed)
                        // `%%` prints a literal percent sign, so a percentage of 72 gives "72% "
                        // followed by the label text.
                        binding.examPassesPercentagesView.text = String.format(
                            "%s%% %s",
                            exam.percentage,
                            getString(R.string.label_exam_state_percentages)
                        )
                        // The threshold goes into a format string from resources, so that string
                        // must contain a matching placeholder.
                        binding.examPercentagesThresholdView.text = String.format(
                            getString(R.string.label_exam_state_percentages_threshold),
                            exam.percentageThreshold
                        )

                        examRepeatBtnText = resources.getString(R.string.action_repeat_exam)
                    }

                    ExamState.COMPLETED -> {
                        binding.examStatusImage.setImageResource(R.drawable.ic_check_circle_24px)
                        binding.examStatusImage.imageTintList =
                            ContextCompat.getColorStateList(requireActivity(), R.color.le_frog_600)
                        binding.examStatusView.text =
                            getString(R.string.label_exam_state_passed)
                        binding.examPassesPercentagesView.text = String.format(
                            "%s%% %s",
                            exam.percentage,
                            getString(R.string.label_exam_state_percentages)
                        )
                        binding.examPercentagesThresholdView.text = ""
                        examRepeatBtnText = resources.getString(R.string.action_repeat_exam)
                    }

                    ExamState.NON_COMPLETED -> {
                        binding.examStatusImage.setImageResource(R.drawable.ic_check_circle_24px)
                        binding.examStatusImage.imageTintList =
                            ContextCompat.getColorStateList(requireActivity(), R.color.raccoon_300)
                        binding.examStatusView.text = ""
                        // Shows the question count instead of a score, for example "12 " plus the
                        // label for a list of twelve questions.
                        binding.examPassesPercentagesView.text = String.format(
                            "%s %s",
                            questions!!.size,
                            getString(R.string.label_questions_count)
                        )
                        binding.examPercentagesThresholdView.text = ""

                        examRepeatBtnText = resources.getString(R.string.action_start_exam)
                    }
                }
            }
        }

        binding.buttonQuiz.actionCta.text = examRepeatBtnText
        binding.buttonQuiz.actionCta.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // `questions` is only set by the questions observer, so this reload happens only once a
        // list has arrived. An example is coming back after a quiz, when the status should be
        // refreshed.
        questions?.let { loadCourse() }
    }

    private fun bindQuizButton() {
        binding.buttonQuiz.actionCta.setOnClickListener {
            // With a null or empty list a tap does nothing. The list is read at tap time, not at
            // bind time.
            if (questions != null && questions?.isNotEmpty() == true) {
                val intent = Intent(activity, QuizActivity::class.java)
                val bundle = Bundle()
                // The ids and the `QuizQuestion` wrappers are built from the same list in the same
                // order.
                val questionUids = arrayListOf<Int>()
                for (question in questions!!) {
                    questionUids.add(question.questionId)
                }
                bundle.putSerializable("question_ids_lis", questionUids)
                val quizQuestions: MutableList<QuizQuestion> = arrayListOf()
                for (question in questions!!) {
                    quizQuestions.add(QuizQuestion(question))
                }
                // `arrayListOf` creates an `ArrayList`, which is `Serializable`, so this cast
                // succeeds.
                bundle.putSerializable("lecture_question", quizQuestions as Serializable)
                bundle.putBoolean("use_old_quiz", true)
                bundle.putBoolean("final_exam_view", true)
                bundle.putString("arg_lecture_uid", requireArguments().getString("arg_lecture_uid"))
                bundle.putBoolean("param_quiz_overview_available", true)
                bundle.putBoolean("param_is_course_exam", true)
                bundle.putString(
                    "normalized_title",
                    requireArguments().getString("normalized_title")
                )
                // Inside the guard the list is non-null and non-empty, so this is its size and
                // never the fallback 0.
                bundle.putInt("param_quiz_questions_count", questions?.size ?: 0)
                // Only the enum's ordinal is passed, so reordering `VideoPreviewOrigin` would
                // change the number the receiver gets.
                bundle.putInt(
                    "VIDEO_PREVIEW_ORIGIN",
                    PeldaToVideoPreviewActivity.VideoPreviewOrigin.FINAL_EXAM.ordinal
                )
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    companion object {
        /** FragmentClickListener's way in: the same as tapping the start-exam button. */
        @JvmStatic
        fun onStartExamClicked(fragment: FinalExamFragment) {
            // Runs whatever listener `bindQuizButton` last set. Before the first exam result
            // arrives, no listener is set and the click does nothing.
            fragment.binding.buttonQuiz.actionCta.performClick()
        }
    }
}
