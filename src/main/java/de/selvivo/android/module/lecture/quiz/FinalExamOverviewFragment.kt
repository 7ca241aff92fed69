/*
 * Shows the final exam state for one category and starts the quiz from it. onCreate reads the
 * category id from the arguments, and each onResume asks the injected view model for that
 * category's exam state and questions. The exam observer subscribes to the questions stream anew
 * on every exam emission, so the screen is filled only once an exam has arrived, and it keeps the
 * questions for the button. Either error stream only hides the progress layout. The button packs
 * the question ids and flags into an Intent for QuizActivity.
 */
package de.selvivo.android.module.lecture.quiz

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ui.binding.FinalExamOverviewBinding
import de.selvivo.android.hew.R
import de.selvivo.android.model.Exam
import de.selvivo.android.model.ExamState
import de.selvivo.android.model.Question
import de.selvivo.android.module.spaced_repetition.PeldaToVideoPreviewActivity
import de.selvivo.android.ui.BaseAppFragment
import org.koin.android.ext.android.inject

/**
 * Final Exam Overview
 */
class FinalExamOverviewFragment : BaseAppFragment() {
    /**
     * Stays null when the fragment has no arguments, and then onResume requests nothing.
     */
    private var selectedCategoryId: Int? = null

    private lateinit var binding: FinalExamOverviewBinding

    /**
     * Set by the questions observer; until it holds at least one question, the button click does
     * nothing.
     */
    private var questions: List<Question>? = null

    private val viewModel: Lazy<QuizExamViewModel> = inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so arguments without this key give an id of 0
        // rather than null.
        if (arguments != null) {
            selectedCategoryId = arguments!!.getInt("param_selected_category_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FinalExamOverviewBinding.inflate(inflater, container)

        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        actionBar?.setTitle(resources.getString(R.string.title_activity_final_exam))

        // Removing earlier questions observers first keeps exactly one attached per view
        // lifecycle; without it, each new exam emission would add another observer and
        // showExamState would run several times per questions update. Each new observer captures
        // the latest exam value.
        viewModel.value.exam.observe(
            viewLifecycleOwner,
            Observer { exam: Exam? ->
                viewModel.value.questions.removeObservers(viewLifecycleOwner)
                viewModel.value.questions.observe(
                    viewLifecycleOwner,
                    Observer { questions: List<Question> ->
                        binding.progressLayout.visibility = View.GONE

                        this.questions = questions

                        showExamState(
                            exam,
                            questions.size
                        )
                    }
                )
            }
        )

        // Errors only stop the spinner; the button and status views keep whatever they showed
        // before.
        viewModel.value.examError.observe(
            viewLifecycleOwner,
            Observer {
                binding.progressLayout.visibility = View.GONE
            }
        )
        viewModel.value.questionsError.observe(
            viewLifecycleOwner,
            Observer {
                binding.progressLayout.visibility = View.GONE
            }
        )

        binding.buttonQuiz.actionCta.setOnClickListener {
            startQuizActivity()
        }

        return binding.root
    }

    /**
     * Runs on every resume, so coming back from QuizActivity shows the progress layout again and
     * reloads both exam state and questions for the category.
     */
    override fun onResume() {
        super.onResume()

        binding.progressLayout.visibility = View.VISIBLE

        // Both requests go out together, but the views change only when questions arrive after at
        // least one exam emission, since the questions observer is attached inside the exam
        // observer.
        selectedCategoryId?.run {
            viewModel.value.getQuizExamQuestions(this)
        }

        selectedCategoryId?.run {
            viewModel.value.getQuizExamState(this)
        }

    }

    /**
     * Without an attached activity nothing is updated. If the exam or its state is null, the when
     * block is skipped and the button is still shown, with the default repeat-exam label.
     */
    private fun showExamState(exam: Exam?, questionCount: Int) {
        activity?.run {
            var label = resources.getString(R.string.action_repeat_exam)

            exam?.examState?.let { state ->
                with(binding) {
                    when (state) {
                        ExamState.COMPLETED -> {
                            examStatusImage.setImageResource(R.drawable.ic_check_circle_24px)
                            examStatusImage.imageTintList = ContextCompat.getColorStateList(
                                requireActivity(),
                                R.color.le_frog_600
                            )

                            examStatusView.text = getString(R.string.label_exam_state_passed)
                            // The doubled percent sign prints a literal percent, so a percentage
                            // of 85 gives "85% " followed by the label text.
                            examPassesPercentagesView.text = String.format(
                                "%s%% %s",
                                exam.percentage,
                                getString(R.string.label_exam_state_percentages)
                            )

                            // Cleared so a threshold text left from an earlier FAILED state does
                            // not remain visible.
                            examPercentagesThresholdView.text = ""

                            label = resources.getString(R.string.action_repeat_exam)
                        }

                        ExamState.FAILED -> {
                            examStatusImage.setImageResource(R.drawable.ic_cancel_24px)
                            examStatusImage.imageTintList = ContextCompat.getColorStateList(
                                requireActivity(),
                                R.color.cosmopolitan_600
                            )

                            examStatusView.text = getString(R.string.label_exam_state_failed)
                            examPassesPercentagesView.text = String.format(
                                "%s%% %s",
                                exam.percentage,
                                getString(R.string.label_exam_state_percentages)
                            )

                            val thresholdText = getString(R.string.label_exam_state_percentages_threshold)
                            // The resource string is itself the format pattern, and the pass
                            // threshold is filled into it.
                            examPercentagesThresholdView.text = String.format(
                                thresholdText,
                                exam.percentageThreshold
                            )

                            label = resources.getString(R.string.action_repeat_exam)
                        }

                        ExamState.NON_COMPLETED -> {
                            examStatusImage.setImageResource(R.drawable.ic_check_circle_24px)
                            examStatusImage.imageTintList = ContextCompat.getColorStateList(
                                requireActivity(),
                                R.color.raccoon_300
                            )

                            examStatusView.text = ""
                            // Shows the question count instead of a score, e.g. 20 questions gives
                            // "20 " followed by the label text.
                            examPassesPercentagesView.text = String.format(
                                "%s %s",
                                questionCount,
                                getString(R.string.label_questions_count)
                            )

                            examPercentagesThresholdView.text = ""

                            label = resources.getString(R.string.action_sample_test)
                        }
                    }
                }

            }

            val ctaButton = binding.buttonQuiz.actionCta
            ctaButton.text = label
            ctaButton.visibility = View.VISIBLE
        }
    }

    /**
     * Only question ids travel to QuizActivity; the list stored under the final exam questions key
     * is always empty here.
     */
    private fun startQuizActivity() {
        if (!questions.isNullOrEmpty()) {
            val intent = Intent(
                activity,
                QuizActivity::class.java
            )

            val questionId = ArrayList<Int>()
            // Ids keep the order of the observed questions list.
            questions?.forEach { question ->
                questionId.add(question.questionId)
            }

            val bundle = Bundle()
            bundle.putSerializable(
                "question_ids_lis",
                questionId
            )

            bundle.putSerializable(
                "learning_path_final_exam_questions",
                ArrayList<Question>()
            )

            bundle.putBoolean(
                "use_old_quiz",
                true
            )

            bundle.putBoolean(
                "final_exam_view", true
            )

            bundle.putBoolean(
                "param_quiz_overview_available", true
            )

            bundle.putBoolean(
                "param_is_course_exam", true
            )

            bundle.putBoolean(
                "learning_path_final_exam", true
            )

            // The category id is left out of the bundle when it is null.
            selectedCategoryId?.run {
                bundle.putInt(
                    "param_selected_category_id",
                    this
                )
            }

            // The count equals the number of ids put into the bundle above.
            bundle.putInt(
                "param_quiz_questions_count",
                questions?.size ?: 0
            )

            // The origin is passed as an enum ordinal, so reordering the constants of
            // VideoPreviewOrigin changes which origin the receiver reads.
            bundle.putInt(
                "VIDEO_PREVIEW_ORIGIN",
                PeldaToVideoPreviewActivity.VideoPreviewOrigin.FINAL_EXAM.ordinal
            )

            intent.putExtras(bundle)

            startActivity(intent)
        }
    }
}
