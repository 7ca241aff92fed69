/*
 * Drives the lobby screen for one test assignment. It reads the assignment id and content from the
 * hosting activity's intent and observes the view model's loading, error and assignment streams.
 * Each assignment emission is mapped onto row visibility, texts, button labels and enabled states.
 * Every resume asks the view model to fetch the assignment again, so the whole assignment observer
 * reruns and rebinds the screen. The action button's enabled state is decided last from the action
 * and the start and end dates, future start or end times go to the view model as millisecond
 * delays, and a connectivity monitor shows the header include while offline.
 */
package de.selvivo.android.app.presentation.lobby

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.text.Html
import androidx.lifecycle.Observer
import app.ui.binding.LobbyFragmentBinding
import util.DateUtils.formatDueDate
import network.NetworkMonitor as ConnectivityLiveData
import com.google.android.material.snackbar.Snackbar
import de.selvivo.android.app.core.data.lobby.AssignmentContent
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lobby screen, where user can see the test details, such as
 * - timings (if any)
 * - available attempts (if any)
 * - tutor mode
 * - hidden results
 * - hints (pause/resume is available)
 *
 * and be able to take the test
 */
class LobbyFragment : BaseAppFragment() {
    /**
     * Holds the inflated views only between onCreateView and onDestroyView and is null outside
     * that span, which is why every access below goes through a safe call.
     */
    private  var binding: LobbyFragmentBinding? = null

    private val viewModel: LobbyViewModel by viewModel()

    /**
     * Filled from the intent in onCreateView; only its single-attempt flag is read, to decide
     * whether the attempt rows are considered at all.
     */
    private lateinit var content: AssignmentContent

    /**
     * Turns the view model's loading flag into VISIBLE or GONE and applies that same value to both
     * the progress bar and the content view.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        val visibility =
                if (isLoading) View.VISIBLE else View.GONE
        binding?.progressBar?.visibility = visibility
        binding?.contentView?.visibility = visibility
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LobbyFragmentBinding.inflate(inflater, container)

        // A missing extra yields 0, while the !! throws if the fragment has no activity when its
        // view is created.
        viewModel.assignmentId = activity?.intent?.getIntExtra("assignmentId", 0)!!

        // The cast is to a non-nullable type, so a missing or differently typed "assignment" extra
        // makes view creation throw.
        content = activity?.intent?.getSerializableExtra("assignment") as AssignmentContent

        // Null emissions are skipped, leaving the current visibility untouched.
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            if (loading != null) {
                updateLoadingState(loading)
            }
        })

        viewModel.error.observe(viewLifecycleOwner, Observer { e ->
            if (e != null) {
                binding?.contentLayout?.let {
                            // Shows the error's localized message in a long snackbar anchored on
                            // the content layout; nothing is shown once the binding has been
                            // cleared.
                            Snackbar.make(it, e.localizedMessage, Snackbar.LENGTH_LONG)
                                .show()
                }
            }
        })

        viewModel.assignment.observe(viewLifecycleOwner, Observer { data ->
            if (data != null) {
                // Reads the live data's current value rather than the lambda parameter, so both
                // must be non-null for the screen to be bound.
                val value = viewModel.assignment.value
                if (value != null) {
                    binding?.infoText?.text = value.title
                    binding?.footerText?.text = String.format(
                        this@LobbyFragment.getString(R.string.label_test_assignment_questions_count),
                        value.questionsCount
                    )
                    binding?.titleText?.text = String.format(
                            getString(R.string.label_test_assignment_assigner),
                            value.assignerName
                    )

                    // Each optional row is shown only when its field is set or its flag is true,
                    // but the texts further down are filled in regardless, so a hidden row can
                    // still carry text.
                    binding?.dateText?.visibility = if (value.dueDate != null)
                        View.VISIBLE
                    else
                        View.GONE

                    binding?.warningText?.visibility = if (value.isTutorMode)
                        View.VISIBLE
                    else
                        View.GONE

                    binding?.countText?.visibility = if (value.isResultsHidden)
                        View.VISIBLE
                    else
                        View.GONE

                    binding?.noticeText?.visibility = if (value.isTimeMode) View.VISIBLE else View.GONE

                    binding?.actionText?.visibility = if (value.isPauseAllowed) View.VISIBLE else View.GONE

                    binding?.badgeText?.visibility = if (value.startDate != null) View.VISIBLE else View.GONE

                    binding?.statusText?.visibility = if (value.endDate != null) View.VISIBLE else View.GONE

                    binding?.subtitleText?.visibility = if (value.status != null) View.VISIBLE else View.GONE

                    // The time text shares the status condition with the subtitle, so both appear
                    // or disappear together.
                    binding?.timeText?.visibility = if (value.status != null) View.VISIBLE else View.GONE

                    val time = getString(R.string.label_test_assignment_time_limit)
                    val seconds = value.timeLimit
                    // Multiplying by 1000L makes the product a Long, so a large limit in seconds
                    // cannot overflow an Int here.
                    val millis = seconds * 1000L

                    // The number of fields follows the size of the limit: 3725 s gives 01:02:05,
                    // 90 s gives 01:30 and 45 s gives 45.
                    val formatted = when {
                        millis >= 1000 * 60 * 60 ->
                            String.format(
                                    Locale.getDefault(), "%02d:%02d:%02d",
                                    seconds / 3600, seconds % 3600 / 60, seconds % 60
                            )
                        millis >= 1000 * 60 && millis < 1000 * 60 * 60 ->
                            String.format(
                                    Locale.getDefault(), "%02d:%02d",
                                    seconds % 3600 / 60, seconds % 60
                            )
                        else -> String.format(Locale.getDefault(), "%02d", seconds % 60)
                    }
                    // The time-limit resource acts as the format pattern for the duration, and the
                    // result is parsed as HTML so markup in the resource is rendered.
                    binding?.noticeText?.text = Html.fromHtml(String.format(time, formatted))

                    binding?.dateText?.text = formatDueDate(requireContext(), value.dueDate)

                    binding?.badgeText?.text = Html.fromHtml(
                            String.format(
                                    getString(R.string.label_test_assignment_start_date),
                                    value.startDate?.let {
                                        // Formats with long date and long time styles in the
                                        // default locale; when startDate is null the row was
                                        // already hidden above.
                                        DateFormat.getDateTimeInstance(
                                                DateFormat.LONG,
                                                DateFormat.LONG,
                                                Locale.getDefault()
                                        ).format(it)
                                    }
                            )
                    )

                    binding?.statusText?.text = Html.fromHtml(
                            String.format(
                                    getString(R.string.label_test_assignment_end_date),
                                    value.endDate?.let {
                                        DateFormat.getDateTimeInstance(
                                                DateFormat.LONG,
                                                DateFormat.LONG,
                                                Locale.getDefault()
                                        ).format(it)
                                    }
                            )
                    )

                    value.status?.let {
                        // An empty status string skips the image and subtitle update, yet the
                        // subtitle row stays visible because only null hides it.
                        if (it.isNotEmpty()) {

                            when (value.status) {
                                "not-attempted" -> {
                                    binding?.lobbyImage?.setImageResource(R.drawable.ic_assignment_not_attempted)
                                    binding?.subtitleText?.text = getString(R.string.assignment_status_not_attempted)
                                }

                                "in-progress" -> {
                                    binding?.lobbyImage?.setImageResource(R.drawable.ic_assignment_in_progress)
                                    binding?.subtitleText?.text = getString(R.string.assignment_status_in_progress)
                                }

                                "completed" -> {
                                    binding?.lobbyImage?.setImageResource(R.drawable.ic_assignment_completed)
                                    binding?.subtitleText?.text = getString(R.string.assignment_status_completed)
                                }

                                "not-on-track" -> {
                                    binding?.lobbyImage?.setImageResource(R.drawable.ic_assignment_not_on_track)
                                    binding?.subtitleText?.text = getString(R.string.assignment_status_not_on_track)
                                }

                                "overdue" -> {
                                    binding?.lobbyImage?.setImageResource(R.drawable.ic_assignment_not_in_progress)
                                    binding?.subtitleText?.text = getString(R.string.assignment_status_overdue)
                                }

                                else -> {
                                    // Any unrecognised status falls back to the not-attempted
                                    // image and label.
                                    binding?.lobbyImage?.setImageResource(R.drawable.ic_assignment_not_attempted)
                                    binding?.subtitleText?.text = getString(R.string.assignment_status_not_attempted)
                                }
                            }

                        }
                    }

                    // The action button is made visible on every emission, whatever the links
                    // contain.
                    binding?.actionButton?.visibility = View.VISIBLE

                    val links = value.buttonLinks

                    // Sets the initial label with precedence start, then restart, then resume; if
                    // all three are null the previous label stays.
                    if (links.start != null) {
                        binding?.actionButton?.text = getString(R.string.action_start_test)
                    } else if (links.restart != null) {
                        binding?.actionButton?.text = getString(R.string.action_restart_test)
                    } else if (links.resume != null) binding?.actionButton?.text = getString(R.string.action_resume_test)


                    // Review links have three states: null hides the button, an empty value
                    // disables it without changing its visibility, and anything else shows it,
                    // enables it and attaches a listener.
                    if (links.review == null) {
                        binding?.secondaryButton?.visibility = View.GONE
                    } else if (links.review.isEmpty()) {
                        binding?.secondaryButton?.isEnabled = false
                    } else {
                        binding?.secondaryButton?.visibility = View.VISIBLE
                        binding?.secondaryButton?.isEnabled = true
                        binding?.secondaryButton?.setOnClickListener(
                                LobbyOnClickListener(value, 0, this)
                        )
                    }

                    // Results links follow the same three states as review, applied to the primary
                    // button.
                    if (links.results == null) {
                        binding?.primaryButton?.visibility = View.GONE
                    } else if (links.results.isEmpty()) {
                        binding?.primaryButton?.isEnabled = false
                    } else {
                        binding?.primaryButton?.visibility = View.VISIBLE
                        binding?.primaryButton?.isEnabled = true
                        binding?.primaryButton?.setOnClickListener(
                                LobbyOnClickListener(value, 0, this)
                        )
                    }

                    // Reset on every emission so help text from an earlier resume or restart
                    // action does not linger.
                    binding?.helpText?.visibility = View.GONE

                    // Each action rewrites the label over the one chosen from the links; the
                    // enabled state set in these branches is replaced by the scheduling result
                    // further down, so only the labels and help text remain from here.
                    when (value.action) {
                        "start" -> {
                            binding?.actionButton?.isEnabled = links.start?.isEmpty() == true
                            binding?.actionButton?.text = getString(R.string.action_start_test)
                        }

                        "resume" -> {
                            binding?.actionButton?.isEnabled = links.resume?.isEmpty() == true
                            binding?.actionButton?.text = getString(R.string.action_resume_test)
                            binding?.helpText?.visibility = View.VISIBLE
                            binding?.helpText?.text = getString(R.string.label_test_assignment_paused_test)
                        }

                        "restart" -> {
                            binding?.actionButton?.isEnabled = links.restart?.isEmpty() == true
                            binding?.actionButton?.text = getString(R.string.action_restart_test)
                            binding?.helpText?.visibility = View.VISIBLE
                            binding?.helpText?.text = getString(R.string.label_test_assignment_restart)
                        }

                        "disabled" -> {
                            binding?.actionButton?.isEnabled = false
                        }
                    }

                    // Scheduling
                    var isActive = false
                    // A single instant is captured so the active-window check and both scheduled
                    // delays measure from the same time.
                    val currentDate = Date()
                    // A disabled action never becomes active. Otherwise, with a start yesterday
                    // and an end tomorrow the button is active, while a start tomorrow leaves it
                    // inactive until rescheduled.
                    if (value.action != "disabled") {
                        val startDate = value.startDate
                        val endDate = value.endDate

                        // If both are absent then active
                        if (endDate == null && startDate == null) {
                            isActive = true
                        } else if (startDate == null && endDate != null && currentDate.before(endDate)) {
                            // Only end date exists and current date is before it
                            isActive = true
                        } else if (endDate == null && startDate != null && currentDate.after(startDate)) {
                            // Only start date exists and current date is after it
                            isActive = true
                        } else if (startDate != null && endDate != null &&
                                currentDate.after(startDate) &&
                                currentDate.before(endDate)
                        ) {
                            // Both dates exist and current date is between them
                            isActive = true
                        }

                        // Resuming is always allowed
                        if (value.action == "resume") {
                            // Because this sits inside the disabled check, a resume overrides only
                            // the date window, not a disabled action.
                            isActive = true
                        }
                    }
                    // Only future times are scheduled; a start two hours ahead passes 7,200,000
                    // milliseconds. Each emission, including those after every resume, schedules
                    // again.
                    value.startDate?.let { start ->
                        if (start.after(currentDate)) {
                            viewModel.scheduleStartDate(abs((start.time - currentDate.time)))
                        }
                    }

                    value.endDate?.let { end ->
                        if (end.after(currentDate)) {
                            viewModel.scheduleEndDate(abs((end.time - currentDate.time)))
                        }
                    }

                    // This final assignment decides the action button's enabled state for the
                    // emission.
                    binding?.actionButton?.isEnabled = isActive

                    // Both attempt rows are hidden first, so they stay hidden unless the
                    // single-attempt branch below shows one.
                    binding?.detailText?.visibility = View.GONE
                    binding?.hintText?.visibility = View.GONE
                    // With zero attempts left, the detail row is shown. With one, the
                    // single-attempt label is used, and with three, the plural resource is
                    // formatted with 3; neither hint appears for a disabled action.
                    if (content.isSingleAttempt) {
                        if (value.availableAttempts == 0) {
                            binding?.detailText?.visibility = View.VISIBLE
                        } else {
                            if (value.action != "disabled") {
                                binding?.hintText?.visibility = View.VISIBLE
                                binding?.hintText?.text = if (value.availableAttempts == 1)
                                    getString(R.string.label_test_assignment_one_attempt)
                                else
                                    String.format(
                                            getString(R.string.label_test_assignment_more_attempt),
                                            value.availableAttempts
                                    )
                            }
                        }
                    }

                    // A fresh listener replaces the previous one on every emission; when the
                    // button is disabled it does not deliver clicks.
                    binding?.actionButton?.setOnClickListener(LobbyAssignmentClickListener(value, this, 0))
                }
            }
        })

        // The monitor is registered with the application context, and its observer is tied to the
        // view lifecycle like the others.
        context?.applicationContext?.let {
            ConnectivityLiveData.register(it)

            ConnectivityLiveData.observe(viewLifecycleOwner,
                Observer<Boolean?> { isOnline ->
                    val visibility = if (isOnline!!) View.GONE else View.VISIBLE
                    // Being offline shows the header include and being online hides it.
                    binding?.headerInclude?.root?.visibility = visibility
                }
            )
        }
        // Inflation above always assigns the binding, so the !! holds at this point.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, so the fragment keeps nothing from it
        // while it sits detached.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the assignment after returning from another screen
        // and reruns the whole binding path above.
        viewModel.getTestAssignment()
    }
}
