package de.selvivo.android.app.core.data.lobby

import Y6.c_2
import de.selvivo.android.module.qbank.model.CategoryItem
import java.io.Serializable
import java.util.Date

/**
 * Implements java.io.Serializable, so every field, CategoryItem.Link included, must be
 * Serializable too, or writing an instance throws NotSerializableException. Only startDate and
 * endDate may be null, and dueDate stays a String rather than a Date.
 */
data class ExamAssignment (
    @c_2("title")
    val title: String,
    @c_2("due_date")
    val dueDate : String,
    @c_2("test_id")
    val testId : Int,
    @c_2("is_time_mode")
    val isTimeMode : Boolean,
    @c_2("time_limit")
    val timeLimit : Int,
    @c_2("is_results_hidden")
    val isResultsHidden : Boolean,
    @c_2("is_exam")
    val isExam : Boolean,
    @c_2("is_single_attempt")
    val isSingleAttempt : Boolean,
    @c_2("is_tutor_mode")
    val isTutorMode : Boolean,
    @c_2("is_pause_allowed")
    val isPauseAllowed : Boolean,

    @c_2("start_date")
    val startDate : Date?,

    @c_2("end_date")
    val endDate : Date?,

    @c_2("type")
    val type : String,
    @c_2("status")
    val status : String,
    @c_2("available_attempts")
    val availableAttempts : Int,

    @c_2("can_resume")
    val canResume : Boolean,

    @c_2("last_attempt_id")
    val lastAttemptId : Int,
    @c_2("assigner_name")
    val assignerName : String,

    @c_2("questions_count")
    val questionsCount : Int,

    @c_2("links")
    val buttonLinks : CategoryItem.Link,

    @c_2("action")
    val action : String,


    ) : Serializable
