/*
 * Holds one exam assignment as Gson reads it from JSON. Each @SerializedName maps a snake_case
 * JSON key to a camelCase property, and the class implements Serializable so a whole instance can
 * be written through Java serialization.
 */
package de.selvivo.android.app.core.data.lobby

import com.google.gson.annotations.SerializedName
import de.selvivo.android.module.qbank.model.CategoryItem
import java.io.Serializable
import java.util.Date

/**
 * Gson fills the fields without calling this constructor, so a missing JSON key can leave a
 * non-null property such as title null at runtime. Only startDate and endDate are declared
 * nullable, while dueDate stays a raw String.
 */
data class ExamAssignment (
    @SerializedName("title")
    val title: String,
    @SerializedName("due_date")
    val dueDate : String,
    @SerializedName("test_id")
    val testId : Int,
    @SerializedName("is_time_mode")
    val isTimeMode : Boolean,
    @SerializedName("time_limit")
    val timeLimit : Int,
    @SerializedName("is_results_hidden")
    val isResultsHidden : Boolean,
    @SerializedName("is_exam")
    val isExam : Boolean,
    @SerializedName("is_single_attempt")
    val isSingleAttempt : Boolean,
    @SerializedName("is_tutor_mode")
    val isTutorMode : Boolean,
    @SerializedName("is_pause_allowed")
    val isPauseAllowed : Boolean,

    @SerializedName("start_date")
    val startDate : Date?,

    @SerializedName("end_date")
    val endDate : Date?,

    @SerializedName("type")
    val type : String,
    @SerializedName("status")
    val status : String,
    @SerializedName("available_attempts")
    val availableAttempts : Int,

    @SerializedName("can_resume")
    val canResume : Boolean,

    @SerializedName("last_attempt_id")
    val lastAttemptId : Int,
    @SerializedName("assigner_name")
    val assignerName : String,

    @SerializedName("questions_count")
    val questionsCount : Int,

    @SerializedName("links")
    val buttonLinks : CategoryItem.Link,

    @SerializedName("action")
    val action : String,


    ) : Serializable
