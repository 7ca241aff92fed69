/*
 * Shows a dialog where the user picks an optional due date and a number of study days per week for
 * a self-assigned item, previews a daily workload, and saves the assignment through
 * StudyPlannerViewModel. onCreateDialog inflates the binding and then runs onViewCreated by hand.
 * onViewCreated reads the arguments, requests course properties when the scope needs them, and
 * observes the view model's results. updateUi and the companion helpers share the three Calendar
 * fields and the cached courseProperties, and each path that changes the date or the day count
 * ends in updateWorkload. Saving creates a new assignment or updates an existing one, depending on
 * whether a due date or an assignment id came in the arguments.
 */
package de.selvivo.android.module.medicalcourse

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.core2.AppPreferences
import app.core2.UiMessages
import app.ui.binding.SelfAssignmentDialogBinding
import clicklisteners.ViewClickListener
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.home.notes.NotesActionClickListener
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmarks.DialogDismissListener
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class StudyPlannerFragment : DialogFragment() {

    private lateinit var binding: SelfAssignmentDialogBinding
    /**
     * Both dependencies are injected lazily by Koin, so they are resolved on first use.
     */
    private val toastHelper: UiMessages by inject()
    private val userSession: AppPreferences by inject()
    private var courseUid = 0
    /**
     * Assignment type name from the arguments; it is upper-cased and mapped onto AssignmentType.
     */
    private var scope: String? = null
    /**
     * Due date from the arguments as "yyyy-MM-dd"; a non-null value makes updateUi treat the
     * dialog as editing an existing due date.
     */
    private var dueDate: String? = null
    private var assignmentId = 0
    /**
     * The selected due date; the date picker, workload calculation and save request all read it.
     */
    private val dueDateCalendar: Calendar = Calendar.getInstance()
    /**
     * Set to midnight in onViewCreated, so a due date of today does not count as being in the
     * past.
     */
    private val todayCalendar: Calendar = Calendar.getInstance()
    /**
     * Starts at the creation time and is moved forward a day in setupDueDate to become the date
     * picker's lower bound.
     */
    private val minDateCalendar: Calendar = Calendar.getInstance()
    /**
     * Cached properties of the last successful load; updateWorkload does nothing while this is
     * null.
     */
    private var courseProperties: CourseProperties? = null
    /**
     * Unlike the injected fields, this is resolved eagerly through KoinJavaComponent when the
     * fragment is constructed.
     */
    private val studyPlannerViewModel: StudyPlannerViewModel =
        KoinJavaComponent.get(StudyPlannerViewModel::class.java)


    /**
     * Set up initial data and appearance stuff.
     */
    private fun setupDueDate(date: Date) {
        // Seeds the picker: the parsed due date when editing, otherwise today at midnight.
        dueDateCalendar.time = date
        val dateSetListener = StudyPlannerDateSetListener(this)
        // Date picker should only offer future dates, not today and before.
        minDateCalendar.add(Calendar.DAY_OF_YEAR, 1)
        binding.dueDateInput.setOnClickListener(
            NotesActionClickListener(
                this,
                3, dateSetListener
            )
        )
        val values = arrayOf("1", "2", "3", "4", "5", "6", "7")
        val spinnerArrayAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
            requireContext(), R.layout.listitem_dropdown, values
        )
        // Defaults to 7 study days per week; updateWorkload parses this text as an Int right
        // after, so it must stay numeric.
        binding.daysInput.setText(values[6]) // 7 days in a week
        binding.daysInput.setAdapter(spinnerArrayAdapter)
        val sppItemClickListener = StudyPlannerItemClickListener(this)
        binding.daysInput.setOnItemClickListener(sppItemClickListener)
        binding.clearDueDateButton.setOnClickListener(
            ViewClickListener(
                this,
                4
            )
        )
    }

    /**
     * Create an [AlertDialog] and, in addition to the super class' dialog stuff,
     * it initializes and sets up the content view of this dialog.
     *
     * @param savedInstanceState the last saved instance state of this dialog
     * @return an initialized [AlertDialog]
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val titleView: View = layoutInflater.inflate(
            R.layout.alert_set_due_date_assignment_title, null
        )
        // The positive button gets no listener here; the created dialog and this fragment are
        // passed to StudyPlannerDialogShowListener below.
        val builder = AlertDialog.Builder(activity)
            .setCustomTitle(titleView)
            .setNegativeButton(R.string.response_cancel, DialogDismissListener(2))
            .setPositiveButton(R.string.action_save, null)
        // The binding has to exist before onViewCreated is called just below, because it writes
        // straight to binding.
        binding = SelfAssignmentDialogBinding.inflate(layoutInflater)
        val dialogContent: RelativeLayout = binding.root as RelativeLayout
        // The content is handed to the builder instead of being returned from onCreateView, so the
        // set-up in onViewCreated is run explicitly.
        onViewCreated(dialogContent, null)
        builder.setView(dialogContent)
        // Create the AlertDialog object and return it
        val dialog = builder.create()
        dialog.setOnShowListener(
            StudyPlannerDialogShowListener(
                dialog,
                this
            )
        )
        return dialog
    }

    /**
     * Initialize the UI and data.
     *
     * @param view the dialog content view
     * @param savedInstanceState the (last saved) instance state of the dialog
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Zeroing both calendars to midnight makes the day difference in updateWorkload count
        // whole days.
        super.onViewCreated(view, savedInstanceState)
        // Set dueDate and todayDate to midnight.
        dueDateCalendar[Calendar.HOUR_OF_DAY] = 0
        dueDateCalendar[Calendar.MINUTE] = 0
        dueDateCalendar[Calendar.SECOND] = 0
        dueDateCalendar[Calendar.MILLISECOND] = 0
        todayCalendar[Calendar.HOUR_OF_DAY] = 0
        todayCalendar[Calendar.MINUTE] = 0
        todayCalendar[Calendar.SECOND] = 0
        todayCalendar[Calendar.MILLISECOND] = 0
        // The progress bar stays visible until updateUi or one of the result observers hides it.
        binding.progressBar.visibility = View.VISIBLE

        if (arguments != null) {
            courseUid = requireArguments().getInt("arg_course_uid")
            scope = requireArguments().getString("scope")
            dueDate = requireArguments().getString("dueDate")
            assignmentId = requireArguments().getInt("assignmentId")
            // A missing "scope" throws on the !!, and a name with no matching AssignmentType makes
            // valueOf throw.
            val type =
                AssignmentType.valueOf(scope!!.uppercase(Locale.getDefault()))
            // Course-like types request properties, and the result arrives through the observer
            // below; the other listed types need none and fill the UI at once; any other type
            // starts nothing.
            when (type) {
                AssignmentType.COURSE,
                AssignmentType.BASIC_COURSE,
                AssignmentType.SCORM_PACKAGE ->
                    studyPlannerViewModel.getCourseProperties(courseUid)

                AssignmentType.LECTURE,
                AssignmentType.TOPIC_REVIEW,
                AssignmentType.CATALOG_CATEGORY -> updateUi(null)

                else -> {}
            }
        }
        // Observers use the fragment as lifecycle owner, so results are delivered only while it is
        // started.
        studyPlannerViewModel.getCourseProperties().observe(this) {
            updateUi(
                it
            )
        }
        // A successful save hides the progress bar, posts a MedicalCoursePlaceholder event on the
        // default EventBus and closes the dialog.
        studyPlannerViewModel.getAssignmentSaved().observe(this) {
            binding.progressBar.visibility = View.GONE
            EventBus.getDefault().post(MedicalCoursePlaceholder())
            dismiss()
        }
        // A failed save keeps the dialog open so the user can try again.
        studyPlannerViewModel.getAssignmentError().observe(this) {
            binding.progressBar.visibility = View.GONE
            toastHelper.showToast(
                requireContext(),
                getString(R.string.no_internet_connection)
            )
        }
        // Course properties that could not be loaded leave the workload area hidden.
        studyPlannerViewModel.getPropertiesError().observe(this) {
            updateUi(null)
            toastHelper.showToast(requireContext(), getString(R.string.no_internet_connection))
        }
    }

    /**
     * Update the UI elements of the fragment.
     *
     * @param cp the course properties
     */
    private fun updateUi(cp: CourseProperties?) {
        // Only a non-null argument replaces the cache, so a null call keeps properties loaded
        // earlier.
        binding.progressBar.visibility = View.GONE
        // If course properties are set, update the courseProperties variable.
        // If not, do just use the previous value.
        cp?.let { courseProperties = it }

        // If edit task, set due date.
        if (dueDate != null) {
            // The same string is parsed twice: once into a Date for the calendar and the overdue
            // check, and once for the long, locale-specific display text. If parsing fails, date
            // stays null, so setupDueDate is skipped and the overdue branch is not taken.
            val initialDateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            var date: Date? = null
            try {
                date = initialDateFmt.parse(dueDate!!)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val initialDateFmtTwo = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            var dateStr: String? = null
            try {
                val d = initialDateFmtTwo.parse(dueDate!!)
                dateStr = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(d)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            binding.dueDateInput.setText(dateStr)
            binding.clearDueDateButton.visibility = View.VISIBLE
            date?.let { setupDueDate(it) }
            // Check whether the due date is in the past.
            if (date?.before(todayCalendar.time) == true) {
                binding.dueDateNotSetText.visibility = View.VISIBLE
                binding.dueDateNotSetText.setText(R.string.text_task_is_overdue)
            } else {
                binding.dueDateNotSetText.visibility = View.GONE
                // Check whether there is a course/if a course could be loaded.
                if (cp != null) {
                    binding.estimatedWorkloadArea.visibility = View.VISIBLE
                    binding.daysPerWeekArea.visibility = View.VISIBLE
                    // The day count is the "7" that setupDueDate has just written, unless the user
                    // changed it.
                    updateWorkload(
                        todayCalendar.time,
                        dueDateCalendar.time,
                        binding.daysInput.text.toString().toInt()
                    )
                } else {
                    binding.estimatedWorkloadArea.visibility = View.GONE
                    binding.daysPerWeekArea.visibility = View.GONE
                }
            }
        } else {
            binding.estimatedWorkloadArea.visibility = View.GONE
            binding.daysPerWeekArea.visibility = View.GONE
            binding.dueDateNotSetText.visibility = View.VISIBLE
            binding.clearDueDateButton.visibility = View.INVISIBLE
            // Without a due date the picker starts from today, and the workload stays hidden until
            // a date is chosen.
            setupDueDate(todayCalendar.time)
        }
    }

    /**
     * Calculate the daily workload suggestion for a course regarding
     * the [CourseProperties] and the selected due date and number of days
     * per week, that shall be used for studying.
     *
     * @param fromDay the day of the user's self-assignment
     * @param untilDay the day, until that the course should be finished
     * @param days the number of days per week that shall be used for studying
     */
    private fun updateWorkload(fromDay: Date, untilDay: Date, days: Int) {
        // Example: 100 questions counted at 30 each give 3000, plus lecturesDuration 9000 gives
        // 12000, and at 25 percent progress 9000 remain. A date 14 days ahead with 5 days per week
        // gives ceil(70/7) = 10 and min(14, 5) = 5, so the larger value 10 is used and the result
        // is 900 per day, shown as "0:15".
        courseProperties?.let { cp ->
            val diffMs = untilDay.time - fromDay.time
            // TimeUnit.convert truncates, so a partial day does not count. A date before fromDay
            // gives a negative count, and the max(..., 1.0) below keeps the divisor at least 1.
            val diffDays = TimeUnit.DAYS.convert(diffMs, TimeUnit.MILLISECONDS)
            val questionsDuration = if (cp.isCalculateWithQuestions) {
                cp.questionsCount * 30
            } else {
                0
            }
            val durationLeft =
                (questionsDuration + cp.lecturesDuration) * (1 - cp.contentProgress / 100.0)
            // Number of study days in the period: calendar days times the weekly share, rounded
            // up.
            val diffWeeksDays = ceil((diffDays * days).toDouble() / 7)
            val daysSum = min(diffDays.toDouble(), days.toDouble())
            // The larger of the two day estimates is used as the divisor, so the daily share is
            // never spread over fewer days than that.
            val secondsPerDay =
                Math.round(durationLeft / max(max(daysSum, diffWeeksDays), 1.0)).toDouble()
            // split the estimated workload into hours and minutes
            if (isAdded) {
                // 5400 gives minutes = 90 % 60 = 30 and hours = 1, which is displayed as "1:30".
                val minutes = (secondsPerDay / 60 % 60).toLong()
                val hours = (secondsPerDay / 3600).toLong()
                val time: String = String.format(Locale.US, "%d:%02d", hours, minutes)
                // A value under one minute gets its own label instead of "0:00".
                if (minutes == 0L && hours == 0L) {
                    binding.workloadLabel.setText(R.string.label_estimated_workload_per_day_less_min)
                } else {
                    var workloadPerDay = getString(R.string.label_estimated_workload_per_day)
                    // The string resource is used as a format pattern, with the H:MM text as its
                    // argument.
                    workloadPerDay = String.format(Locale.US, workloadPerDay, time)
                    binding.workloadLabel.text = workloadPerDay
                }

                @ColorRes
                var bgColor: Int
                // Three bands: below 8 hours, above 12 hours, and 8 to 12 hours inclusive. Each
                // band sets its own icon and tint, and the area background gets the matching light
                // colour.
                if (hours < 8) {
                    bgColor = R.color.le_frog_100
                    binding.workloadIcon.setBackgroundResource(R.drawable.ic_alarm_on_24px)
                    val colorStateList: ColorStateList? =
                        ContextCompat.getColorStateList(
                            requireContext(),
                            R.color.le_frog_600
                        )
                    binding.workloadIcon.backgroundTintList = colorStateList
                    binding.workloadLabel.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.le_frog_600
                        )
                    )
                    binding.workloadPerDayText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.le_frog_600
                        )
                    )
                } else if (hours > 12) {
                    bgColor = R.color.cosmopolitan_100
                    binding.workloadIcon.setBackgroundResource(R.drawable.ic_warning_24px)
                    val colorStateList: ColorStateList? =
                        ContextCompat.getColorStateList(
                            requireContext(),
                            R.color.cosmopolitan_600
                        )
                    binding.workloadIcon.backgroundTintList = colorStateList
                    binding.workloadLabel.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.cosmopolitan_600
                        )
                    )
                    binding.workloadPerDayText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.cosmopolitan_600
                        )
                    )
                } else {
                    bgColor = R.color.the_bee_100
                    binding.workloadIcon.setBackgroundResource(R.drawable.ic_clock_alert_outline_24px)
                    val colorStateList: ColorStateList? =
                        ContextCompat.getColorStateList(
                            requireContext(),
                            R.color.the_bee_600
                        )
                    binding.workloadIcon.backgroundTintList = colorStateList
                    binding.workloadLabel.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.the_bee_600
                        )
                    )
                    binding.workloadPerDayText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.the_bee_600
                        )
                    )
                }
                // bgColor is reused: it held a colour resource id and now holds the resolved
                // colour value.
                bgColor = ContextCompat.getColor(requireContext(), bgColor)
                binding.estimatedWorkloadArea.setBackgroundColor(bgColor)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onSaveClicked(spf: StudyPlannerFragment) {
            // Only recalculates the workload preview from the current date and day count; it sends
            // nothing.
            spf.updateWorkload(
                spf.todayCalendar.time,
                spf.dueDateCalendar.time,
                spf.binding.daysInput.text.toString().toInt()
            )
        }

        @JvmStatic
        fun onDueDateClicked(
            spf: StudyPlannerFragment,
            listener: StudyPlannerDateSetListener
        ) {
            // DatePickerDialog takes the zero-based Calendar.MONTH directly, so no conversion is
            // needed.
            val cal: Calendar = spf.dueDateCalendar
            val dialog = DatePickerDialog(
                spf.requireContext(),
                listener,
                cal[Calendar.YEAR],
                cal[Calendar.MONTH],
                cal[Calendar.DAY_OF_MONTH]
            )
            dialog.datePicker.minDate = spf.minDateCalendar.timeInMillis
            dialog.show()
        }

        @JvmStatic
        fun onSaveAssignment(spf: StudyPlannerFragment) {
            // When offline, nothing is sent and only a message is shown.
            if (SelvivoApplication.instance.isConnected()) {
                var formattedDate: String? = null
                // An empty date field (never set, or cleared) sends a null deadline.
                if (spf.binding.dueDateInput.text.length > 0) {
                    val date = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
                    val deadlineCal: Calendar = spf.dueDateCalendar
                    // Set the deadline to 11:59 PM of the selected day
                    deadlineCal[Calendar.HOUR] = 11
                    deadlineCal[Calendar.MINUTE] = 59
                    deadlineCal[Calendar.AM_PM] = Calendar.PM
                    formattedDate = SimpleDateFormat(date, Locale.US).format(deadlineCal.time)
                }
                spf.binding.progressBar.visibility = View.VISIBLE

                // No due date and no positive id in the arguments means a new self-assignment,
                // which needs the user uid and the scope. Otherwise the existing assignment is
                // updated by id, possibly with a null deadline.
                if (spf.dueDate == null && spf.assignmentId <= 0) {
                    spf.studyPlannerViewModel.selfAssignCourse(
                        spf.courseUid, formattedDate,
                        spf.userSession.nonNullUserUid, spf.scope!!
                    )
                } else {
                    spf.studyPlannerViewModel.updateCourseAssignment(
                        spf.assignmentId,
                        formattedDate
                    )
                }
            } else {
                spf.toastHelper.showToast(
                    spf.requireContext(),
                    spf.getString(R.string.message_self_assign_task_when_online)
                )
            }
        }

        @JvmStatic
        fun onDueDateSet(
            spf: StudyPlannerFragment,
            year: Int,
            month: Int,
            dayOfMonth: Int
        ) {
            // The month comes zero-based from the date picker, which matches Calendar.MONTH.
            spf.dueDateCalendar.set(Calendar.YEAR, year)
            spf.dueDateCalendar.set(Calendar.MONTH, month)
            spf.dueDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val cp: CourseProperties? = spf.courseProperties
            val todayCa: Calendar = spf.todayCalendar
            spf.binding.apply {
                // The workload area is shown only when properties are loaded and the date is not
                // before today; this never hides an area that is already visible.
                if (cp != null && !spf.dueDateCalendar.time.before(todayCa.time)) {
                    estimatedWorkloadArea.visibility = View.VISIBLE
                    daysPerWeekArea.visibility = View.VISIBLE
                }
                dueDateNotSetText.visibility = View.GONE
                clearDueDateButton.visibility = View.VISIBLE
                val dateFormat =
                    DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                val formatted = dateFormat.format(
                    spf.dueDateCalendar.time
                )
                dueDateInput.setText(formatted)
            }
            // The preview is recalculated for every picked date; without cached properties
            // updateWorkload does nothing.
            spf.updateWorkload(
                todayCa.time, spf.dueDateCalendar.time,
                spf.binding.daysInput.text.toString().toInt()
            )
        }

        @JvmStatic
        fun onDueDateCleared(spf: StudyPlannerFragment) {
            spf.binding.apply {
                // Emptying the field is what makes onSaveAssignment send a null deadline, while
                // dueDateCalendar keeps the date that was picked before.
                dueDateInput.setText("")
                clearDueDateButton.visibility = View.INVISIBLE
                estimatedWorkloadArea.visibility = View.GONE
                daysPerWeekArea.visibility = View.GONE
                dueDateNotSetText.visibility = View.VISIBLE
            }
        }
    }
}
