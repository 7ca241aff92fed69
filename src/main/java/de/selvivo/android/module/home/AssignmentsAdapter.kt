/*
 * Binds a list of assignment items into RecyclerView rows and routes taps on a row or its overflow
 * menu to the screen that suits the first content entry's type. onCreateViewHolder inflates the
 * row binding into an AssignmentItemViewHolder. onBindViewHolder fills in the title, assigner, due
 * date, exam tint, type icon, progress and status, then attaches the click and menu listeners.
 * Those listeners are inner classes that only forward to companion functions, passing the adapter
 * so the companion can reach its context, repository and mediator. Binding and opening both switch
 * on the same content type strings, so a new type needs a branch in each.
 */
package de.selvivo.android.module.home

import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import de.selvivo.android.app.api.ApiPaths
import util.DateUtils
import app.ui.binding.AssignmentItemBinding
import app.core2.AppPreferences
import org.koin.core.qualifier.StringQualifier
import de.selvivo.android.RealmQueries
import io.realm.Realm
import de.selvivo.android.app.core.data.lobby.AssignmentContent
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.conceptpages.ConceptPageWebViewActivity
import de.selvivo.android.app.presentation.learningpath.navigation.LPCatalogActivity
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute
import de.selvivo.android.app.presentation.learningpath.scorm.ScormModuleActivity
import de.selvivo.android.app.presentation.lobby.LobbyActivity
import de.selvivo.android.dao.model.assignments.Item
import de.selvivo.android.dao.model.courses.CourseType
import de.selvivo.android.hew.R
import de.selvivo.android.model.ExamState
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.medicalcourse.StudyPlanItem
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * items is held by reference, so appendItems adds into the caller's list object. limit caps how
 * many rows are shown, and editable gates the percent label and the overflow menu.
 */
class AssignmentsAdapter(context: FragmentActivity,
                         private var items: MutableList<Item>,
                         private val limit: Int?,
                         private val editable: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * The FragmentActivity is kept as a plain Activity and serves as the context for string and
     * color lookups, dialogs, popup menus and activity starts.
     */
    private val context: Activity = context

    /**
     * These are resolved lazily through Koin on first access, and the mediator is looked up by the
     * "medicalwl" qualifier.
     */
    private val repository: RealmQueries by inject()
    internal val mediator: MediatorActions by inject(StringQualifier("medicalwl"))
    private val userSession: AppPreferences by inject()

    /**
     * Read once at construction from a bool resource; together with editable it decides whether
     * the percent label shows.
     */
    private val isTablet: Boolean = context.resources.getBoolean(R.bool.is_tablet)

    /**
     * Row click handler that captures the content and item bound at that time and forwards them to
     * openAssignment with the outer adapter.
     */
    inner class ItemClickListener(private val content: AssignmentContent, private val item: Item) : View.OnClickListener {

        override fun onClick(view: View) {
            openAssignment(content, item, this@AssignmentsAdapter)
        }
    }

    /**
     * Overflow icon handler that forwards to showContextMenu, which anchors the popup at the
     * tapped view.
     */
    inner class AssignmentMenuClickListener internal constructor(private val assignmentContent: AssignmentContent, private val item: Item) : View.OnClickListener {

        override fun onClick(v: View) {
            showContextMenu(this@AssignmentsAdapter, assignmentContent, item, v)
        }
    }

    inner class AssignmentMenuItemListener internal constructor(private val content: AssignmentContent,private val item: Item) : PopupMenu.OnMenuItemClickListener {

        /**
         * Always returns true, reporting the click as consumed whether or not
         * onContextMenuItemClick acted on the id.
         */
        override fun onMenuItemClick(item: MenuItem): Boolean {
            onContextMenuItemClick(this@AssignmentsAdapter, content, this.item, item)
            return true
        }
    }

    /**
     * Adds to the end of the current list and redraws every row; the cap from limit still applies
     * through getItemCount.
     */
    fun appendItems(addedItems: List<Item>) {
        items.addAll(addedItems)
        notifyDataSetChanged()
    }

    /**
     * Swaps in the new list reference rather than copying it, so later appendItems calls grow this
     * new list.
     */
    fun setItems(items: MutableList<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The cast holds because onCreateViewHolder only creates AssignmentItemViewHolder. position
     * stays below getItemCount, which never exceeds items.size, so the index is in range.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AssignmentItemViewHolder
        val item = items[position]

        holder.secondaryBinding.apply {
            title.text = item.title
            // currentUser is also compared further down to decide whether the overflow menu
            // appears.
            val currentUser = userSession.nonNullUserUid.toInt()
            // The assigner line shows only for someone other than the signed-in user; a null
            // assigner or the user's own id hides it.
            when {
                (item.assigner != null && item.assigner.id != currentUser) -> {
                    assigner.visibility = View.VISIBLE
                    assigner.text = String.format(Locale.US, context.getString(R.string.label_assigner),
                            item.assigner.firstName, item.assigner.lastName)
                }
                else -> assigner.visibility = View.GONE
            }

            // An empty formatted due date hides the view instead of showing a blank line.
            when (val formattedDueDate = DateUtils.formatDueDate(context, item.dueDate)) {
                "" -> dueDate.visibility = View.GONE
                else -> {
                    dueDate.visibility = View.VISIBLE
                    dueDate.text = formattedDueDate
                }
            }

            isMandatory.visibility = if (item.isMandatory) View.VISIBLE else View.GONE
            // Secured and proctored badges are reset to hidden on every bind and switched back on
            // only by their content types below, so a recycled row does not keep a previous badge.
            securedState.visibility = View.GONE
            proctoredState.visibility = View.GONE

            // All three exam states share one drawable and differ only in tint: grey for
            // NON_COMPLETED, cosmopolitan_600 for FAILED and le_frog_600 for COMPLETED.
            val isExamAvailable = item.exam != null
            examState.visibility = if (isExamAvailable) View.VISIBLE else View.GONE
            examStateImageView.visibility = if (isExamAvailable) View.VISIBLE else View.GONE

            if (isExamAvailable) {
                when (item.exam.getExamState()) {
                    ExamState.NON_COMPLETED -> {
                        examStateImageView.apply {
                            setBackgroundResource(R.drawable.ic_quiz_exam)
                            backgroundTintList = ResourcesCompat.getColorStateList(this@AssignmentsAdapter.context.resources, R.color.grey, this@AssignmentsAdapter.context.theme)
                        }
                    }
                    ExamState.FAILED -> {
                        examStateImageView.apply {
                            setBackgroundResource(R.drawable.ic_quiz_exam)
                            backgroundTintList = ResourcesCompat.getColorStateList(this@AssignmentsAdapter.context.resources, R.color.cosmopolitan_600, this@AssignmentsAdapter.context.theme)
                        }
                    }
                    ExamState.COMPLETED -> {
                        examStateImageView.apply {
                            setBackgroundResource(R.drawable.ic_quiz_exam)
                            backgroundTintList = ResourcesCompat.getColorStateList(this@AssignmentsAdapter.context.resources, R.color.le_frog_600, this@AssignmentsAdapter.context.theme)
                        }
                    }
                }
            }

            // The percentage is truncated to an Int for the bar; the topic_review and SCORM
            // branches below overwrite this value.
            val progress = with(item.progress) { percentage.toInt() }

            linearProgressBar.progress = progress
            // Everything below keys off only the first content entry, and none of it runs when the
            // content list is empty.
            if (item.content.isNotEmpty()) {
                val content = item.content[0] as AssignmentContent?
                if (content != null) {
                    when (content.type) {

                        "lecture" -> iconImageView.setImageResource(R.drawable.ic_play_arrow_24px)

                        "topic_review" -> {
                            iconImageView.setImageResource(R.drawable.ic_article_black_24dp)
                            with(item.progress) {
                                // Concept pages count as all or nothing: a value of 100 draws a
                                // full bar, and any other value, for example 80, draws 0.
                                linearProgressBar.progress = percentage.let { if (percentage.toInt() == 100) 100 else 0 }
                            }
                        }

                        "course" -> iconImageView.setImageResource(R.drawable.ic_playlist_video_24px)
                        "qbank_test" -> iconImageView.setImageResource(R.drawable.ic_qbank_24px)
                        "qbank_exam" -> iconImageView.setImageResource(R.drawable.ic_final_exam_24px)

                        "secure_qbank_exam" -> {
                            iconImageView.setImageResource(R.drawable.ic_final_exam_24px)
                            securedState.visibility = View.VISIBLE
                        }

                        "proctored_exam" -> {
                            iconImageView.setImageResource(R.drawable.ic_final_exam_24px)
                            proctoredState.visibility = View.VISIBLE
                        }

                        "basic_course" -> iconImageView.setImageResource(R.drawable.ic_playlist_video_24px)
                        "catalog_category" -> iconImageView.setImageResource(R.drawable.ic_learning_path_24px)
                        // The SCORM package type is matched through CourseType's value, and its
                        // bar is always drawn at 0.
                        CourseType.SCORM_PACKAGE.value -> {
                            iconImageView.setImageResource(R.drawable.cube_outline)
                            linearProgressBar.progress = 0
                        }
                        else -> iconImageView.setImageResource(R.drawable.package_variant_closed_24px)
                    }
                    // The status icon is set only when a status string exists; strings it does not
                    // recognise fall back to the not-attempted icon.
                    if (item.progress != null && item.progress.status != null) {
                        val status = item.progress.status
                        when (status) {
                            "in-progress" -> statusImageView.setBackgroundResource(R.drawable.ic_assignment_in_progress)
                            "not-on-track" -> statusImageView.setBackgroundResource(R.drawable.ic_assignment_not_on_track)
                            "overdue" -> statusImageView.setBackgroundResource(R.drawable.ic_assignment_not_in_progress)
                            "completed" -> statusImageView.setBackgroundResource(R.drawable.ic_assignment_completed)
                            "not-attempted", null -> statusImageView.setBackgroundResource(R.drawable.ic_assignment_not_attempted)
                            else -> statusImageView.setBackgroundResource(R.drawable.ic_assignment_not_attempted)
                        }
                    }

                    holder.itemView.setOnClickListener(ItemClickListener(content, item))
                    // The percent label shows only in editable mode on a tablet; an editable
                    // adapter on a phone hides it.
                    percent.visibility = if (editable && isTablet) View.VISIBLE else View.GONE
                    percent.text = item.progress.percentage.toString() + "%"

                    // A second switch on the same type sets the subline text and the overflow
                    // menu. In every branch the menu shows only when editable is true and the
                    // assigner is the current user, so a null assigner hides it.
                    when (content.type) {

                        "topic_review" -> {
                            percent.visibility = View.GONE
                            duration.setText(R.string.title_concept_pages)
                            // topic_review hides the percent label even where the tablet rule
                            // would show it.
                            menuImage.visibility = if (!editable || item.assigner?.id != currentUser) View.GONE else View.VISIBLE
                            menuImage.setOnClickListener(AssignmentMenuClickListener(content, item))
                        }

                        "catalog_category" -> {
                            duration.setText(R.string.title_exam_preparation)
                            menuImage.visibility = if (!editable || item.assigner?.id != currentUser) View.GONE else View.VISIBLE
                            menuImage.setOnClickListener(AssignmentMenuClickListener(content, item))
                        }

                        CourseType.SCORM_PACKAGE.value -> {
                            menuImage.visibility = if (!editable || item.assigner?.id != currentUser) View.GONE else View.VISIBLE
                            menuImage.setOnClickListener(AssignmentMenuClickListener(content, item))
                            duration.text = item.getFormattedSublineTextVideo(context)
                        }

                        else -> {
                            duration.text = item.getFormattedSublineTextVideo(context)
                            // Among the types left for this branch, only lecture, basic_course and
                            // course can get the menu; a qbank_test row, for example, never shows
                            // it.
                            menuImage.visibility = if (!(content.type == "lecture" || content.type == "basic_course" || content.type == "course") || !editable || item.assigner?.id != currentUser)
                                View.GONE
                            else
                                View.VISIBLE
                            menuImage.setOnClickListener(AssignmentMenuClickListener(content, item))
                        }
                    }
                }
            }
        }
    }

    /**
     * With limit 3 and 10 items this returns 3; with limit 5 and 2 items, or with a null limit, it
     * returns items.size.
     */
    override fun getItemCount() = if (limit != null && limit < items.size) limit else items.size

    /**
     * The binding is stored on the holder as secondaryBinding, which onBindViewHolder reads back
     * after its cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            AssignmentItemBinding.inflate(LayoutInflater.from(parent.context), parent).let {
                AssignmentItemViewHolder(it.root).apply { secondaryBinding = it }
            }

    companion object {

        /**
         * Lets companion code reach the adapter's injected mediator.
         */
        private fun getMediator(adapter: AssignmentsAdapter): MediatorActions = adapter.mediator

        @JvmStatic
        fun onContextMenuItemClick(adapter: AssignmentsAdapter, content: AssignmentContent, item: Item, menuItem: MenuItem) {
            // Menu ids other than edit and remove do nothing.
            when (menuItem.itemId) {
                R.id.edit -> {
                    // Edit does not touch the item; it only posts a new StudyPlanItem to the
                    // default EventBus for any registered subscriber.
                    EventBus.getDefault().post(StudyPlanItem())
                }

                R.id.remove -> {
                    // Remove asks for confirmation in a dialog that back presses and outside taps
                    // cannot dismiss. Cancel just closes it, and the positive button hands the
                    // item to AssignmentClickListener2.
                    AlertDialog.Builder(adapter.context).apply {
                        setCancelable(false)
                        setTitle(R.string.title_remove_self_assigned_task)
                                .setMessage(R.string.text_remove_self_assigned_task)
                                .setNegativeButton(R.string.response_cancel) { dialog, _ -> dialog.dismiss() }
                                .setPositiveButton(R.string.action_remove_self_assigned_task, AssignmentClickListener2(item))
                                .show()
                    }
                }
            }
        }

        private fun showContextMenu(adapter: AssignmentsAdapter, content: AssignmentContent, item: Item, view: View) {
            // The popup is anchored at the tapped overflow view and filled from
            // context_assignments. Its click listener is the top-level AssignmentMenuItemListener,
            // given the content, item and adapter.
            PopupMenu(adapter.context, view).apply {
                setOnMenuItemClickListener(de.selvivo.android.module.home.AssignmentMenuItemListener(content, item, adapter))
                inflate(R.menu.context_assignments)
                show()
            }
        }

        /**
         * The expression body is a lambda, so AssignmentsAdapterOnBindClick is built and invoked
         * only when the returned function is called, not when this function runs.
         */
        private fun courseTransactionWithItem(
            content: AssignmentContent,
            item: Item,
            adapter: AssignmentsAdapter,
        ) = {
            AssignmentsAdapterOnBindClick(content, item, adapter).invoke()
        }

        /**
         * The transaction that stores the assignment's course, so the course screen finds it.
         */
        private fun courseTransaction(content: AssignmentContent): (Realm) -> Unit = AssignmentsAdapterOnBindTransaction(content)

        /**
         * Dispatches on the type of the content tapped; only the lecture branch fills and uses the
         * Bundle.
         */
        private fun openAssignment(content: AssignmentContent, item: Item, adapter: AssignmentsAdapter) {
            val args = Bundle()
            when (content.type) {
                "lecture" -> {
                    // The lecture id is converted through Lecture.getLuid and passed to the
                    // mediator's openSettings together with both titles.
                    args.putString("arg_lecture_uid", Lecture.getLuid(content.id))
                    args.putString("normalized_title", content.normalizedTitle)
                    args.putString("title", content.title)
                    getMediator(adapter).openSettings(args)
                }

                "topic_review" -> {
                    // The concept page URL comes from ApiPaths, and the same id is also passed as
                    // a string.
                    val conceptPageUrl = ApiPaths.conceptPageUrl(content.id)
                    ConceptPageWebViewActivity.ConceptPageIntents.createIntent(
                        adapter.context,
                        conceptPageUrl,
                        content.id.toString()
                    ).also {
                        adapter.context.startActivity(it)
                    }
                }

                "course",
                "basic_course" -> {
                    // The Realm transaction and the deferred click action go to the repository's
                    // executeTransaction together; neither function body runs until it is invoked
                    // there.
                    val transaction = courseTransaction(content)
                    val courseWithItem = courseTransactionWithItem(content, item, adapter)
                    adapter.repository.executeTransaction(courseWithItem, transaction)
                }

                "qbank_test",
                "qbank_exam",
                "secure_qbank_exam",
                "proctored_exam" -> {
                    // Plain qbank_test and qbank_exam open the lobby with the user assignment id
                    // and the content as extras. Secure and proctored exams are not opened; they
                    // get an informational dialog instead.
                    if (!listOf("secure_qbank_exam", "proctored_exam")
                            .contains(content.type)
                    ) {
                        adapter.context.startActivity(Intent(adapter.context, LobbyActivity::class.java).apply {
                            putExtra("assignmentId", item.userAssignmentId)
                            putExtra("assignment", content)
                        })
                    } else {
                        // The dialog title picks the secured or proctored label by type, and the
                        // message is the not-supported text formatted with one fixed argument.
                        val isSecureExam = TextUtils.equals(content.type, "secure_qbank_exam")
                        val dialogTitle = adapter.context.getString(
                            if (isSecureExam)
                                R.string.dialog_qbank_label_secured_exam else R.string.dialog_qbank_label_proctored_exam
                        )

                        val message = String.format(
                            adapter.context.getString(R.string.dialog_qbank_test_type_not_supported_content),
                            "https://portal.example/"
                        )
                        AlertDialog.Builder(adapter.context)
                            .setTitle(dialogTitle)
                            .setMessage(message)
                            .setPositiveButton(R.string.response_ok, DismissClickListener())
                            .create()
                            .show()
                    }
                }

                "catalog_category" -> {
                    // Started for a result with request code 123, so the calling activity's
                    // onActivityResult receives the outcome. The route, title, catalog id and
                    // category id select which category view opens.
                    adapter.context.startActivityForResult(
                        Intent(adapter.context, LPCatalogActivity::class.java).apply {
                            putExtra("screen_extra", LearningPathRoute.LearningPathViewRoute.instance.route)
                            putExtra("param_selected_category_title", content.title)
                            putExtra("param_selected_catalog_id", content.catalogId)
                            putExtra("param_selected_category_id", content.id)
                        }, 123
                    )
                }
                CourseType.SCORM_PACKAGE.value -> {
                    adapter.context.startActivity(
                        Intent(adapter.context, ScormModuleActivity::class.java).apply {
                            // The URL uses the id of item.content[0], which on a row click is the
                            // same content this function received.
                            val url = ScormModuleActivity.ScormUrlBuilder.buildCourseUrl((item.content[0] as AssignmentContent).id.toString())
                            putExtras(bundleOf("PARAM_SCORM_MODULE_URL" to url))
                        }
                    )
                }
                else -> {
                    // Any other type gets a dialog whose OK button only closes it.
                    AlertDialog.Builder(adapter.context)
                        .setTitle(R.string.unsupported_type)
                        .setMessage(R.string.unsupported_type_description)
                        .setPositiveButton(R.string.response_ok) { _, _ -> }
                        .show()
                }
            }
        }
    }
}
