/*
 * Handles the popup menu of a course. Choosing "add" while online opens StudyPlannerFragment as a
 * dialog. Its arguments are the scope, the course uid, the assignment due date and the assignment
 * id. When offline, a message dialog asks the user to go online instead.
 */
package de.selvivo.android.module.medicalcourse.adapter

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.widget.PopupMenu
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.dao.model.courses.CourseType
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course
import de.selvivo.android.module.medicalcourse.StudyPlannerFragment
import de.selvivo.android.ui.RequestedOrientationActivity

class StudyPlannerMenuListener(private val context: Context,
                               private val course: Course) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            (context as RequestedOrientationActivity).let {
                if (SelvivoApplication.instance.isConnected()) {
                    val fm = it.supportFragmentManager
                    val fragment = StudyPlannerFragment()
                    val args = Bundle()

                    // Only a SCORM package type keeps its own value. A null, empty or any other
                    // type gives "course".
                    val scope = if (!course.type.isNullOrEmpty()) {
                        if (course.type == CourseType.SCORM_PACKAGE.value) {
                            CourseType.SCORM_PACKAGE.value
                        } else
                            "course"
                    } else
                        "course"

                    val assignment = course.assignment

                    val dueDate = assignment?.dueDate
                    // Ids that are not positive become 0. For example, an id of -3 is passed as 0,
                    // and a missing assignment also gives 0.
                    val assignmentId = if (assignment != null && assignment.id > 0) assignment.id else
                        0

                    args.putString("scope", scope)
                    args.putInt("arg_course_uid", course.uidLong)
                    args.putString("dueDate", dueDate)
                    args.putInt("assignmentId", assignmentId)

                    fragment.arguments = args
                    fragment.show(fm, "tag")
                } else
                    it.appConfig.showMessageDialog(it,
                            it.getString(R.string.message_self_assign_task_when_online))
            }
        }
        // Always returns false, which marks the click as not consumed for every item, "add"
        // included.
        return false
    }
}
