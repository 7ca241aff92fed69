/*
 * Shows one quiz question at a time from a list of question ids in the fragment arguments, grades
 * the user's choice on the device and saves the chosen answer ids through QuizExamViewModel.
 * loadNextQuestion resets the per-question state and asks the view model for the question at
 * questionIndex. The view model's question LiveData, observed in onCreateView, then calls
 * showQuestion, which builds shuffled radio buttons or checkboxes. onSubmitClick acts twice per
 * question: the first click grades, marks the options and posts the ids, and the second click,
 * once answered is true, moves on. The observers are registered in onCreateView before
 * onActivityCreated starts the first load, and the activity is finished once the index runs past
 * the list.
 */
package de.selvivo.android.module.quiz

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.ActionCtaBinding
import app.ui.binding.DualStateBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.dao.model.quiz.Answer
import de.selvivo.android.dao.model.quiz.QuizQuestion
import de.selvivo.android.hew.R
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.QuizAnswersPostData
import de.selvivo.android.model.User
import de.selvivo.android.model.UserQuestion
import de.selvivo.android.module.lecture.components.TouchImageView
import de.selvivo.android.module.lecture.quiz.QuizExamViewModel
import de.selvivo.android.ui.BaseAppFragment
import app.image.ImageLoader
import io.realm.RealmList
import java.io.File
import java.util.Collections
import java.util.Date
import java.util.Locale
import android.util.Log
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.core2.AnalyticsTracker
import app.core2.FileUtils
import androidx.viewbinding.ViewBindings as ViewLookup

class RegularQuestionFragment : BaseAppFragment() {
    /**
     * Option buttons of the question on screen, in shuffled display order. Each button's id is its
     * answer id, which is how onSubmitClick maps checked buttons back to answers.
     */
    private var answerButtons = ArrayList<CompoundButton>()
    /**
     * False while the user is choosing and true after grading. When true, the next submit click
     * loads the next question and onOptionClicked no longer checks a button.
     */
    private var answered = false
    private lateinit var binding: DualStateBinding
    private val examViewModel: QuizExamViewModel by viewModel()
    private val imageLoader: ImageLoader by inject()
    private lateinit var questionsList: List<Int>
    /**
     * Index of the next question to load, not of the one shown. loadNextQuestion increments it
     * after each request, so while question 3 of 5 is on screen it holds 3.
     */
    private var questionIndex = 0
    private lateinit var question: QuizQuestion
    private var lectureId: String? = null
    /**
     * Chooses between the two end-of-list paths in loadNextQuestion and picks the label of the
     * last submit button. onActivityCreated sets it to false before the first load.
     */
    private var overviewPending = true

    /** The host's hook for switching to the overview (view state 2); no host sets one yet. */
    fun interface OnFragmentInteractionListener {
        fun onFragmentInteraction(args: Bundle)
    }

    /**
     * Read only in loadNextQuestion through a safe call, so while it is null the view state 2
     * hand-off is skipped.
     */
    private var fragmentListener: OnFragmentInteractionListener? = null
    /**
     * Id of the checked radio button for single-choice questions. loadNextQuestion resets it to -1
     * so an id left from the previous question is not graded.
     */
    private var selectedAnswerId = 0

    /**
     * Answer ids sent for the current question. onSubmitClick fills it and loadNextQuestion
     * replaces it with an empty list.
     */
    private var selectedIds = ArrayList<Int>()
    private var user: User? = null
    private val tracker: AnalyticsTracker by inject()

    private fun onSubmitClick() {
        // Second click after grading: it only advances, and only with a connection. Offline it
        // shows a dialog and leaves the graded question on screen, so the click can be repeated.
        if (this.answered) {
            if (SelvivoApplication.instance.isConnected()) {
                loadNextQuestion()
                return
            } else {
                val alertDialogBuilder = AlertDialog.Builder(context)
                alertDialogBuilder.setTitle(getString(R.string.title_question_no_internet))
                    .setMessage(getString(R.string.content_question_no_internet))
                alertDialogBuilder.setPositiveButton(getString(R.string.response_ok)) { _, _ -> }.show()
                return
            }
        }
        this.tracker.logQuizAnswerSubmit()
        val btnAnswerSubmit = (this.binding.actionButton as ActionCtaBinding).actionButton
        // Disabled while grading; the answerItems observer registered in onCreateView is what sets
        // it enabled again.
        btnAnswerSubmit.isEnabled = false
        val areAllSelectedAnswersCorrect: Boolean
        // A single choice is right only if the one selected answer exists and is correct; the id
        // is also added to selectedIds so it is posted.
        if (this.question.isSingleChoice) {
            this.selectedIds.add(this.selectedAnswerId)
            val selectedAnswer = this.question.getAnswerById(this.selectedAnswerId)
            areAllSelectedAnswersCorrect = selectedAnswer != null && selectedAnswer.isCorrect
        } else {
            for (button in this.answerButtons) {
                if (button.isChecked) {
                    this.selectedIds.add(button.id)
                }
            }
            // Right only if every selected answer is correct and the count equals the number of
            // correct answers. With correct answers A and C, selecting A alone gives 1 against 2
            // and fails, and selecting A, B and C fails on B.
            val selectedAnswers = this.question.getAnswersById(this.selectedIds)
            areAllSelectedAnswersCorrect = selectedAnswers.all { answer ->
                answer?.isCorrect == true
            } && selectedAnswers.size == this.question.getCorrectAnswers().size
        }
        // The order of the setButtonDrawable calls sets precedence. Every button first gets the
        // base drawable, the user's pick then gets the right or wrong drawable, and correct
        // answers are overwritten last, so a correct option shows the correct drawable even when
        // not picked.
        if (this.question.isSingleChoice) {
            for (button in this.answerButtons) {
                button.setButtonDrawable(2131231681)
                if (button.id == this.selectedAnswerId) {
                    button.setButtonDrawable(if (areAllSelectedAnswersCorrect) 2131231679 else 2131231682)
                }
                if (this.question.getAnswerById(button.id).isCorrect) {
                    button.setButtonDrawable(2131231679)
                }
            }
        } else {
            for (button in this.answerButtons) {
                button.setButtonDrawable(2131231005)
                if (this.selectedIds.contains(button.id)) {
                    button.setButtonDrawable(if (areAllSelectedAnswersCorrect) 2131231003 else 2131231006)
                }
                if (this.question.getAnswerById(button.id).isCorrect) {
                    button.setButtonDrawable(2131231003)
                }
            }
        }
        // Each tag is the explanation container set by bindExplanation. Showing it switches later
        // clicks on that option to the expand and collapse path in toggleExplanation. Options
        // without an explanation have no tag and are skipped.
        for (button in this.answerButtons) {
            (button.tag as? View)?.visibility = View.VISIBLE
        }
        (if (areAllSelectedAnswersCorrect) (this.binding.lineDivider as View) else this.binding.contentList).visibility = View.VISIBLE
        // After 1000 ms hideImage hides both views again, whichever one was shown.
        Handler().postDelayed({ hideImage() }, 1000L)
        // Worked case: with 5 ids starting at position 0, the fifth question is shown after
        // questionIndex reached 5. Then 5 equals the size, so the overview label is used when
        // overviewPending is false; in every other case the label is continue.
        btnAnswerSubmit.text = resources.getString(if ((this.questionIndex == this.questionsList.size) && !this.overviewPending) R.string.action_back_to_quiz_overview else R.string.action_continue)
        val wholePost = QuizAnswersPostData()
        val serverAnswerIDs = RealmList<Int>()
        for (id in this.selectedIds) {
            serverAnswerIDs.add(id)
        }
        // Time is stored as whole seconds: milliseconds divided by 1000, so 12_345 ms becomes 12,
        // then narrowed to Int.
        val currentTime = Date().time
        val answer = UserQuestion()
        answer.setTime((currentTime / 1000).toInt())
        answer.setAnswers(serverAnswerIDs)
        val answersPostData = RealmList<UserQuestion>()
        answersPostData.add(answer)
        wholePost.setQuestions(answersPostData)
        // Each post carries exactly one UserQuestion, holding only the time and the selected ids.
        this.examViewModel.saveAnswers(wholePost)
        this.answered = true
    }

    /**
     * Click path of radio buttons that have no explanation.
     */
    private fun onViewClick(v: View) {
        onOptionClicked(v)
    }

    /**
     * Hides the action bar and the footer. loadNextQuestion wires it to clicks on bottomAction and
     * wires showChrome to clicks on imageView.
     */
    private fun hideChrome() {
        val supportActionBar = actionBar
        if (supportActionBar != null) {
            supportActionBar.hide()
        }
        val bar = this.binding.footerView as LinearLayout
        bar.visibility = View.GONE
    }

    /**
     * Shared click handler of an option that has an explanation and of that explanation's
     * container. A radio click while the container is hidden selects the option through
     * onOptionClicked. Once submit has shown the container, any click flips the explanation text,
     * the arrow icon and the label. A checkbox click while the container is hidden just returns;
     * the checkbox's own toggle records the choice.
     */
    private fun toggleExplanation(container: View, actionButton: TextView, explanationView: TextView, explanationArrow: ImageView, view: View) {
        if ((view !is RadioButton) || container.visibility == View.VISIBLE) {

            if (container.visibility == View.VISIBLE) {
                // The label is the state: the show label means the text is collapsed, so this
                // branch expands it.
                if (actionButton.text == getString(R.string.action_show_explanation)) {
                    explanationView.visibility = View.VISIBLE
                    actionButton.text = getString(R.string.action_hide_explanation)
                    explanationArrow.setImageResource(R.drawable.ic_expand_less_24px)
                    return
                } else {
                    explanationView.visibility = View.GONE
                    actionButton.text = getString(R.string.action_show_explanation)
                    explanationArrow.setImageResource(R.drawable.ic_expand_more_24px)
                    return
                }
            } else {
                return
            }
        }
        onOptionClicked(view)
    }

    /**
     * Checkbox path: the button is enabled once answered or while at least one box is checked, and
     * disabled again when the last box is unchecked before submit.
     */
    private fun updateSubmitEnabled() {
        var anyChecked = false
        for (button in this.answerButtons) {
            if (button.isChecked) {
                anyChecked = true
            }
        }
        (this.binding.actionButton as ActionCtaBinding).actionButton.isEnabled = this.answered || anyChecked
    }

    /**
     * Radio path: only enables. The false calls caused by onOptionClicked unchecking every button
     * leave the button as it is.
     */
    private fun enableSubmit(v: Boolean) {
        if (v) {
            (this.binding.actionButton as ActionCtaBinding).actionButton.isEnabled = true
        }
    }

    /**
     * Hides both result views shown at the end of onSubmitClick.
     */
    private fun hideImage() {
        this.binding.contentList.visibility = View.GONE
        (this.binding.lineDivider as View).visibility = View.GONE
    }

    private fun showChrome() {
        val supportActionBar = actionBar
        if (supportActionBar != null) {
            supportActionBar.show()
        }
        val bar = this.binding.footerView as LinearLayout
        bar.visibility = View.VISIBLE
    }

    private fun showQuestion(question: QuizQuestion) {
        this.question = question
        (this.binding.actionButton as ActionCtaBinding).actionButton.setOnClickListener { onSubmitClick() }
        this.binding.titleText.text = this.question.title
        val headerOptionsContent = this.binding.headerView as LinearLayout
        // Both containers are emptied because single-choice rows go into subtitleView and
        // multi-choice rows into headerView. Clearing both removes the previous question's rows,
        // whichever type it was.
        headerOptionsContent.removeAllViews()
        val bottomOptionsContent = this.binding.subtitleView as LinearLayout
        bottomOptionsContent.removeAllViews()
        val questionImage = this.question.image
        if (questionImage != null) {
            this.binding.imageView.visibility = View.VISIBLE
            var file: String = questionImage
            var localImage: File? = null
            try {
                // This builds a download-folder path of the form selvivo-final-downloads/<user
                // uid>/<lecture luid>. The question image is looked up there by question id.
                val pathPdf = String.format(Locale.US, "%s%s%s%s%s", "selvivo-final-downloads", File.separator, this.user?.getUId(), File.separator, Lecture.getLuid(this.lectureId))
                val imNameNew = FileUtils.appendExtension(this.question.id.toString(), questionImage)
                val newImNameToShow = FileUtils.getDownloadDirectory(activity, pathPdf) + imNameNew

                val imFile = File(newImNameToShow)
                localImage = imFile
            } catch (e: Exception) {
                Log.d("RegularQuestionFragment", "Can not Locate the file:" + e.message)
            }
            if (localImage != null && localImage.exists()) {
                file = "file:///" + localImage.absolutePath
            }
            // The same source goes into the inline imageView and the bottomAction TouchImageView.
            this.imageLoader.loadRasterImage(this.binding.imageView, file)
            this.imageLoader.loadRasterImage(this.binding.bottomAction as TouchImageView, file)
        } else {
            this.binding.imageView.visibility = View.GONE
        }
        this.answerButtons = ArrayList()
        // Shuffles question.answers in place, so the list order and the display order match, and a
        // question shown again gets a new order.
        Collections.shuffle(this.question.answers)
        if (this.question.isSingleChoice) {
            val arrayList: List<Answer> = this.question.answers
            val answers = arrayList.size
            for (i2 in 0 until answers) {
                val customLayout = requireActivity().layoutInflater.inflate(R.layout.template_radio_button, this.binding.subtitleView as LinearLayout, false) as LinearLayout
                val radioButton = customLayout.findViewById<RadioButton>(R.id.radiobutton)
                val answer = arrayList[i2]
                radioButton.text = answer.title
                radioButton.id = answer.id

                // With an explanation, clicks go through toggleExplanation; without one they go
                // straight to onOptionClicked.
                if (answer.explanation != null && answer.explanation.length > 0) {
                    bindExplanation(answer, customLayout.findViewById(R.id.explanationView), radioButton)
                } else {
                    radioButton.setOnClickListener { view -> onViewClick(view) }
                }

                this.answerButtons.add(radioButton)
                (this.binding.subtitleView as LinearLayout).addView(customLayout)
                // Only the last row's divider is hidden.
                if (i2 == answers - 1) {
                    customLayout.findViewById<View>(R.id.line_divider).visibility = View.GONE
                }
            }
            for (button in this.answerButtons) {
                button.setOnCheckedChangeListener { _, isChecked -> enableSubmit(isChecked) }
            }
        } else {
            val arrayList2: List<Answer> = this.question.answers
            val size2 = arrayList2.size
            for (i3 in 0 until size2) {
                val customLayout2 = requireActivity().layoutInflater.inflate(R.layout.template_checkbox, this.binding.headerView as LinearLayout, false) as LinearLayout
                val checkBox = customLayout2.findViewById<CheckBox>(R.id.checkbox)
                val answer2 = arrayList2[i3]

                checkBox.text = answer2.title
                checkBox.id = answer2.id

                // Checkboxes without an explanation get no click listener; their checked state
                // alone drives updateSubmitEnabled and grading.
                if (answer2.explanation != null && answer2.explanation.length > 0) {
                    bindExplanation(answer2, customLayout2.findViewById(R.id.explanationView), checkBox)
                }

                this.answerButtons.add(checkBox)
                (this.binding.headerView as LinearLayout).addView(customLayout2)
                if (i3 == size2 - 1) {
                    customLayout2.findViewById<View>(R.id.line_divider).visibility = View.GONE
                }
            }
            for (button in this.answerButtons) {
                button.setOnCheckedChangeListener { _, _ -> updateSubmitEnabled() }
            }
        }
    }

    /**
     * Makes radio buttons in separately inflated rows act as one group. Every button is unchecked,
     * then the clicked radio is checked and remembered unless the question is already answered.
     */
    private fun onOptionClicked(v: View) {
        for (button in this.answerButtons) {
            button.isChecked = false
        }
        if ((v is RadioButton) && !this.answered) {
            v.isChecked = true
            this.selectedAnswerId = v.id
        }
    }

    /**
     * Fills the answer's explanation row and routes clicks on the row and on the option button
     * through toggleExplanation.
     */
    private fun bindExplanation(answer: Answer, answerView: View, optionButton: CompoundButton) {
        val explanationView = answerView.findViewById<TextView>(R.id.answer_explanation_view)
        val explanationArrow = answerView.findViewById<ImageView>(R.id.expandable_arrow)
        explanationView.text = answer.explanation
        val actionButton = answerView.findViewById<TextView>(R.id.action_explanation)
        val toggleListener = View.OnClickListener { view -> toggleExplanation(answerView, actionButton, explanationView, explanationArrow, view) }

        answerView.setOnClickListener(toggleListener)
        optionButton.setOnClickListener(toggleListener)
        // The tag is how onSubmitClick finds this container to show it after grading.
        optionButton.tag = answerView
        // The container starts hidden, so clicks on the option button fall through to
        // onOptionClicked until it is shown once the answer is submitted.
        answerView.visibility = View.GONE
    }

    private fun loadNextQuestion() {
        // Past the end, the activity is finished. The listener also gets view state 2 only when
        // the index equals the size and overviewPending is true.
        if (this.questionIndex >= this.questionsList.size) {
            if (this.questionIndex == this.questionsList.size && this.overviewPending) {
                requireActivity().finish()
                val args = Bundle()
                args.putInt("free_trial_on_demand_view_state", 2)
                this.fragmentListener?.onFragmentInteraction(args)
            } else {
                requireActivity().finish()
            }
        } else {
            // Per-question state is reset before the request so grading never mixes two questions.
            this.selectedAnswerId = -1
            this.answered = false
            this.answerButtons = ArrayList()
            this.selectedIds = ArrayList()
            val actionBar = actionBar
            if (actionBar != null) {
                // The title shows a 1-based position: at questionIndex 2 with 5 ids it reads the
                // label followed by 3/5.
                actionBar.setTitle(String.format(Locale.US, "%s %d/%d", resources.getString(R.string.label_question), this.questionIndex + 1, this.questionsList.size))
            }
            (this.binding.actionButton as ActionCtaBinding).actionButton.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            (this.binding.actionButton as ActionCtaBinding).actionButton.text = resources.getString(R.string.action_quiz)
            (this.binding.actionButton as ActionCtaBinding).actionButton.isEnabled = false
            this.binding.imageView.setOnClickListener { showChrome() }
            (this.binding.bottomAction as TouchImageView).setOnClickListener { hideChrome() }
            // The result is not returned here; it arrives through the question observer, which
            // calls showQuestion.
            this.examViewModel.loadQuizQuestion(this.questionsList[this.questionIndex].toLong())
            // With the overview flag the title is cleared and the home-as-up button enabled;
            // without it the up indicator becomes the close icon.
            if (requireArguments().getBoolean("param_quiz_overview_available", false)) {
                val actionBar2 = actionBar
                if (actionBar2 != null) {
                    actionBar2.setTitle("")
                }
                val actionBar3 = actionBar
                if (actionBar3 != null) {
                    actionBar3.invalidateOptionsMenu()
                }
                val actionBar4 = actionBar
                if (actionBar4 != null) {
                    actionBar4.setDisplayHomeAsUpEnabled(true)
                }
            } else {
                val actionBar5 = actionBar
                if (actionBar5 != null) {
                    actionBar5.setDisplayHomeAsUpEnabled(true)
                }
                val actionBar6 = actionBar
                if (actionBar6 != null) {
                    actionBar6.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
                }
            }
            this.user = SelvivoApplication.instance.getCurrentUser()
        }
        // Incremented in both branches, so once the last question is requested it equals the list
        // size.
        this.questionIndex++
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_new_quiz_question, container, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        val missingId: Int = run {
            val actionCtaView = ViewLookup.findChildViewById(rootView, R.id.action_cta_view)
                ?: return@run R.id.action_cta_view
            val actionCta = ActionCtaBinding.bind(actionCtaView)
            val checkboxesContainer = ViewLookup.findChildViewById(rootView, R.id.checkboxes_container) as LinearLayout?
                ?: return@run R.id.checkboxes_container
            if (ViewLookup.findChildViewById(rootView, R.id.container) as LinearLayout? == null) {
                return@run R.id.container
            }
            val flashRightAnswer = ViewLookup.findChildViewById(rootView, R.id.flash_right_answer)
                ?: return@run R.id.flash_right_answer
            val flashWrongAnswer = ViewLookup.findChildViewById(rootView, R.id.flash_wrong_answer)
                ?: return@run R.id.flash_wrong_answer
            val imageFullscreen = ViewLookup.findChildViewById(rootView, R.id.image_fullscreen) as TouchImageView?
                ?: return@run R.id.image_fullscreen
            val imageFullscreenContainer = ViewLookup.findChildViewById(rootView, R.id.image_fullscreen_container) as LinearLayout?
                ?: return@run R.id.image_fullscreen_container
            val quizImage = ViewLookup.findChildViewById(rootView, R.id.quiz_image) as ImageView?
                ?: return@run R.id.quiz_image
            val quizQuestionContent = ViewLookup.findChildViewById(rootView, R.id.quiz_question_content) as TextView?
                ?: return@run R.id.quiz_question_content
            val radioGroupView = ViewLookup.findChildViewById(rootView, R.id.radio_group_view) as LinearLayout?
                ?: return@run R.id.radio_group_view
            if (ViewLookup.findChildViewById(rootView, R.id.scroll_view) as ScrollView? == null) {
                return@run R.id.scroll_view
            }
            // container and scroll_view must exist but are not passed to the binding.
            this.binding = DualStateBinding(rootView as RelativeLayout, actionCta, checkboxesContainer, flashRightAnswer, flashWrongAnswer, imageFullscreen, imageFullscreenContainer, quizImage, quizQuestionContent, radioGroupView)
            // Both observers follow the view lifecycle, so they stop when the view is destroyed.
            this.examViewModel.answerItems.observe(viewLifecycleOwner) { (this.binding.actionButton as ActionCtaBinding).actionButton.isEnabled = true }
            this.examViewModel.question.observe(viewLifecycleOwner) { quizQuestion -> showQuestion(quizQuestion) }
            return this.binding.root
        }
        // Reached only when run yields the id of a missing view; it names that view's resource.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        @Suppress("UNCHECKED_CAST")
        this.questionsList = requireArguments().getSerializable("question_ids_lis") as ArrayList<Int>
        // Start position in the id list; for example, 0 starts at the first id.
        this.questionIndex = requireArguments().getInt("question_position")
        this.lectureId = requireArguments().getString("lecture_id")
        this.examViewModel.sessionStore.nonNullUserUid
        this.overviewPending = false
        // Loads the question at the start position and moves questionIndex one past it.
        loadNextQuestion()
    }

    companion object {
        /** NavigationClickListener's way in: leaves the quiz screen. */
        @JvmStatic
        fun onQuitActivity(fragment: RegularQuestionFragment) {
            fragment.requireActivity().finish()
        }
    }
}
