/*
 * Shows a quiz's questions one at a time, builds a radio button or checkbox row for each answer,
 * grades each submission and records the answers through QuizExamViewModel. onCreateView inflates
 * the binding, and onViewCreated reads the arguments, asks the view model for the questions and
 * observes its LiveData. The arrival of questionItems starts displayCurrentQuestion. The single
 * action button is rewired between submitAnswer and goToNextQuestion, and those steps share the
 * answered flag, answerButtons and explanationViews. Outside course exams each answer is saved at
 * once and feedback is shown. In course exams answers collect in examAnswers and are posted from
 * the last question, and the answerItems observer finishes the activity whenever it receives a
 * non-null value.
 */
package de.selvivo.android.module.lecture.quiz

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import app.ui.binding.QuizQuestionBinding

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.model.Answer2
import de.selvivo.android.model.Question
import de.selvivo.android.model.QuizAnswersPostData
import de.selvivo.android.model.User
import de.selvivo.android.model.UserQuestion
import de.selvivo.android.ui.BaseAppFragment

import app.image.ImageLoader

import io.realm.RealmList

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.koin.android.ext.android.inject

import app.core2.AnalyticsTracker
import app.core2.FileUtils

/**
 * Fragment whose binding is only usable between onCreateView and the end of the view's life; every
 * helper below reads binding, so none of them may run before onCreateView.
 */
class QuestionFragment : BaseAppFragment() {
    /**
     * Id of the radio button last chosen through selectAnswer. Radio ids are set to answer ids, so
     * submitAnswer passes it straight to getAnswerById. It starts at 0 and is not reset when the
     * next question is shown.
     */
    private var selectedAnswerId = 0

    private var questions: List<Question>
    /**
     * Rebuilt by showQuestion for each question in the order of question.answers, so submitAnswer
     * and updateNextButtonEnabled only see the current question's buttons.
     */
    private var answerButtons: ArrayList<CompoundButton>
    /**
     * Every explanation row passed to bindExplanation. The rows start hidden, and submitAnswer
     * makes all of them visible outside course exams.
     */
    private var explanationViews: ArrayList<View>

    private var user: User? = null

    private var explanationClickListener: QuestionClickListener? = null

    /**
     * Position in questions. Only goToNextQuestion advances it, and it never passes questions.size
     * - 1.
     */
    private var currentIndex = 0
    private var lectureUid: String? = null
    private var currentQuestion: Question? = null
    private var singleChoice = false
    private var quizOverviewAvailable = false
    /**
     * True from submitAnswer until the next showQuestion. While it is set, selectAnswer refuses to
     * check a button and updateNextButtonEnabled keeps the action button enabled.
     */
    private var answered = false
    private var courseExam = false
    private var learningPathFinalExam = false
    private var answeredOnline = false

    /**
     * Course exam answers, created on the first course-exam submission and posted as one batch by
     * goToNextQuestion.
     */
    private var examAnswers: RealmList<UserQuestion>? = null

    private lateinit var binding: QuizQuestionBinding

    private val logTag: String = QuestionFragment::class.java.simpleName

    private val imageLoader: ImageLoader by inject()
    private val quizViewModel: QuizExamViewModel by inject()
    private val quizTracker: AnalyticsTracker by inject()

    /**
     * True unless the fullscreen image container is showing or this is a course exam. It reads
     * binding, so it needs the view to exist.
     */
    val isAnswerPending: Boolean
        get() = binding.imageFullscreenContainer.visibility != View.VISIBLE && !courseExam

    init {
        questions = emptyList()
        answerButtons = ArrayList()
        explanationViews = ArrayList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The unchecked cast accepts whatever list was put under this key, and the questionIds!!
        // below throws if the argument is absent.
        val questionIds: List<Int>? = requireArguments().getSerializable("question_ids_lis") as List<Int>?
        lectureUid = requireArguments().getString("arg_lecture_uid")
        quizOverviewAvailable = requireArguments().getBoolean("param_quiz_overview_available", false)
        courseExam = requireArguments().getBoolean("param_is_course_exam")
        answeredOnline = requireArguments().getBoolean("answered_online")
        learningPathFinalExam = requireArguments().getBoolean("learning_path_final_exam")

        // With an overview to return to, the title is cleared and the default up arrow is kept;
        // otherwise the up arrow is replaced by a close icon.
        if (quizOverviewAvailable) {
            actionBar?.setTitle("")
            actionBar?.invalidateOptionsMenu()
            actionBar?.setDisplayHomeAsUpEnabled(true)
        } else {
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        }

        // Read once here; showQuestion needs it to build the local image path, and a null user
        // ends in that method's catch branch.
        user = SelvivoApplication.instance.getCurrentUser()
        // Emptied so that displayCurrentQuestion does nothing until the view model delivers
        // questionItems.
        questions = ArrayList()
        quizViewModel.getQuestions(questionIds!!)

        // The final-exam result and error observers are registered only for learning path final
        // exams. The answerItems and questionItems observers are registered in every case.
        if (learningPathFinalExam) {
            quizViewModel.saveFinalExamResult.observe(viewLifecycleOwner, Observer {
                if (activity != null) requireActivity().finish()
            })
            quizViewModel.saveFinalExamError.observe(viewLifecycleOwner, Observer {
                Toast.makeText(SelvivoApplication.instance.applicationContext, R.string.title_subscribed_user_error, Toast.LENGTH_LONG).show()
            })
        }
        // A non-null value closes the quiz; the activity check skips this when the fragment is
        // already detached.
        quizViewModel.answerItems.observe(viewLifecycleOwner, Observer {
            if (it != null && activity != null) {
                requireActivity().finish()
            }
        })
        // A null value keeps the previous list, but the current question is still redisplayed from
        // it.
        quizViewModel.questionItems.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                questions = it
            }
            displayCurrentQuestion()
        })
    }

    /**
     * Shows questions[currentIndex] only when the list is non-empty and points the action button
     * at submitAnswer for that question.
     */
    private fun displayCurrentQuestion() {
        if (questions.isNotEmpty()) {
            currentQuestion = questions[currentIndex]

            binding.actionCtaView.actionButton.setOnClickListener { submitAnswer() }

            showQuestion(currentQuestion)
            // Tapping the inline image opens the fullscreen container and shows the action bar;
            // tapping the fullscreen image closes it and hides the action bar.
            binding.quizImage.setOnClickListener { showToolbar() }
            binding.imageFullscreen.setOnClickListener { hideToolbar() }
        }
    }

    /**
     * Renders one question and builds its answer rows. Callers must have cleared the old rows
     * first, because the new rows are appended to the containers.
     */
    fun showQuestion(question: Question?) {
        answered = false
        // Title example: orderNumber 3 with a question count of 10 gives "3 <out-of label> 10".
        // The title is skipped when a single question is shown.
        if (!requireArguments().getBoolean("param_quiz_single_question")) {
            actionBar?.setTitle(String.format(Locale.US, "%d %s %d", question!!.orderNumber, resources.getString(R.string.label_questions_out_of), requireArguments().getInt("param_quiz_questions_count")))
        }
        val content = question!!.title
        binding.quizQuestionContent.text = content
        if (question.image != null) {
            binding.quizImage.visibility = View.VISIBLE
            val imageUrl = question.image
            var newFile: File?

            try {
                // Reads currentQuestion rather than the question parameter; the two are the same
                // in every call shown.
                val fileName = currentQuestion!!.image
                // Builds "selvivo-final-downloads/<uId>/<lectureUid>" under the download
                // directory, with the question id plus the image's extension as the file name. Any
                // failure, such as no current user, falls back to the remote URL.
                val directoryPath = String.format(Locale.US, "%s%s%s%s%s", "selvivo-final-downloads", File.separator, user!!.uId, File.separator, lectureUid)
                val newName = FileUtils.appendExtension(currentQuestion!!.questionId.toString(), fileName!!)
                val fullPath = FileUtils.getDownloadDirectory(activity, directoryPath) + newName
                newFile = File(fullPath)
            } catch (e: Exception) {
                val message = "Can not Locate the file:" + e.message

                Log.d(logTag, message)
                newFile = null
            }

            // A downloaded copy is preferred; without one, both image views load the remote image
            // value instead.
            if (newFile != null && newFile.exists()) {
                val imageString = "file:///" + newFile.absolutePath
                imageLoader.loadRasterImage(binding.quizImage, imageString)
                imageLoader.loadRasterImage(binding.imageFullscreen, imageString)
            } else {
                imageLoader.loadRasterImage(binding.quizImage, imageUrl)
                imageLoader.loadRasterImage(binding.imageFullscreen, imageUrl)
            }
        } else {
            binding.quizImage.visibility = View.GONE
        }

        // The button stays disabled until a listener sees a selection. Course exams label it "next
        // question", because submission advances at once.
        binding.actionCtaView.actionButton.isEnabled = false
        binding.actionCtaView.actionButton.text = if (courseExam) resources.getString(R.string.action_quiz_next_question) else resources.getString(R.string.action_quiz)

        // A null type counts as single choice. Any other value except "singleChoice" produces
        // checkboxes.
        singleChoice = if (question.type != null) question.type == "singleChoice" else true

        answerButtons = ArrayList()

        val answers = question.answers

        if (singleChoice) {
            for (index in answers.indices) {
                // Inflated without attaching so that the row can be filled in first and then added
                // explicitly below.
                val answerView = requireActivity().layoutInflater.inflate(R.layout.template_radio_button, binding.radioGroupView, false) as LinearLayout
                val rb = answerView.findViewById<View>(R.id.radiobutton) as RadioButton
                val answer = answers[index]

                rb.text = answer.title
                // Using the answer id as the view id lets submitAnswer map checked buttons back to
                // answers.
                rb.id = answer.id

                // Without an explanation the click goes straight to selectAnswer. With one,
                // bindExplanation installs a QuestionClickListener that calls selectAnswer while
                // the explanation row is still hidden.
                if (answer.explanation == null || answer.explanation.isEmpty()) {
                    rb.setOnClickListener { selectAnswer(it) }
                } else {
                    val explanationView = answerView.findViewById<View>(R.id.explanationView)
                    bindExplanation(answer, explanationView, rb)
                }

                answerButtons.add(rb)
                binding.radioGroupView.addView(answerView)

                // Only the last row hides its divider. For example, with 4 answers that is index
                // 3.
                if (index == answers.size - 1) {
                    val lineView = answerView.findViewById<View>(R.id.line_divider)
                    lineView.visibility = View.GONE
                }
            }

            // The toggle listener only ever enables the button. Unchecking radios never disables
            // it again.
            for (button in answerButtons) {
                button.setOnCheckedChangeListener(QuestionToggleListener(this))
            }
        } else {
            for (index in answers.indices) {
                val checkboxContainer = requireActivity().layoutInflater.inflate(R.layout.template_checkbox, binding.checkboxesContainer, false) as LinearLayout
                val checkBox = checkboxContainer.findViewById<View>(R.id.checkbox) as CheckBox
                val answer = answers[index]

                checkBox.text = answer.title
                checkBox.id = answer.id

                // Checkboxes get no selection click handler, because they toggle themselves; their
                // check changes reach updateNextButtonEnabled through the listener set below.
                if (answer.explanation != null) {
                    if (answer.explanation.isNotEmpty()) {
                        val lineExplanationView = checkboxContainer.findViewById<View>(R.id.explanationView)
                        bindExplanation(answer, lineExplanationView, checkBox)
                    }
                }

                answerButtons.add(checkBox)
                binding.checkboxesContainer.addView(checkboxContainer)

                if (index == answers.size - 1) {
                    val lineView = checkboxContainer.findViewById<View>(R.id.line_divider)
                    lineView.visibility = View.GONE
                }
            }

            for (button in answerButtons) {
                button.setOnCheckedChangeListener(QuestionCheckedChangeListener(this))
            }
        }
    }

    /**
     * Each radio button sits inside its own inflated row, so exclusivity is kept by hand: every
     * button is unchecked first, then the clicked one is re-checked and remembered. Once answered
     * is set, the button is not re-checked.
     */
    private fun selectAnswer(clickedView: View) {
        for (button in answerButtons) {
            button.isChecked = false
        }
        if (clickedView is RadioButton && !answered) {
            clickedView.isChecked = true
            selectedAnswerId = clickedView.getId()
        }
    }

    /**
     * Fills the explanation row and wires one QuestionClickListener to both the row and the
     * button. The field keeps only the latest listener. The row is hidden until submitAnswer
     * reveals it.
     */
    private fun bindExplanation(answer: Answer2, view: View, button: CompoundButton) {
        val explanationTextView = view.findViewById<TextView>(R.id.answer_explanation_view)
        val expandableArrowIcon = view.findViewById<ImageView>(R.id.expandable_arrow)

        explanationTextView.text = answer.explanation

        val actionExplanationView = view.findViewById<TextView>(R.id.action_explanation)

        explanationClickListener = QuestionClickListener(view, this, actionExplanationView, explanationTextView, expandableArrowIcon)
        view.setOnClickListener(explanationClickListener)
        button.setOnClickListener(explanationClickListener)

        view.visibility = View.GONE
        explanationViews.add(view)
    }

    private fun hideToolbar() {
        actionBar?.hide()
        binding.imageFullscreenContainer.visibility = View.GONE
    }

    private fun showToolbar() {
        actionBar?.show()
        binding.imageFullscreenContainer.visibility = View.VISIBLE
    }

    /**
     * Only course exams ask for confirmation. In every case the fullscreen image is then clicked,
     * which runs hideToolbar and closes the fullscreen container.
     */
    fun confirmLeave() {
        if (courseExam) {
            AlertDialog.Builder(context)
                    .setTitle(resources.getString(R.string.message_leave_exam_mode))
                    .setMessage(resources.getString(R.string.message_leave_exam_mode_explanation))
                    .setPositiveButton(R.string.answer_yes) { _, _ -> requireActivity().finish() }
                    .setNegativeButton(R.string.answer_no, DialogButtonListener()).setCancelable(false).show()
        }
        binding.imageFullscreen.performClick()
    }

    private fun submitAnswer() {
        quizTracker.logQuizAnswerSubmit()
        val checkedButtons = ArrayList<Int>()
        var right = false

        // A multiple-choice answer is right when every checked answer is correct and as many were
        // checked as the question has correct answers. Example: with correct answers {A, C},
        // checking A and C is right; checking only A fails the count (1 versus 2); checking
        // nothing passes all() but fails the count.
        if (!singleChoice) {
            for (b in answerButtons) {
                if (b.isChecked) {
                    checkedButtons.add(b.id)
                }
            }
            val selectedAnswers = currentQuestion!!.getAnswersById(checkedButtons)
            right = selectedAnswers.all { it.isCorrect } && selectedAnswers.size == currentQuestion!!.correctAnswers.size
            if (!courseExam) {
                for (b in answerButtons) {
                    val a = currentQuestion!!.getAnswerById(b.id)
                    // The later setButtonDrawable calls override earlier ones. Every button first
                    // gets a base drawable, a checked one then gets one of two drawables by
                    // correctness, and every correct answer ends on the correct-answer drawable
                    // whether it was picked or not.
                    b.setButtonDrawable(2131231005)
                    if (checkedButtons.contains(b.id)) {
                        b.setButtonDrawable(if (a.isCorrect) 2131231003 else 2131231006)
                    }
                    if (a.isCorrect) {
                        b.setButtonDrawable(2131231003)
                    }
                }
            }
        } else {
            // Nothing checked leaves selectedAnswerId at its previous value. If no answer has that
            // id, answer is null and the result is counted as wrong.
            checkedButtons.add(selectedAnswerId)
            val answer = currentQuestion!!.getAnswerById(selectedAnswerId)
            if (!courseExam) {
                for (b in answerButtons) {
                    val a = currentQuestion!!.getAnswerById(b.id)
                    // Same three-step override as the checkbox branch, using the radio drawables.
                    b.setButtonDrawable(2131231681)
                    if (b.id == selectedAnswerId) {
                        b.setButtonDrawable(if (a.isCorrect) 2131231679 else 2131231682)
                    }
                    if (a.isCorrect) {
                        b.setButtonDrawable(2131231679)
                    }
                }
            }
            right = answer != null && answer.isCorrect
            Log.d(logTag, "correct answer:" + right)
        }

        // Course exams never reveal explanations, so no hints are shown between exam questions.
        if (!courseExam) {
            for (view in explanationViews) {
                view.visibility = View.VISIBLE
            }
        }

        // Sends the question's correctness to the view model whatever save path is taken below.
        quizViewModel.updateQuestion(currentQuestion!!.questionId, right)

        answered = true
        // From now on the same button advances instead of re-submitting.
        binding.actionCtaView.actionButton.setOnClickListener { goToNextQuestion() }
        val answerDataObject = QuizAnswersPostData()
        val feedbackView: View

        val question = questions[currentIndex]
        val answerIds = RealmList<Int>()
        for (i in checkedButtons.indices) {
            answerIds.add(checkedButtons[i])
        }
        val time = Date().time

        val userQuestion = UserQuestion()
        userQuestion.setQuestionId(question.questionId)
        // Milliseconds are converted to whole seconds. For example, 1,234,567 ms becomes 1,234.
        userQuestion.setTime((time / 1000).toInt())
        userQuestion.setAnswers(answerIds)

        val questionsList = RealmList<UserQuestion>()
        questionsList.add(userQuestion)
        answerDataObject.setQuestions(questionsList)

        // Outside a course exam, answeredOnline posts each answer at once. Course exams collect
        // answers here and post them together from goToNextQuestion on the last question.
        if (answeredOnline && !courseExam) {
            Log.d(logTag, "trigger sync for search")
            quizViewModel.saveAnswers(answerDataObject)
        } else if (!courseExam) {
            quizViewModel.saveQuestionData(answerDataObject, requireActivity())
        } else {
            if (examAnswers == null) {
                examAnswers = RealmList()
            }
            examAnswers!!.add(userQuestion)
        }

        // In course exams the click runs goToNextQuestion at once, so there is no feedback flash
        // and no pause between questions.
        if (courseExam) {
            binding.actionCtaView.actionButton.performClick()
        } else {
            feedbackView = if (right) binding.flashRightAnswer else binding.flashWrongAnswer
            feedbackView.visibility = View.VISIBLE
            // The right or wrong flash is shown for 1000 ms, then both flashes are hidden.
            Handler().postDelayed({ hideFeedbackViews() }, 1000)
            updateMessage()
        }
    }

    private fun hideFeedbackViews() {
        binding.flashWrongAnswer.visibility = View.GONE
        binding.flashRightAnswer.visibility = View.GONE
    }

    /**
     * Relabels the button "back to quiz overview" when the current question is the last in the
     * list by id, and "next question" otherwise. The local val shadows the field of the same name.
     */
    private fun updateMessage() {
        val currentQuestion = questions[questions.size - 1]
        val label: String = if (this.currentQuestion!!.questionId == currentQuestion.questionId) {
            resources.getString(R.string.action_back_to_quiz_overview)
        } else {
            resources.getString(R.string.action_quiz_next_question)
        }
        binding.actionCtaView.actionButton.text = label
    }

    /**
     * Example: with 5 questions, currentIndex 4 is the last one. Before that, the old rows and
     * images are cleared and the next question is shown; at the last question the course-exam
     * batch is posted or the activity is closed.
     */
    private fun goToNextQuestion() {
        val isLastQuestion = questions.size - 1 == currentIndex
        if (!isLastQuestion) {
            ++currentIndex
            // Both containers are emptied because the next question may use the other answer type.
            binding.checkboxesContainer.removeAllViews()
            binding.radioGroupView.removeAllViews()
            binding.actionCtaView.actionButton.isEnabled = false
            binding.actionCtaView.actionButton.text = if (courseExam) resources.getString(R.string.action_quiz_next_question) else resources.getString(R.string.action_quiz)
            // Loading null clears the previous question's image before showQuestion decides
            // whether the new one has an image.
            imageLoader.loadRasterImage(binding.quizImage, null)
            imageLoader.loadRasterImage(binding.imageFullscreen, null)
            binding.actionCtaView.actionButton.setOnClickListener { submitAnswer() }
            currentQuestion = questions[currentIndex]
            showQuestion(currentQuestion)
            // Returns to the top so that the new question's title is in view.
            binding.scrollView.fullScroll(View.FOCUS_UP)
        } else {
            if (activity != null) {
                // The activity is not finished here for exams; the answerItems or
                // saveFinalExamResult observers close it once the view model responds.
                if (courseExam) {
                    val answerDataObject = QuizAnswersPostData()
                    answerDataObject.isExam = true
                    answerDataObject.courseNormalizedTitle = requireArguments().getString("normalized_title")
                    answerDataObject.setQuestions(examAnswers)
                    if (learningPathFinalExam) {
                        val learningPathId = requireArguments().getInt("param_selected_category_id")
                        quizViewModel.saveFinalExamAnswers(learningPathId, answerDataObject)
                    } else {
                        quizViewModel.saveAnswers(answerDataObject)
                    }
                } else {
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Sets the action button's text color and initial label, and routes key events on the root
     * through QuestionKeyListener.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = QuizQuestionBinding.inflate(inflater, container)

        binding.actionCtaView.actionButton.setTextColor(
                ContextCompat.getColor(requireContext(), android.R.color.white))
        binding.actionCtaView.actionButton.text = resources.getString(R.string.action_quiz)
        binding.root.setOnKeyListener(QuestionKeyListener(this))

        return binding.root
    }

    /**
     * "No" in the leave dialog only closes the dialog, and the exam continues.
     */
    private class DialogButtonListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    /**
     * Used for radio buttons only. Any check enables the action button.
     */
    class QuestionToggleListener internal constructor(private val questionFragment: QuestionFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                questionFragment.binding.actionCtaView.actionButton.isEnabled = true
            }
        }
    }

    /**
     * Used for checkboxes. Every change, including an uncheck, recomputes the button state.
     */
    class QuestionCheckedChangeListener(private val questionFragment: QuestionFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            questionFragment.updateNextButtonEnabled()
        }
    }

    /**
     * Enables the action button once the question has been answered or while at least one button
     * is checked, so unchecking every checkbox before submission disables it again.
     */
    private fun updateNextButtonEnabled() {
        var selected = false
        for (button in answerButtons) {
            if (button.isChecked) {
                selected = true
            }
        }
        binding.actionCtaView.actionButton.isEnabled = answered || selected
    }

    /**
     * Consumes both down and up events for the back key by returning true. All other keys pass
     * through.
     */
    class QuestionKeyListener internal constructor(private val questionFragment: QuestionFragment) : View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            Log.d(this.questionFragment.logTag, "On Back pressed")
            val result = keyCode == KeyEvent.KEYCODE_BACK
            return result
        }
    }

    /**
     * The view field is the explanation row. Before submission, a radio click is treated as a
     * selection. After submission reveals the row, any click on the row or the button flips the
     * explanation open or closed.
     */
    class QuestionClickListener(private val view: View, private val fragment: QuestionFragment, private val title: TextView, private val subtitle: TextView, private val icon: ImageView) : View.OnClickListener {
        override fun onClick(v: View) {
            if (v is RadioButton && view.visibility != View.VISIBLE) {
                fragment.selectAnswer(v)
            } else
                if (view.visibility == View.VISIBLE) {
                    val iconId: Int
                    // The open/closed state is read from the label text, so the two string
                    // resources must differ.
                    if (title.text == fragment.getString(R.string.action_show_explanation)) {
                        subtitle.visibility = View.VISIBLE
                        title.text = fragment.getString(R.string.action_hide_explanation)
                        iconId = R.drawable.ic_expand_less_24px
                    } else {
                        subtitle.visibility = View.GONE
                        title.text = fragment.getString(R.string.action_show_explanation)
                        iconId = R.drawable.ic_expand_more_24px
                    }
                    icon.setImageResource(iconId)
                }
        }
    }

    companion object {
        // The top-level listener classes' ways in; each runs the matching nested listener's body.
        /** Leaving confirmed (QuizClickListener kind 4): the quiz closes, as the leave dialog's yes does. */
        @JvmStatic
        fun onQuitConfirmed(fragment: QuestionFragment) = fragment.requireActivity().finish()

        /**
         * Same result as the nested QuestionCheckedChangeListener.
         */
        @JvmStatic
        fun updateNextButtonEnabled(fragment: QuestionFragment) = fragment.updateNextButtonEnabled()

        @JvmStatic
        fun enableNextButton(fragment: QuestionFragment, isChecked: Boolean) {
            if (isChecked) fragment.binding.actionCtaView.actionButton.isEnabled = true
        }

        /**
         * Unlike QuestionKeyListener, this skips the log line and simply reports whether the key
         * is back.
         */
        @JvmStatic
        fun onBackKeyPressed(fragment: QuestionFragment, keyCode: Int): Boolean = keyCode == KeyEvent.KEYCODE_BACK

        /**
         * Builds a throwaway QuestionClickListener and runs it once on the clicked view.
         */
        @JvmStatic
        fun toggleExplanation(view: View, fragment: QuestionFragment, title: TextView, subtitle: TextView, icon: ImageView, clicked: View) =
            QuestionClickListener(view, fragment, title, subtitle, icon).onClick(clicked)
    }
}
