/*
 * Runs one spaced-repetition quiz screen: it shows a question, lets the user pick answers, takes a
 * three-level rating (0 wrong, 1 not sure, 2 right), grades the pick locally, sends it through the
 * view model and then shows feedback and updated header counts. onCreateView inflates the binding
 * and registers the LiveData observers and button listeners. onActivityCreated then reads the
 * arguments and calls initQuizView, which shows a passed-in question, asks the view model for
 * questions, or builds them from a downloaded lecture when offline. showCurrentQuestion draws a
 * question and advances questionPosition, submitAnswer posts the answer, the answer LiveData calls
 * showAnswerFeedback, and the action button calls startAnswering to move on through initQuizView.
 * EventBus registration follows onResume/onPause, and the companion's suppressLoad flag is shared
 * by every instance.
 */
package de.selvivo.android.module.spaced_repetition

import app.peldato.QuizAnswersResult
import common.SpacedRepetitionHeaderOfflineBinding
import app.ui.binding.QuizQuestionPeldaToBinding
import app.ui.binding.PeldaToHeaderBinding as SpacedRepetitionHeaderBinding
import dialogs.DialogManager
import app.image.ImageLoader
import app.core2.FileUtils
import utils.Tracker

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.home.SettingsActivity
import de.selvivo.android.app.presentation.videolecture.ReportMistakeActivity
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.dao.model.quiz.Answer
import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.dao.model.quiz.QuizQuestion
import de.selvivo.android.dao.model.quiz.QuizQuestionsList
import de.selvivo.android.hew.R
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.QuizAnswersPostData
import de.selvivo.android.model.User
import de.selvivo.android.model.UserQuestion
import de.selvivo.android.ui.BaseAppFragment

import io.realm.RealmList

import androidx.core.content.res.ResourcesCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.util.Collections
import java.util.Date
import java.util.Locale

class PeldaToQuestionFragment : BaseAppFragment() {

    /**
     * Assigned in onCreateView; every other method, including the companion helpers, reads it, so
     * none of them may run before the view exists.
     */
    private lateinit var binding: QuizQuestionPeldaToBinding

    /**
     * Koin lazies: each dependency is resolved on its first .value access and then reused.
     */
    private val lazyTracker: Lazy<Tracker> = inject()
    private val lazyDialogManager: Lazy<DialogManager> = inject()
    private val lazyImageLoader: Lazy<ImageLoader> = inject()
    private val viewModelLazy: Lazy<PeldaToQuestionViewModel> = viewModel()

    /**
     * Holds every explanation container handed to bindExplanation; they stay hidden until
     * submitAnswer reveals all of them at once.
     */
    private val explanationViews = ArrayList<View>()

    private val viewModel: PeldaToQuestionViewModel
        get() = viewModelLazy.value

    /**
     * Set by submitAnswer. While true, onAnswerSelected no longer records radio taps, and
     * onMultipleChoiceChecked enables the action button. initQuizView reads it to choose whether
     * to reset the action button and then clears it for the next question.
     */
    private var answered: Boolean = false
    private var optionsMenu: Menu? = null
    private var currentQuestion: QuizQuestion? = null
    private var currentUser: User? = null
    /**
     * Id of the chosen single-choice answer; initQuizView resets it to -1, meaning nothing is
     * chosen, and submitAnswer then adds no id.
     */
    private var selectedAnswerId: Int = 0
    /**
     * One button per answer of the current question, rebuilt by showCurrentQuestion; view ids
     * equal answer ids, which the grading loops rely on.
     */
    private var answerButtons: ArrayList<CompoundButton>? = null

    /**
     * Answer ids sent for the current question; replaced with an empty list by initQuizView and
     * filled by submitAnswer.
     */
    private var pendingAnswerIds: ArrayList<Int> = ArrayList()

    private var quizOverview: QuizOverview? = null
    private var questions: MutableList<QuizQuestion>? = null
    /**
     * Index of the next question to show, not the one on screen: showCurrentQuestion adds 1 before
     * drawing. Example: with 3 questions, showing index 2 leaves it at 3, equal to the size, which
     * the end-of-quiz checks test for.
     */
    private var questionPosition: Int = 0
    /**
     * Added to the overview's open count when updateOverviewCounts draws the header.
     */
    private var openOffset: Int = 0
    private var searchTerm: String? = null
    /**
     * From the "question_pop_up" argument; when true, loadNextQuestion uses the local list even at
     * its end, which finishes the activity.
     */
    private var popUpMode: Boolean = false
    /**
     * confidenceLevel and lastAnswerCorrect are stored by submitAnswer so the answer-result
     * observer and handleQuizQuestionsList can show matching feedback when the result arrives
     * later.
     */
    private var confidenceLevel: Int = 0
    private var lastAnswerCorrect: Boolean = false
    /**
     * The one snackbar this screen tracks; submitAnswer and startAnswering dismiss and clear it,
     * and the null check in onSingleChoiceChecked relies on that clearing to show the hint once
     * per question.
     */
    private var snackbar: Snackbar? = null

    /**
     * 0 means no single question id was passed; loadNextQuestion then requests question 0 only
     * when neither a search term nor a scope with a status is set.
     */
    private var extraQuestionId: Int = 0
    /**
     * Filled by the lecture observer; offline it is the source of questions and the gate for the
     * action button.
     */
    private var downloadedLecture: Lecture? = null
    private var lectureUid: String? = null
    private var questionsStatus: String? = null
    /**
     * Latest server result for a submitted answer; handleQuizQuestionsList shows it again when a
     * new list arrives at position 0.
     */
    private var answerResult: QuizAnswersResult? = null
    /**
     * Overwritten by each bindExplanation call; each row keeps its own listener reference, so
     * earlier rows are unaffected.
     */
    private var explanationToggleListener: View.OnClickListener? = null
    /**
     * scope with scopeId (default -1) selects the scoped status query in loadNextQuestion.
     */
    private var scope: String? = null
    private var scopeId: Long = 0
    /**
     * From the arguments; if it is 0 or less, onActivityCreated finishes the activity instead of
     * building the quiz.
     */
    private var totalQuestionCount: Int = 0

    /**
     * Takes a list delivered by the view model. A non-empty list replaces questions, and the
     * position is clamped into range. An empty list finishes the host, and an unlicensed user also
     * gets the billing screen. Afterwards either the pending answer feedback or the question at
     * questionPosition is shown.
     */
    private fun handleQuizQuestionsList(list: QuizQuestionsList) {
        binding.progressBar.visibility = View.GONE
        Log.d(TAG, "Position:" + questionPosition + " Received size:" + list.items.size)
        val isLicensed = prefs.hasFreeTrialOrSubscription()
        if (list.items.isNotEmpty()) {
            questions = list.items
            // Uses <=, so a position equal to the size also resets. Example: size 2 with position
            // 2 or 5 becomes 0.
            if ((questions?.size ?: 0) <= questionPosition) {
                questionPosition = 0
            }
            currentQuestion = questions?.get(questionPosition)
        } else {
            // Only its null check is used; the finish itself goes through requireActivity.
            val hostActivity = activity
            if (!isLicensed) {
                if (hostActivity != null) {
                    requireActivity().finish()
                }
                // Show free trial dialog
                val args = Bundle()
                args.putInt("free_trial_on_demand_view_state", 6)
                mediatorActions.openBilling(args)
            } else if (hostActivity != null) {
                requireActivity().finish()
            }
        }

        // An empty list leaves questions unchanged, so this block can still run on a list held
        // from before.
        val loadedQuestions = questions
        if (loadedQuestions != null) {
            val result = answerResult
            // With a stored result and position 0, the feedback snackbar is redrawn instead of a
            // new question.
            if (result != null && questionPosition == 0) {
                showAnswerFeedback(result, lastAnswerCorrect, confidenceLevel)
                val isLicensedNow = prefs.hasFreeTrialOrSubscription()
                if (questionPosition == questions!!.size && isLicensedNow) {
                    binding.actionCtaView.actionButton.text = resources.getString(R.string.action_close_quiz)
                } else {
                    binding.actionCtaView.actionButton.text = resources.getString(R.string.action_continue)
                }
            } else if (questionPosition < loadedQuestions.size) {
                currentQuestion = questions!![questionPosition]
                showCurrentQuestion()
            }
            updateMenuVisibility(optionsMenu)
        }
    }

    /**
     * Grades the current selection locally, marks every answer icon, flashes a right or wrong
     * overlay, and sends one UserQuestion through saveAnswers. The server's result comes back
     * later through the answer-item observer, which calls showAnswerFeedback. The rating buttons
     * pass confidence 0 (wrong), 1 (not sure) or 2 (right).
     */
    private fun submitAnswer(confidenceLevel: Int) {
        lazyTracker.value.trackRating()

        // The spinner is shown only when online; showAnswerFeedback hides it once the result
        // arrives.
        val isOnline = SelvivoApplication.instance.isConnected()
        if (isOnline) {
            binding.progressBar.visibility = View.VISIBLE
        }
        snackbar?.dismiss()
        snackbar = null
        // Rating buttons give way to the action button, which startAnswering uses to continue.
        binding.contentPeldaToButtons.linearLayout.visibility = View.GONE

        binding.actionCtaView.actionButton.visibility = View.VISIBLE
        var isCorrect = false
        // Single choice counts as correct only if the chosen answer is found and marked correct; a
        // null lookup counts as wrong.
        if (currentQuestion!!.isSingleChoice) {
            if (selectedAnswerId != -1) {
                pendingAnswerIds.add(selectedAnswerId)
            }

            val answerById = currentQuestion!!.getAnswerById(selectedAnswerId)
            isCorrect = answerById != null && answerById.isCorrect
        } else {
            // Multiple choice: each checked box's id is collected. The answer counts as correct
            // only if every picked answer is correct and there are as many picks as correct
            // answers. Example: correct ids {3,7}; picking {3} fails on count, and picking {3,7,9}
            // fails because 9 is not correct.
            for (checkBox in answerButtons!!) {
                if (checkBox.isChecked) {
                    pendingAnswerIds.add(checkBox.id)
                }
            }

            val answersById = currentQuestion!!.getAnswersById(pendingAnswerIds)
            if (answersById != null) {
                val question = currentQuestion
                if (answersById.all { it?.isCorrect == true } && question != null && question.correctAnswers != null &&
                        answersById.size == question.correctAnswers.size) {
                    isCorrect = true
                }
            }
        }

        if (currentQuestion!!.isSingleChoice) {
            // Each icon is reset first, the chosen one is then marked right or wrong, and finally
            // every correct answer is forced to the right icon. Example: choosing wrong id 5 when
            // 8 is correct shows 5 as wrong and 8 as right.
            for (checkBox in answerButtons!!) {
                checkBox.setButtonDrawable(R.drawable.ic_sc)
                if (checkBox.id == selectedAnswerId) {
                    if (isCorrect) {
                        checkBox.setButtonDrawable(R.drawable.ic_sc_right)
                    } else {
                        checkBox.setButtonDrawable(R.drawable.ic_sc_wrong)
                    }
                }
                if (currentQuestion != null) {
                    if (currentQuestion?.getAnswerById(checkBox.id) != null && currentQuestion?.getAnswerById(checkBox.id)?.isCorrect == true) {
                        checkBox.setButtonDrawable(R.drawable.ic_sc_right)
                    }
                }
            }
        } else {

            // Same marking for checkboxes: picked boxes get right or wrong as a group, and every
            // correct answer is then forced to right.
            for (checkBox in answerButtons!!) {
                checkBox.setButtonDrawable(R.drawable.ic_mc)
                if (pendingAnswerIds.contains(checkBox.id)) {
                    if (isCorrect) {
                        checkBox.setButtonDrawable(R.drawable.ic_mc_right)
                    } else {
                        checkBox.setButtonDrawable(R.drawable.ic_mc_wrong)
                    }
                }
                if (currentQuestion!!.getAnswerById(checkBox.id) != null && currentQuestion!!.getAnswerById(checkBox.id).isCorrect) {
                    checkBox.setButtonDrawable(R.drawable.ic_mc_right)
                }
            }
        }

        if (isCorrect) {
            binding.flashRightAnswer.visibility = View.VISIBLE
        } else {
            binding.flashWrongAnswer.visibility = View.VISIBLE
        }

        // The no-argument Handler posts to the calling thread's looper, here the main thread, and
        // hides both overlays after 1000 ms.
        Handler().postDelayed({
            binding.flashWrongAnswer.visibility = View.GONE
            binding.flashRightAnswer.visibility = View.GONE
        }, 1000)

        val isLicensed = prefs.hasFreeTrialOrSubscription()
        // questionPosition already points past the shown question, so equality means the last one
        // is on screen; licensed users then see a close label. Example: 3 questions, third shown,
        // position 3.
        if (questionPosition == questions!!.size && isLicensed) {
            binding.actionCtaView.actionButton.text = resources.getString(R.string.action_close_quiz)
        } else {
            binding.actionCtaView.actionButton.text = resources.getString(R.string.action_continue)
        }

        val answers = pendingAnswerIds
        val answerList = QuizAnswersPostData()
        val answersRealmList = RealmList<Int>()
        answersRealmList.addAll(answers)


        // Epoch milliseconds divided by 1000 give whole seconds, stored as an Int.
        val time = Date().time
        val question1 = UserQuestion()
        question1.setQuestionId(currentQuestion!!.id)
        question1.setConfidenceLevel(confidenceLevel)
        question1.setTime((time / 1000).toInt())
        question1.setAnswers(answersRealmList)

        val userQuestions = RealmList<UserQuestion>()
        userQuestions.add(question1)
        answerList.setQuestions(userQuestions)

        Log.d(TAG, "trigger save quiz answers")

        // Stored before saveAnswers so that, whenever the result is delivered, the observer reads
        // this answer's confidence and correctness.
        this.confidenceLevel = confidenceLevel
        this.lastAnswerCorrect = isCorrect

        // Offline, the action button is enabled here instead of waiting for showAnswerFeedback,
        // which enables it when a result arrives.
        if (!SelvivoApplication.instance.isConnected()) {
            binding.actionCtaView.actionButton.isEnabled = true
        }

        viewModel.saveAnswers(answerList)

        // From here on, radio taps are no longer recorded and explanation rows switch to toggling
        // their text.
        answered = true
        for (explanationView in explanationViews) {
            explanationView.visibility = View.VISIBLE
        }
    }

    /**
     * Unchecking every button first gives radio buttons that sit in separate inflated rows a
     * single selection. The tapped radio is checked again and its id recorded only before
     * submission. The unchecks fire onSingleChoiceChecked(false), which does nothing.
     */
    private fun onAnswerSelected(checkBox: View) {
        for (answerButton in answerButtons!!) {
            answerButton.isChecked = false
        }

        if (checkBox is RadioButton && !answered) {
            checkBox.isChecked = true
            selectedAnswerId = checkBox.id
        }
    }

    private fun updateMenuVisibility(optionsMenu: Menu?) {
        // The settings item shows only for a question whose answer state is present and not -1.
        // Nothing changes if the menu has not been prepared yet; onPrepareOptionsMenu applies it later.
        if (currentQuestion != null && currentQuestion?.userAnswerState != null &&
                currentQuestion?.userAnswerState?.toInt() != -1) {
            val question = optionsMenu?.findItem(R.id.action_settings_sp) ?: return
            question.setIcon(R.drawable.ic_more_vert_black_24dp)
            question.isVisible = true
        }
    }

    /**
     * Fills in the explanation text and attaches one listener to both the explanation row and the
     * answer button. While the row is hidden (before submission), a radio tap only selects the
     * answer. Once submitAnswer has made it visible, a tap on the row or the button toggles the
     * explanation. The current state is read from the label text, which switches between the show
     * and hide strings.
     */
    private fun bindExplanation(answer: Answer, view: View, checkBox: CompoundButton) {
        val answerExplanation = view.findViewById<TextView>(R.id.answer_explanation_view)
        val expandableArrow = view.findViewById<ImageView>(R.id.expandable_arrow)
        answerExplanation.text = answer.explanation
        val actionExplanation = view.findViewById<TextView>(R.id.action_explanation)

        // Create handle for explanation toggle
        explanationToggleListener = View.OnClickListener { clickedView ->
            if (clickedView is RadioButton && view.visibility != View.VISIBLE) {
                onAnswerSelected(clickedView)
            } else if (view.visibility == View.VISIBLE) {
                if (actionExplanation.text == getString(R.string.action_show_explanation)) {
                    answerExplanation.visibility = View.VISIBLE
                    actionExplanation.text = getString(R.string.action_hide_explanation)
                    expandableArrow.setImageResource(R.drawable.ic_expand_less_24px)
                } else {
                    answerExplanation.visibility = View.GONE
                    actionExplanation.text = getString(R.string.action_show_explanation)
                    expandableArrow.setImageResource(R.drawable.ic_expand_more_24px)
                }
            }
        }

        view.setOnClickListener(explanationToggleListener)
        checkBox.setOnClickListener(explanationToggleListener)
        // Hidden until submitAnswer loops over explanationViews.
        view.visibility = View.GONE
        explanationViews.add(view)
    }

    /**
     * Resets per-question state and picks where the next question comes from: the passed-in list,
     * a view-model request, or, offline, the downloaded lecture. Both startAnswering and
     * onActivityCreated call it.
     */
    private fun initQuizView() {
        // set defaults
        selectedAnswerId = -1
        answerButtons = ArrayList()
        pendingAnswerIds = ArrayList()

        actionBar?.setTitle("")

        // Set CTA layout defaults.
        if (!answered) {
            binding.actionCtaView.actionButton.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            binding.actionCtaView.actionButton.text = resources.getString(R.string.action_quiz)
            binding.actionCtaView.actionButton.isEnabled = false
            binding.actionCtaView.actionButton.visibility = View.GONE
        }
        answered = false

        // Locale.US fixes the formatting of the content-language message independent of the device
        // locale.
        binding.languageContentAlertText.text = String.format(Locale.US,
                getString(R.string.spaced_repetition_content_language_alert),
                prefs.getContentLanguage())

        // No alert for the default language; otherwise the stored preference decides, and tapping
        // the alert (onActivityCreated) turns that preference off.
        if (prefs.getContentLanguage() == getString(R.string.label_default_language)) {
            binding.languageContentAlert.visibility = View.GONE
        } else {
            binding.languageContentAlert.visibility = if (prefs.shouldShowContentLanguageAlert()) View.VISIBLE else View.GONE
        }

        // Tapping the image hides the action bar and shows the full-screen copy; tapping the
        // full-screen copy undoes both.
        binding.quizImage.setOnClickListener {
            actionBar?.hide()
            binding.fullscreenContainer.visibility = View.VISIBLE
        }
        binding.fullscreenImage.setOnClickListener {
            actionBar?.show()
            binding.fullscreenContainer.visibility = View.GONE
        }

        if (SelvivoApplication.instance.isConnected()) {
            // Without a scope, search term or single question id, the question at questionPosition
            // of the passed-in list is shown through showQuestion; any of those set sends the
            // request through loadNextQuestion.
            if (scope == null && searchTerm == null && extraQuestionId == 0) {
                questions?.let {
                    if (it.isNotEmpty()) {
                        showQuestion(it[questionPosition])
                    }
                }
            } else {
                loadNextQuestion()
            }
        } else {
            // handle offline here
            if (downloadedLecture != null && (questions == null || questions!!.isEmpty())) {
                questions = ArrayList()
                for (question in downloadedLecture!!.questions) {
                    questions?.add(QuizQuestion(question))
                }

                questions?.get(questionPosition)?.let {
                    binding.progressBar.visibility = View.GONE
                    currentQuestion = it
                    updateMenuVisibility(optionsMenu)
                    showCurrentQuestion()
                }
            } else {
                questions?.let {
                    if (questionPosition < questions!!.size) {
                        currentQuestion = it[questionPosition]
                        showCurrentQuestion()
                    }
                }
            }
        }

        // With a quiz overview available, the title is hidden and a plain up arrow shows;
        // otherwise a close icon serves as the up indicator.
        if (requireArguments().getBoolean("param_quiz_overview_available", false)) {
            actionBar?.setTitle("")
            actionBar?.setDisplayShowTitleEnabled(false)
            actionBar?.setDisplayHomeAsUpEnabled(true)
        } else {
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
            actionBar?.setDisplayShowHomeEnabled(true)
        }

        // Stored for showCurrentQuestion, which needs the user's uid to build the local image
        // path.
        currentUser = SelvivoApplication.instance.getCurrentUser()
    }

    /**
     * Draws the current question: advances questionPosition first, clears both answer containers,
     * loads the image, shuffles the answers and inflates one row per answer. Radio rows are used
     * for single choice and checkbox rows for multiple choice.
     */
    private fun showCurrentQuestion() {
        binding.run {
            questionPosition += 1

            // handle question title
            quizQuestionContent.text = currentQuestion!!.title
            radioGroupView.removeAllViews()
            checkboxesContainer.removeAllViews()

            if (currentQuestion?.image != null) {
                quizImage.visibility = View.VISIBLE

                val image = currentQuestion!!.image

                var imageResourceFile: File? = null

                // check if file exist
                try {
                    // The path pieces are folder, separator, user uid, separator and lecture luid,
                    // e.g. selvivo-final-downloads/<uid>/<luid>. Any failure here, including a
                    // missing user, leaves imageResourceFile null and falls back to the question's
                    // image value.
                    val downloadLocation = String.format(Locale.US, LOCATION_FORMAT,
                            "selvivo-final-downloads",
                            File.separator,
                            currentUser!!.uId,
                            File.separator,
                            Lecture.getLuid(lectureUid))

                    val fileName = FileUtils.appendExtension(currentQuestion!!.id.toString(), image)
                    val downloadDirectory = FileUtils.getDownloadDirectory(activity, downloadLocation)
                    imageResourceFile = File(downloadDirectory + fileName)
                } catch (e: Exception) {
                    Log.d(TAG, "Can not Locate the file:" + e.message)
                }

                if (imageResourceFile != null && imageResourceFile.exists()) {
                    val filePath = "file:///" + imageResourceFile.absolutePath

                    lazyImageLoader.value.loadRasterImage(quizImage, filePath)
                    lazyImageLoader.value.loadRasterImage(fullscreenImage, filePath)
                } else {
                    lazyImageLoader.value.loadRasterImage(quizImage, image)
                    lazyImageLoader.value.loadRasterImage(fullscreenImage, image)
                }
            } else {
                quizImage.visibility = View.GONE
            }

            val quizAnswerList = currentQuestion?.answers
            answerButtons = ArrayList()

            if (quizAnswerList != null && quizAnswerList.isNotEmpty()) {
                // Shuffles the question's own answer list in place, so the order changes on every
                // display; grading goes by view id and is unaffected.
                Collections.shuffle(currentQuestion?.answers)

                // handle radio button group
                if (currentQuestion!!.isSingleChoice) {


                    for (index in currentQuestion!!.answers.indices) {
                        val linearLayout = requireActivity().layoutInflater.inflate(R.layout.template_radio_button, radioGroupView, false) as LinearLayout
                        val radioButton = linearLayout.findViewById<RadioButton>(R.id.radiobutton)
                        radioButton.text = currentQuestion!!.answers[index].title
                        // The view id is set to the answer id, and submitAnswer and
                        // onAnswerSelected read ids back from the buttons.
                        radioButton.id = currentQuestion!!.answers[index].id
                        val answer = currentQuestion!!.answers[index]

                        // Rows with explanation text route taps through bindExplanation's
                        // listener; the rest select directly.
                        if (answer.explanation != null && answer.explanation.length > 0) {
                            val explanationParent = linearLayout.findViewById<View>(R.id.explanationView)

                            bindExplanation(answer, explanationParent, radioButton)
                        } else {
                            radioButton.setOnClickListener { v -> onAnswerSelected(v) }
                        }


                        answerButtons!!.add(radioButton)
                        radioGroupView.addView(linearLayout)
                        // Only the last row hides its divider, so no line trails the list.
                        if (index == currentQuestion!!.answers.size - 1) {
                            val radioViewDivider = linearLayout.findViewById<View>(R.id.line_divider)
                            radioViewDivider.visibility = View.GONE
                        }
                    }

                    // Any radio becoming checked enables the rating buttons and shows the one-time
                    // hint.
                    for (checkBox in answerButtons!!) {
                        checkBox.setOnCheckedChangeListener { _, isChecked -> onSingleChoiceChecked(isChecked) }
                    }
                } else {

                    for (index in currentQuestion!!.answers.indices) {
                        val linearLayout = requireActivity().layoutInflater.inflate(R.layout.template_checkbox, checkboxesContainer, false) as LinearLayout
                        val checkBox = linearLayout.findViewById<CheckBox>(R.id.checkbox)
                        val answer = currentQuestion!!.answers[index]
                        checkBox.text = answer.title
                        checkBox.id = answer.id

                        // Checkbox rows get the explanation listener only when there is text; the
                        // checkbox still toggles itself either way.
                        if (answer.explanation != null && answer.explanation.length > 0) {
                            val explanationParent = linearLayout.findViewById<View>(R.id.explanationView)

                            bindExplanation(answer, explanationParent, checkBox)
                        }

                        answerButtons!!.add(checkBox)
                        checkboxesContainer.addView(linearLayout)
                        if (index == currentQuestion!!.answers.size - 1) {
                            val checkBoxViewDivider = linearLayout.findViewById<View>(R.id.line_divider)
                            checkBoxViewDivider.visibility = View.GONE
                        }
                    }

                    // Every checkbox change recomputes whether the rating buttons are enabled.
                    for (checkBox in answerButtons!!) {
                        checkBox.setOnCheckedChangeListener { _, _ -> onMultipleChoiceChecked() }
                    }
                }
            }
        }
    }

    /**
     * Ignores uncheck events and enables all three rating buttons on a check. The hint snackbar is
     * created only while none is tracked, so repeated picks do not stack snackbars.
     */
    private fun onSingleChoiceChecked(isChecked: Boolean) {
        if (isChecked) {
            binding.contentPeldaToButtons.run {
                rightButton.isEnabled = true
                wrongButton.isEnabled = true
                notSureButton.isEnabled = true
            }
            if (snackbar == null) {
                val newSnackbar = Snackbar.make(binding.snackbarPlaceholder, R.string.message_spaced_repetition_before_answering, Snackbar.LENGTH_INDEFINITE)
                snackbar = newSnackbar
                val message = newSnackbar.view.findViewById<TextView>(R.id.snackbar_text)
                message.setTextColor(ContextCompat.getColor(requireContext(), R.color.raccoon_0))
                message.textAlignment = View.TEXT_ALIGNMENT_CENTER
                message.gravity = Gravity.CENTER_HORIZONTAL
                snackbar?.show()
            }
        }
    }

    /**
     * Rating buttons follow whether at least one box is checked. Example: unchecking the only
     * checked box disables all three. The action button mirrors answered.
     */
    private fun onMultipleChoiceChecked() {
        var isAnyChecked = false
        for (answerButton in answerButtons!!) {
            if (answerButton.isChecked) {
                isAnyChecked = true
            }
        }
        binding.actionCtaView.actionButton.isEnabled = answered
        binding.contentPeldaToButtons.run {
            rightButton.isEnabled = isAnyChecked
            wrongButton.isEnabled = isAnyChecked
            notSureButton.isEnabled = isAnyChecked
        }
    }

    /**
     * Replaces questions with a one-element list holding the given question, so later size checks
     * compare against 1, then draws it.
     */
    private fun showQuestion(quizQuestion: QuizQuestion) {
        binding.progressBar.visibility = View.GONE
        questions = ArrayList()
        questions!!.add(quizQuestion)
        currentQuestion = quizQuestion
        updateMenuVisibility(optionsMenu)
        showCurrentQuestion()
    }

    /**
     * Grouping is ((questions set and position not at the end) or popUpMode) and not suppressLoad.
     * In that case the local list is used: in range it shows the next question, and at the end it
     * finishes. Otherwise suppressLoad is cleared and a query is started, preferring the search
     * term, then scope with status, then the single question id. Example: size 3 at position 3,
     * not pop-up, starts a query.
     */
    private fun loadNextQuestion() {
        if ((questions != null && questionPosition != questions!!.size || popUpMode) && !suppressLoad) {
            if (questions != null && questionPosition < questions!!.size) {
                currentQuestion = questions!![questionPosition]
                showCurrentQuestion()
            } else if (questions != null && questionPosition == questions!!.size) {
                requireActivity().finish()
            }
        } else {
            suppressLoad = false
            binding.progressBar.visibility = View.VISIBLE

            if (searchTerm != null) {
                viewModel.getQuizQuestionsByStatus(searchTerm!!, questionsStatus!!)
            } else if (questionsStatus != null && scope != null) {
                viewModel.getQuizQuestionsByStatus(scopeId, scope!!, questionsStatus!!)
            } else {
                viewModel.loadQuizQuestion(extraQuestionId.toLong())
            }
        }
    }

    /**
     * True only with a lecture uid and an origin other than VIDEO_LECTURE; a missing origin key
     * counts as allowed, and the -1 default matches no ordinal.
     */
    private val isVideoPreviewAllowed: Boolean
        get() {
            return lectureUid != null &&
                    (!requireArguments().containsKey("VIDEO_PREVIEW_ORIGIN") || requireArguments().getInt("VIDEO_PREVIEW_ORIGIN", -1) != PeldaToVideoPreviewActivity.VideoPreviewOrigin.VIDEO_LECTURE.ordinal)
        }


    /**
     * Runs from the action button. It hides the video button, shows the dialog manager's dialog,
     * and then either loads the next question (position in range), finishes and opens billing (at
     * the end without a license), or finishes. After that, the rating buttons are shown disabled
     * until a pick enables them.
     */
    private fun startAnswering() {

        binding.watchRelatedVideoButton.visibility = View.GONE

        lazyDialogManager.value.showDialog(requireActivity())

        val isLicensed = prefs.hasFreeTrialOrSubscription()
        if (questionPosition < questions!!.size) {
            initQuizView()
        } else if (questionPosition == questions!!.size && !isLicensed) {
            // Show free trial dialog
            requireActivity().finish()
            val args = Bundle()
            args.putInt("free_trial_on_demand_view_state", 6)
            mediatorActions.openBilling(args)
        } else {
            requireActivity().finish()
        }
        binding.contentPeldaToButtons.linearLayout.visibility = View.VISIBLE
        binding.actionCtaView.actionButton.visibility = View.GONE
        binding.contentPeldaToButtons.run {
            rightButton.isEnabled = false
            notSureButton.isEnabled = false
            wrongButton.isEnabled = false
        }

        if (snackbar != null) {
            snackbar?.dismiss()
            snackbar = null
        }

        // A null result redraws the header counts without changing the overview.
        updateOverviewCounts(null)
    }

    /**
     * Shows the result of one submitted answer. A correct pick rated 0 gets the "tough one"
     * message. A correct pick with another rating shows the next repetition interval from the
     * result summary. A wrong pick gets the wrong-answer message with a tinted icon. The video
     * button appears when allowed, except in the correct branch when the summary is empty. The
     * overview counts are then updated from the result.
     */
    private fun showAnswerFeedback(result: QuizAnswersResult, isCorrect: Boolean, confidence: Int) {
        binding.actionCtaView.actionButton.isEnabled = true
        binding.progressBar.visibility = View.GONE

        if (isCorrect) {
            if (confidence == 0) {
                if (isVideoPreviewAllowed) {
                    binding.watchRelatedVideoButton.visibility = View.VISIBLE
                }
                val newSnackbar = Snackbar.make(binding.snackbarPlaceholder, R.string.message_spaced_repetition_tough_one, Snackbar.LENGTH_INDEFINITE)
                snackbar = newSnackbar
                val message = newSnackbar.view.findViewById<TextView>(R.id.snackbar_text)
                message.setTextColor(ContextCompat.getColor(requireContext(), R.color.raccoon_0))
                message.textAlignment = View.TEXT_ALIGNMENT_CENTER
                message.gravity = Gravity.CENTER_HORIZONTAL
                snackbar!!.show()
            } else {
                val answeredQuestions = result.summary.questions!!
                if (!answeredQuestions.isEmpty()) {
                    // submitAnswer sends one UserQuestion per request, so the first summary entry
                    // is the one for this answer.
                    val timeText = answeredQuestions[0].nextRepetitionInterval
                    if (isVideoPreviewAllowed) {
                        binding.watchRelatedVideoButton.visibility = View.VISIBLE
                    }
                    val newSnackbar = Snackbar.make(binding.snackbarPlaceholder,
                            String.format(Locale.US,
                                    getString(R.string.message_spaced_repetition_right_answer),
                                    timeText),
                            Snackbar.LENGTH_INDEFINITE)
                    snackbar = newSnackbar
                    val message = newSnackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    message.setTextColor(ContextCompat.getColor(requireContext(), R.color.raccoon_0))
                    message.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    message.gravity = Gravity.CENTER_HORIZONTAL
                    message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_black_24dp,
                            0,
                            0,
                            0)
                    message.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.space_extra_small)
                    message.compoundDrawables[0].setTint(ResourcesCompat.getColor(resources,
                            R.color.le_frog_600, null))
                    snackbar?.show()
                }
            }
        } else {
            if (isVideoPreviewAllowed) {
                binding.watchRelatedVideoButton.visibility = View.VISIBLE
            }
            val newSnackbar = Snackbar.make(binding.snackbarPlaceholder, R.string.message_spaced_repetition_wrong_answer, Snackbar.LENGTH_INDEFINITE)
            snackbar = newSnackbar
            val message = newSnackbar.view.findViewById<TextView>(R.id.snackbar_text)
            message.setCompoundDrawables(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_black_24dp),
                    null,
                    null,
                    null)
            message.setTextColor(ContextCompat.getColor(requireContext(), R.color.raccoon_0))
            message.textAlignment = View.TEXT_ALIGNMENT_CENTER
            message.gravity = Gravity.CENTER_HORIZONTAL
            // Index 0 of compoundDrawables is the left drawable set just above, and it is tinted
            // in place.
            message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bolt_24px, 0, 0, 0)
            message.compoundDrawables[0].setTint(ResourcesCompat.getColor(resources,
                    R.color.cosmopolitan_600, null))
            message.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.space_extra_small)
            snackbar?.show()
        }

        updateOverviewCounts(result)
    }

    /**
     * Exactly one of the online and offline headers is visible at a time.
     */
    private fun updateConnectionState(isConnected: Boolean) {
        val header: SpacedRepetitionHeaderBinding = binding.peldaToHeader
        val headerOffline: SpacedRepetitionHeaderOfflineBinding = binding.peldaToHeaderOffline

        if (isConnected) {
            headerOffline.getRoot().visibility = View.GONE
            header.linearLayout.visibility = View.VISIBLE
        } else {
            headerOffline.getRoot().visibility = View.VISIBLE
            header.linearLayout.visibility = View.GONE
        }
    }

    /**
     * A non-null result is applied to the overview, and the header is then drawn from it: correct
     * and wrong counts, plus open count + openOffset. quizOverview is non-null once
     * onActivityCreated has run, because it creates a default.
     */
    private fun updateOverviewCounts(result: QuizAnswersResult?) {
        val quizBinding: QuizQuestionPeldaToBinding = binding
        if (result != null) {
            quizOverview!!.update(result)
        }

        val header: SpacedRepetitionHeaderBinding = quizBinding.peldaToHeader
        (header.memorizedCountTextview as TextView).text = quizOverview!!.correct.toString()
        header.dueTodayCountTextview.text = quizOverview!!.wrong.toString()
        header.unansweredCountTextview.text = (quizOverview!!.open + openOffset).toString()
    }

    /**
     * The translation entry opens settings and steps questionPosition back one (never below 0), so
     * the next load shows the same index again. Reset asks for confirmation and removes the
     * question; the completion observer then reloads.
     */
    private fun onPopupMenuItemClick(menuItem: MenuItem) {
        val itemId = menuItem.itemId
        if (itemId == R.id.auto_translation) {
            startActivity(Intent(context, SettingsActivity::class.java))
            if (questionPosition != 0) {
                questionPosition -= 1
            }
        } else if (itemId == R.id.reset) {
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(false)
            builder.setTitle(getString(R.string.dialog_remove_spaced_repetition_title))
                    .setMessage(getString(R.string.dialog_remove_spaced_repetition_text))
                    .setPositiveButton(getString(R.string.action_remove_spaced_repetition_question)) { dialog, _ ->
                        viewModel.removePeldaToQuestion(currentQuestion!!.id)
                        dialog.dismiss()
                    }
                    .setNegativeButton(getString(R.string.response_cancel)) { dialog, _ -> dialog.dismiss() }
                    .show()
        }
    }

    /**
     * The observers below are tied to viewLifecycleOwner, so updates arrive only while the view is
     * started and stop when the view is destroyed.
     */
    private fun observeLecture() {
        viewModel.getNavigationLiveData().observe(viewLifecycleOwner) { lecture ->
            downloadedLecture = lecture
        }
    }

    private fun observeAnswerItem() {
        // The result is kept for handleQuizQuestionsList as well as shown now, using the
        // confidence and correctness stored by submitAnswer.
        viewModel.getAnswerItemLiveData().observe(viewLifecycleOwner) { result ->
            answerResult = result
            showAnswerFeedback(result, lastAnswerCorrect, confidenceLevel)
        }
    }

    private fun observeQuestion() {
        // This source delivers a raw question that is wrapped as a QuizQuestion;
        // observeQuizQuestion's source already delivers QuizQuestion.
        viewModel.getQuestionLiveData().observe(viewLifecycleOwner) { question ->
            showQuestion(QuizQuestion(question))
        }
    }

    private fun observeRemovePeldaToQuestion() {
        // After a removal, suppressLoad makes loadNextQuestion skip the local list and query the
        // view model again.
        viewModel.getCompletionLiveData().observe(viewLifecycleOwner) {
            setSuppressLoad()
            loadNextQuestion()
        }
    }

    private fun observeErrorRemovePeldaToQuestion() {
        // This source only ends the spinner; nothing else is reset.
        viewModel.getUpdateLiveData().observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun observeQuizQuestion() {
        viewModel.question.observe(viewLifecycleOwner) { question ->
            showQuestion(question)
        }
    }

    private fun observeQuizQuestionsList() {
        viewModel.getQuizQuestionsLiveData().observe(viewLifecycleOwner) { list ->
            handleQuizQuestionsList(list)
        }
    }

    /**
     * Runs after onCreateView, so the binding and observers already exist. It reads every argument
     * (position defaults to 0, scopeId to -1), creates an empty overview when none is passed, and
     * starts the lecture fetch. It then builds the quiz, or finishes and opens billing when the
     * question count is 0 or less.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Read extra parameters
        questionPosition = requireArguments().getInt("question_position")
        lectureUid = requireArguments().getString("arg_lecture_uid")
        quizOverview = requireArguments().getSerializable("quiz_overview") as QuizOverview?
        totalQuestionCount = requireArguments().getInt("param_quiz_questions_count")
        // The argument comes back as Serializable, so the cast to a question list is unchecked.
        @Suppress("UNCHECKED_CAST")
        questions = requireArguments().getSerializable("lecture_question") as MutableList<QuizQuestion>?
        popUpMode = requireArguments().getBoolean("question_pop_up")
        binding.languageContentAlert.setOnClickListener {
            prefs.setShowContentLanguageAlert(false)
            binding.languageContentAlert.visibility = View.GONE
        }

        if (quizOverview == null) {
            quizOverview = QuizOverview()
        }

        if (lectureUid != null) {
            viewModel.getLecture(lectureUid!!)
        }

        // Access status of supplied question
        questionsStatus = requireArguments().getString("questions_status")
        scope = requireArguments().getString("scope")
        scopeId = requireArguments().getLong("scope_id", -1L)
        searchTerm = requireArguments().getString("search_term")
        extraQuestionId = requireArguments().getInt("extra_question_id")

        updateConnectionState(SelvivoApplication.instance.isConnected())

        if (totalQuestionCount > 0) {
            initQuizView()
        } else {
            // No questions to show fragment
            requireActivity().finish()

            // Show free trial dialog
            val args = Bundle()
            args.putInt("free_trial_on_demand_view_state", 6)
            mediatorActions.openBilling(args)
        }

        updateOverviewCounts(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Observers are registered here, before onActivityCreated triggers any load, so every
        // result of the first request reaches a listener.
        binding = QuizQuestionPeldaToBinding.inflate(inflater, container)
        setHasOptionsMenu(true)
        binding.progressBar.visibility = View.VISIBLE

        observeLecture()
        observeAnswerItem()
        observeQuestion()
        observeRemovePeldaToQuestion()
        observeErrorRemovePeldaToQuestion()
        observeQuizQuestion()
        observeQuizQuestionsList()

        // The three rating buttons map to confidence 0 (wrong), 1 (not sure) and 2 (right).
        binding.contentPeldaToButtons.run {
            notSureButton.setOnClickListener {
                updateMenuVisibility(optionsMenu)
                submitAnswer(1)
            }
            rightButton.setOnClickListener {
                updateMenuVisibility(optionsMenu)
                submitAnswer(2)
            }
            wrongButton.setOnClickListener {
                updateMenuVisibility(optionsMenu)
                submitAnswer(0)
            }
        }

        binding.actionCtaView.actionButton.setOnClickListener {
            // Offline, continuing requires a downloaded lecture; otherwise a dialog explains and
            // the click stops.
            if (!SelvivoApplication.instance.isConnected()) {
                val lecture = downloadedLecture
                if (lecture == null || !lecture.isDownloaded) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(getString(R.string.title_question_no_internet))
                            .setMessage(getString(R.string.content_question_no_internet))
                    builder.setPositiveButton(getString(R.string.response_ok)) { dialog, _ -> dialog.dismiss() }.show()
                    return@setOnClickListener
                }
            }
            startAnswering()
        }
        binding.watchRelatedVideoButton.setOnClickListener {
            if (isVideoPreviewAllowed) {
                val intent = Intent(requireContext(), PeldaToVideoPreviewActivity::class.java)
                // The lecture id is sent as an Int, and the origin argument is forwarded only when
                // it was supplied.
                intent.putExtra("lecture_id", currentQuestion!!.lectureId.toInt())
                if (requireArguments().containsKey("VIDEO_PREVIEW_ORIGIN")) {
                    intent.putExtra("VIDEO_PREVIEW_ORIGIN", requireArguments().getInt("VIDEO_PREVIEW_ORIGIN"))
                }
                startActivity(intent)
            }
        }

        return binding.root
    }

    /**
     * Receives connectivity changes from EventBus between onResume and onPause and swaps the
     * header.
     */
    @Subscribe
    fun onConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent) {
        updateConnectionState(event.isConnected())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.context_spaced_repetition, menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Report opens the mistake screen with the current question and lecture ids. The more button
     * opens a popup anchored to the menu item's view. In it, reset is hidden for questions without
     * an answer state or with state -1, and the translation entry is hidden.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_report) {
            startActivity(Intent(getActivity(), ReportMistakeActivity::class.java).putExtra("type", "quiz")
                    .putExtra("quiz_overview", currentQuestion!!.id)
                    .putExtra("arg_lecture_uid", currentQuestion!!.lectureId.toInt()))
        } else if (id == R.id.action_settings_sp) {
            val popup = PopupMenu(context, requireActivity().findViewById(R.id.action_settings_sp))
            popup.inflate(R.menu.context_popup_spaced_repetition)
            if (currentQuestion != null && (currentQuestion?.userAnswerState == null || currentQuestion?.userAnswerState?.toInt() == -1)) {
                popup.menu.findItem(R.id.reset).isVisible = false
            }
            popup.menu.findItem(R.id.auto_translation).isVisible = false
            popup.setOnMenuItemClickListener { menuItem ->
                onPopupMenuItemClick(menuItem)
                true
            }
            popup.show()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        // Clears the shared flag so a suppression set before the pause does not affect the next
        // load.
        suppressLoad = false
    }

    /**
     * Keeps the menu so updateMenuVisibility can reach it from later callbacks; the plain settings
     * item is hidden and report is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        optionsMenu = menu
        updateMenuVisibility(menu)
        val settingsItem = menu.findItem(R.id.action_settings)
        settingsItem?.isVisible = false
        val reportItem = menu.findItem(R.id.action_report)
        reportItem?.isVisible = true
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    companion object {
        private const val TAG = "PeldaToQuestionFragment"

        private const val LOCATION_FORMAT = "%s%s%s%s%s"

        @JvmField
        var autoAdvance: Boolean = false

        /**
         * Static, so it is shared by every instance. setSuppressLoad turns it on, and
         * loadNextQuestion and onPause turn it off.
         */
        private var suppressLoad = false

        fun setSuppressLoad() {
            suppressLoad = true
        }

        /** The quiz image was tapped: the image opens full screen. */
        @JvmStatic
        fun onPanelOpened(fragment: PeldaToQuestionFragment) {
            // Same effect as the quizImage click listener set in initQuizView.
            fragment.actionBar?.hide()
            fragment.binding.fullscreenContainer.visibility = View.VISIBLE
        }

        /** The removal dialog's confirm button: the current question leaves the deck. */
        @JvmStatic
        fun onRemovalDialogClick(fragment: PeldaToQuestionFragment, dialog: DialogInterface) {
            // currentQuestion must be set; removal completion then reloads through
            // observeRemovePeldaToQuestion.
            fragment.viewModel.removePeldaToQuestion(fragment.currentQuestion!!.id)
            dialog.dismiss()
        }

        /** An answer row was tapped. */
        @JvmStatic
        fun onNoPerformanceSurvey(fragment: PeldaToQuestionFragment, view: View) {
            fragment.onAnswerSelected(view)
        }

        /** The "wrong" rating button (confidence 0). */
        @JvmStatic
        fun onQuizItemClicked(fragment: PeldaToQuestionFragment) {
            // Same sequence as the wrongButton listener in onCreateView.
            fragment.updateMenuVisibility(fragment.optionsMenu)
            fragment.submitAnswer(0)
        }

        /** The "right" rating button (confidence 2). */
        @JvmStatic
        fun onConfidenceTwo(fragment: PeldaToQuestionFragment) {
            // Same sequence as the rightButton listener in onCreateView.
            fragment.updateMenuVisibility(fragment.optionsMenu)
            fragment.submitAnswer(2)
        }
    }
}
