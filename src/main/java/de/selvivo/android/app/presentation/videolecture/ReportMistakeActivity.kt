/*
 * Lets a user report a mistake in a video lecture or quiz question and sends it as a support
 * request. onCreate reads the "type" extra, asks LectureViewModel for matching mistake categories
 * and turns each observed list into radio buttons. Submit stays disabled until a category is
 * checked and the description is non-blank. Submitting shows a blocking progress dialog, builds
 * subject, description and tag from intent extras, the current user and the form, and hands them
 * to SupportFeedback with a ReportMistakeCallback bound to this activity.
 */
package de.selvivo.android.app.presentation.videolecture

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import app.ui.binding.ReportMistakeBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.model.ReportMistakeItem
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.core2.SupportFeedback
import app.core2.UiMessages
import util.limitWidthOnTablet

class ReportMistakeActivity : RequestedOrientationActivity() {

    private val lectureViewModel: LectureViewModel by viewModel()
    internal val mistakeTypeRepository: UiMessages by inject()
    private val reporter: SupportFeedback by inject()
    private lateinit var binding: ReportMistakeBinding
    /**
     * Created anew on each submit and made non-cancelable, so the user can't dismiss it while the
     * request runs; internal, so it is reachable from outside the class.
     */
    internal var loadingDialog: ProgressDialog? = null
    /**
     * Taken from the "type" extra; only "video" and "quiz" build a report, and any other value or
     * null sends empty subject, description and tag.
     */
    private var mistakeType: String? = null

    /**
     * Both the radio group and the text listener call this, so either change re-checks the rule: a
     * description of "   " trims to empty and keeps submit disabled even with a category checked,
     * and -1 is RadioGroup's value for no selection.
     */
    private fun updateSubmitButton() {
        val isDescriptionSet = !TextUtils.isEmpty(binding.description.text.toString().trim())
        val isMistakeTypeSet = binding.radioGroup.checkedRadioButtonId != -1
        binding.submit.isEnabled = isDescriptionSet && isMistakeTypeSet
    }

    // Adds one radio button per mistake type, each followed by a thin separator line
    private fun addMistakeTypeButtons(mistakeTypeRepository: List<ReportMistakeItem>) {
        for (mistakeTypeText in mistakeTypeRepository) {
            val radioBtn = RadioButton(this)
            radioBtn.text = mistakeTypeText.label
            // The key, not the label, is what later goes into the report's category line.
            radioBtn.tag = mistakeTypeText.key
            val space = resources.getDimensionPixelSize(R.dimen.space_large)
            radioBtn.setPadding(space, space, space, space)
            val line = View(this)
            line.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.line_separator_thin_border_width))
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.raccoon_400))
            binding.radioGroup.addView(radioBtn)
            binding.radioGroup.addView(line)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ReportMistakeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mistakeType = intent.getStringExtra("type")

        // Categories are requested and observed only when a type was passed; without one the group
        // stays empty and submit can't become enabled.
        mistakeType?.let { mistakeType ->
            lectureViewModel.getReportMistakeTypes(mistakeType)
            // Bound to this activity's lifecycle; a null list adds no buttons.
            lectureViewModel.mistakeTypes.observe(this) { items ->
                addMistakeTypeButtons(items.orEmpty())
            }
        }

        binding.radioGroup.setOnCheckedChangeListener { _, _ ->
            updateSubmitButton()
        }

        binding.description.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()
            }
        })

        binding.close.setOnClickListener {
            onBackPressed()
        }

        binding.submit.setOnClickListener {
            loadingDialog = ProgressDialog(this).apply {
                setMessage(getString(R.string.message_loading))
            }
            loadingDialog?.setCancelable(false)
            loadingDialog?.show()

            var subject: String
            var description = ""
            var tag: String

            // The subject embeds the lecture uid extra, which falls back to 0 when absent.
            if (mistakeType == "video") {
                subject = getString(R.string.zendesk_report_mistake_video_subject, intent.getIntExtra("arg_lecture_uid", 0))

                val user = SelvivoApplication.instance.getCurrentUser()
                // Only with a current user are the typed text and metadata written; otherwise
                // description keeps its empty initial value.
                if (user != null) {
                    val email = user.username
                    val name = user.name
                    val id = user.uId
                    // RadioGroup gives each added child without an id a generated one, so the
                    // checked id resolves to a button built in addMistakeTypeButtons; its tag is
                    // the item key.
                    val mistakeType = findViewById<RadioButton>(binding.radioGroup.checkedRadioButtonId).tag
                    val lectureTitle = intent.getStringExtra("title")
                    val lectureId = intent.getIntExtra("arg_lecture_uid", 0)
                    val playerPosition = intent.getLongExtra("last_player_position", 0)

                    val lectureEditUrl = "https://admin.example/admin.php/lecture/" + lectureId + "/edit"

                    // The user's text comes before the separator and key: value metadata after it,
                    // e.g. lecture 42 at player position 15000 yields content_id: 42 and
                    // content_position: 15000.
                    description = binding.description.text.toString().trim() +
                            "\n>--------------------------------<\n" +
                            "user_email: " + email + "\n" +
                            "user_name: " + name + "\n" +
                            "user_id: " + id + "\n" +
                            "category: " + mistakeType + "\n" +
                            "content_type: video\n" +
                            "content_title: " + lectureTitle + "\n" +
                            "content_id: " + lectureId + "\n" +
                            "content_position: " + playerPosition + "\n" +
                            "content_edit_link: " + lectureEditUrl + "\n"
                }
                tag = getString(R.string.zendesk_report_mistake_video_tag)
            } else if (mistakeType == "quiz") {
                // For quizzes the subject and content_id use the quiz_overview extra, while the
                // edit link is built from the lecture uid.
                subject = getString(R.string.zendesk_report_mistake_quiz_subject, intent.getIntExtra("quiz_overview", 0))

                val user = SelvivoApplication.instance.getCurrentUser()
                if (user != null) {
                    val email = user.username
                    val name = user.name
                    val id = user.uId
                    val mistakeType = findViewById<RadioButton>(binding.radioGroup.checkedRadioButtonId).tag
                    val quizId = intent.getIntExtra("quiz_overview", 0)
                    val lectureId = intent.getIntExtra("arg_lecture_uid", 0)
                    val quizEditUrl = "https://content.example/en/lecture/questions/edit/" + lectureId

                    description = binding.description.text.toString().trim() +
                            "\n>--------------------------------<\n" +
                            "user_email: " + email + "\n" +
                            "user_name: " + name + "\n" +
                            "user_id: " + id + "\n" +
                            "category: " + mistakeType + "\n" +
                            "content_type: quiz_question\n" +
                            "content_id: " + quizId + "\n" +
                            "content_lecture_id: " + lectureId + "\n" +
                            "content_edit_link: " + quizEditUrl + "\n"
                }
                tag = getString(R.string.zendesk_report_mistake_quiz_tag)
            } else {
                subject = ""
                description = ""
                tag = ""
            }

            // The callback receives this activity; nothing here dismisses the dialog shown above.
            reporter.sendFeedback(subject, description, ReportMistakeCallback(this), tag)
        }

        binding.content.limitWidthOnTablet()
    }

    /** DispatchClickListener's way in: the same as tapping submit. */
    fun sendReport() {
        binding.submit.performClick()
    }

    companion object {
        /**
         * Matches the 0 fallback passed to getIntExtra for the lecture uid, though those calls use
         * the literal.
         */
        const val DEFAULT_LECTURE_UID = 0
    }
}
