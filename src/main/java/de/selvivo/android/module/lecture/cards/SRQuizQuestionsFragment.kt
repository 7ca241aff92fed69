/*
 * Shows a spaced-repetition quiz dashboard for one lecture. The lecture id from the arguments
 * drives a load through QuestionsViewModel. Each emitted question list becomes a QuizOverview with
 * counts and three per-state question lists. The buttons launch QuizActivity with one of those
 * lists. A broadcast received while the fragment is resumed reloads the questions, and starting a
 * quiz pauses video playback first.
 */
package de.selvivo.android.module.lecture.cards

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.ui.binding.QuestionsCtaBinding

import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.dao.model.quiz.QuizQuestion
import de.selvivo.android.dao.model.quiz.QuizQuestionsList
import de.selvivo.android.di.coreScope
import de.selvivo.android.hew.R
import de.selvivo.android.model.Question
import de.selvivo.android.module.lecture.quiz.QuizActivity
import de.selvivo.android.module.spaced_repetition.PeldaToVideoPreviewActivity
import de.selvivo.android.player.SelvivoPlayer
import de.selvivo.android.player.PlayerCommand
import de.selvivo.android.ui.BaseAppFragment

import java.io.Serializable

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SRQuizQuestionsFragment : BaseAppFragment() {
	// <editor-fold desc="Views">
	private lateinit var binding: QuestionsCtaBinding
	// </editor-fold>

	// <editor-fold desc="Variables">
	private val viewModel: QuestionsViewModel by viewModel()
	/**
	 * The player is taken from the core scope so that startQuiz can pause it before the quiz
	 * opens.
	 */
	private val player: SelvivoPlayer = coreScope(getKoin()).get()
	/**
	 * Set only in updateOverview, so the button handlers do nothing before the first questions
	 * emission.
	 */
	private lateinit var quizOverview: QuizOverview
	/**
	 * This is read from the arguments in onCreateView; 0 stands for no lecture and blocks every
	 * load.
	 */
	private var lectureId: Int = 0
	/**
	 * These lists are rebuilt from scratch on each emission in updateOverview and split the
	 * questions by userAnswerState.
	 */
	private var dueQuestions: QuizQuestionsList = QuizQuestionsList()
	private var openQuestions: QuizQuestionsList = QuizQuestionsList()
	private var memorizedQuestions: QuizQuestionsList = QuizQuestionsList()
	/**
	 * The receiver is registered in onResume and unregistered in onPause, so reloads happen only
	 * while the fragment is resumed.
	 */
	private val questionsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			loadLectureQuestions()
		}
	}
	// </editor-fold>

	//<editor-fold desc="Listeners">
	fun onDueClicked() {
		if (!::quizOverview.isInitialized) return
		// Due questions are paired with the wrong count, so startQuiz does nothing when no answer
		// was wrong.
		startQuiz(dueQuestions, quizOverview.wrong, "due")
	}

	fun onOpenClicked() {
		if (!::quizOverview.isInitialized) return
		startQuiz(openQuestions, quizOverview.open, "open")
	}

	fun onMemorizedClicked() {
		if (!::quizOverview.isInitialized) return
		startQuiz(memorizedQuestions, quizOverview.correct, "memorized")
	}

	fun onStartClicked() {
		if (!::quizOverview.isInitialized) return
		// Example: all=10, answered=10, wrong=0 and correct=10 shows the dialog; answered=4 and
		// wrong=1 starts the due quiz; answered=0 falls through to the open questions.
		val shouldShowMemorizedDialog =
			quizOverview.answered != 0 && quizOverview.wrong == 0 && quizOverview.correct == quizOverview.all
		when {
			shouldShowMemorizedDialog -> AlertDialog.Builder(context)
				.setTitle(getString(R.string.memorized_dialog_title))
				.setMessage(R.string.memorized_dialog_content)
				.setPositiveButton(R.string.memorized_dialog_positive_button) { _, _ -> onMemorizedDialogConfirmed() }
				.setNegativeButton(R.string.memorized_dialog_negative_button) { dialog, _ -> dialog.dismiss() }
				.show()

			quizOverview.answered != 0 && quizOverview.wrong != 0 -> {
				startQuiz(dueQuestions, quizOverview.wrong, "due")
			}

			else -> startQuiz(openQuestions, quizOverview.open, "open")
		}
	}

	fun onMemorizedDialogConfirmed() {
		// The isAdded check stops the dialog callback from starting an activity after the fragment
		// has been detached; quizOverview is already set, because the dialog opens only past the
		// guard in onStartClicked.
		if (isAdded) {
			startQuiz(memorizedQuestions, quizOverview.correct, "memorized")
		}
	}
	// </editor-fold>

	// <editor-fold desc="Lifecycle">
	override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
		binding = QuestionsCtaBinding.bind(inflater.inflate(R.layout.layout_space_repetition_quiz_dashboard, group, false))
		lectureId = requireArguments().getInt("arg_course_uid", 0)
		loadLectureQuestions()
		binding.dueQuestionsCta.setOnClickListener { onDueClicked() }
		binding.memorizedQuestionsCta.setOnClickListener { onMemorizedClicked() }
		binding.unansweredQuestionsCta.setOnClickListener { onOpenClicked() }
		binding.reviewDueQuestionsCta.setOnClickListener { onStartClicked() }
		return binding.root
	}

	/**
	 * The load starts in onCreateView before observation begins, but LiveData hands its latest
	 * value to the observer once it is registered, so an early result is not lost.
	 */
	override fun onViewCreated(view: View, bundle: Bundle?) {
		super.onViewCreated(view, bundle)
		// observe lecture questions
		viewModel.questions.observe(viewLifecycleOwner) { questions -> updateOverview(questions) }
	}

	override fun onPause() {
		super.onPause()
		requireActivity().unregisterReceiver(questionsReceiver)
	}

	override fun onResume() {
		super.onResume()
		// Because the receiver is not exported, broadcasts from other apps do not reach it.
		ContextCompat.registerReceiver(requireContext(), questionsReceiver, IntentFilter("action_questions_changed"), ContextCompat.RECEIVER_NOT_EXPORTED)
	}
	// </editor-fold>

	// <editor-fold desc="Data Loading">
	private fun loadLectureQuestions() {
		if (lectureId == 0) return
		viewModel.getLectureQuestions(lectureId)
	}
	// </editor-fold>

	// <editor-fold desc="Help">
	private fun updateOverview(lectureQuestions: List<Question>) {
		// A new overview is built on each emission and then stored, replacing the one the button
		// handlers read.
		val quizOverview = QuizOverview()
		quizOverview.update(lectureQuestions)
		this.quizOverview = quizOverview
		// The label branches mirror onStartClicked: nothing answered, everything correct, no wrong
		// answers, and otherwise wrong answers to review.
		binding.reviewDueQuestionsCta.setText(
			when {
				quizOverview.answered == 0 -> R.string.label_button_start_quiz
				quizOverview.wrong == 0 && quizOverview.correct == quizOverview.all -> R.string.action_quiz_repeat
				quizOverview.wrong == 0 -> R.string.label_button_do_unanswered_questions
				else -> R.string.label_button_review_due_questions
			}
		)
		val memorizedQuestionsCaption = getString(R.string.label_button_memorized)
		// Each caption is a format string filled with a single count from the overview.
		binding.memorizedQuestionsCta.text = String.format(memorizedQuestionsCaption, quizOverview.correct)

		val dueQuestionsCaption = getString(R.string.label_button_due_today)
		binding.dueQuestionsCta.text = String.format(dueQuestionsCaption, quizOverview.wrong)

		val unansweredQuestionCaption = getString(R.string.label_button_unanswered)
		binding.unansweredQuestionsCta.text = String.format(unansweredQuestionCaption, quizOverview.open)
		// Hiding the button at zero matches startQuiz, which ignores a zero count anyway.
		binding.unansweredQuestionsCta.visibility = if (quizOverview.open == 0) View.GONE else View.VISIBLE

		dueQuestions = QuizQuestionsList()
		openQuestions = QuizQuestionsList()
		memorizedQuestions = QuizQuestionsList()
		// State 0 goes to due, 1 goes to memorized and any other value goes to open. These lists
		// are what the buttons send, while the counts come from QuizOverview, so the two are
		// computed separately.
		for (lectureQuestion: Question in lectureQuestions) {
			when (lectureQuestion.userAnswerState) {
				0 -> dueQuestions.items.add(QuizQuestion(lectureQuestion))
				1 -> memorizedQuestions.items.add(QuizQuestion(lectureQuestion))
				else -> openQuestions.items.add(QuizQuestion(lectureQuestion))
			}
		}
	}

	private fun startQuiz(questions: QuizQuestionsList, count: Int, quizType: String) {
		// A zero count means there is no quiz, so a button for an empty category does nothing.
		if (count == 0) return

		// The broadcast needs an attached activity; the player pause below runs in either case.
		if (activity != null) {
			requireActivity().sendBroadcast(Intent("action_video_paused"))
		}
		player.sendCommand(PlayerCommand.Pause.INSTANCE)

		// The ids are collected into an ArrayList so that the list can go into the intent as a
		// Serializable extra.
		val questionIdList = questions.items.mapTo(ArrayList()) { it.id }

		Intent(requireContext(), QuizActivity::class.java).apply {
			putExtra("quiz_overview", quizOverview)
			putExtra("param_quiz_questions_count", count)
			putExtra("lecture_question", questions.items as Serializable)
			// The lecture id is sent twice, once as an "l_"-prefixed string and once as a Long
			// scope id.
			putExtra("arg_lecture_uid", "l_$lectureId")
			putExtra("scope_id", lectureId.toLong())
			putExtra("question_ids_lis", questionIdList)
			putExtra("questions_status", quizType)
			putExtra("scope", "lecture")
			putExtra("VIDEO_PREVIEW_ORIGIN", PeldaToVideoPreviewActivity.VideoPreviewOrigin.VIDEO_LECTURE.ordinal)
		}.also {
			startActivity(it)
		}
	}
	// </editor-fold>
}
