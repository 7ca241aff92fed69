/*
 * Shows a course's lectures as RecyclerView rows and handles each row's offline switch. The
 * setters store the content type, lecture list, selection mode or selected position, then redraw
 * every row, and onBindViewHolder hands that shared state to CourseItemViewHolder.bindLecture.
 * When the offline switch is visible, a MedicalCourseCheckedListener is attached to it. The
 * companion's toggleOffline either asks the listener to save the lecture offline or opens a delete
 * confirmation. OfflineDeleteCancelListener and MedicalCourseDialogListener handle that dialog's
 * answers, and uncheckLecture clears the switch and posts OfflineRemovedEvent.
 */
package de.selvivo.android.module.medicalcourse.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppPreferences
import app.ui.binding.LectureProgressItemBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.download.DownloadState
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.events.OfflineRemovedEvent
import de.selvivo.android.hew.R
import de.selvivo.android.model.Lecture
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

class LectureAdapter(topicType: Int, private val context: Context, private val source: String?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Receives saveOffline and onItemSelected calls. When it is null, saving is skipped and the
     * switch ends unchecked.
     */
    private var listener: MedicalCourseCallbacks? = null
    /**
     * Holds the label derived from topicType and is passed to every bindLecture call.
     */
    private var contentType: String
    var selectionEnabled = false
        private set
    /**
     * Set by toggleOffline when the delete confirmation opens, and passed into each later bind.
     */
    private var deleteDialog: AlertDialog? = null
    private val tracker: AppPreferences by inject()
    private val mediatorActions: MediatorActions by inject(StringQualifier("medicalwl"))

    /**
     * The value -1 means no row is selected. It is passed unchanged to the view holder.
     */
    private var selectedPosition = -1

    private var lectures: List<Lecture> = emptyList()

    init {
        setHasStableIds(false)
        // Maps 0, 1 and 2 to the video, quiz and article labels. Any other value gives an empty
        // label.
        contentType = when (topicType) {
            0 -> "contentTypeVideo"
            1 -> "contentTypeQuiz"
            2 -> "contentTypeArticle"
            else -> ""
        }
    }

    fun setContentType(topicType: Int) {
        val contentType = when (topicType) {
            0 -> "contentTypeVideo"
            1 -> "contentTypeQuiz"
            2 -> "contentTypeArticle"
            else -> ""
        }
        // The rows are redrawn only when the label actually changes. For example, switching from 0
        // to 1 redraws, while calling it again with 1 does nothing.
        if (contentType != this.contentType) {
            this.contentType = contentType
            notifyDataSetChanged()
        }
    }

    fun setLectures(lectures: List<Lecture>) {
        this.lectures = lectures
        notifyDataSetChanged()
    }

    fun setSelectionEnabled(selectable: Boolean) {
        this.selectionEnabled = selectable
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    fun setListener(topicFragment: MedicalCourseCallbacks?) {
        listener = topicFragment
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val courseHolder = holder as CourseItemViewHolder
        val lecture = lectures[position]

        tracker.hasFreeTrialOrSubscription()

        courseHolder.bindLecture(lecture, context, contentType, selectionEnabled,
                selectedPosition, deleteDialog)

        // The listener is attached after bindLecture, so the visibility test sees the switch as
        // that bind left it.
        courseHolder.lectureBinding?.let { binding ->
            val offlineSwitch = binding.offlineOnOff
            if (offlineSwitch != null && offlineSwitch.visibility == View.VISIBLE) {
                offlineSwitch.setOnCheckedChangeListener(MedicalCourseCheckedListener(lecture, this))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LectureProgressItemBinding
                .inflate(LayoutInflater.from(parent.context), parent)

        return CourseItemViewHolder(binding, source)
    }

    override fun getItemCount(): Int {
        return lectures.size
    }

    companion object {
        @JvmStatic
        fun uncheckLecture(buttonView: CompoundButton, lecture: Lecture, adapter: LectureAdapter) {
            buttonView.isChecked = false
            adapter.listener?.onItemSelected(lecture)
            adapter.notifyDataSetChanged()
            EventBus.getDefault().post(OfflineRemovedEvent())
        }

        @JvmStatic
        fun toggleOffline(buttonView: CompoundButton, lecture: Lecture, adapter: LectureAdapter) {
            val downloadState = lecture.downloadState
            val user = SelvivoApplication.instance.getCurrentUser()

            // Resolves the injected preferences and reads the user id; neither value is used further.
            adapter.tracker
            user?.uId
            if (downloadState == DownloadState.NONE) {
                var toggled = false
                adapter.listener?.let {
                    it.saveOffline(adapter.context, lecture)
                    toggled = true
                }

                // The switch ends checked only if a listener took the save. The checked listener
                // is removed before the final assignment so that change does not reach it, then a
                // fresh one is attached.
                buttonView.isChecked = true
                buttonView.setOnCheckedChangeListener(null)
                buttonView.isChecked = toggled
                buttonView.setOnCheckedChangeListener(MedicalCourseCheckedListener(lecture, adapter))
            } else {
                // The dialog cannot be cancelled, so one of the two buttons always settles the
                // switch. "No" re-checks it through OfflineDeleteCancelListener.
                adapter.deleteDialog = AlertDialog.Builder(adapter.context)
                        .setTitle(adapter.context.resources.getString(R.string.app_name))
                        .setMessage(adapter.context.resources.getString(R.string.message_delete_offline_unit))
                        .setPositiveButton(R.string.answer_yes,
                                MedicalCourseDialogListener(buttonView, lecture, adapter))
                        .setNegativeButton(R.string.answer_no,
                                OfflineDeleteCancelListener(buttonView, lecture, adapter)).setCancelable(false)
                        .show()
            }
        }
    }
}
