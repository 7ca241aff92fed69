/*
 * Describes one assignment as Gson maps it from JSON, with snake_case keys renamed to camelCase
 * properties except normalizedTitle, and is Serializable so it can be passed as a whole.
 */
package de.selvivo.android.app.core.data.lobby

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All properties are read-only, and attempt counts and limits arrive as plain integers.
 */
data class AssignmentContent(

    @SerializedName("id")
    val id: Int,

    @SerializedName("catalog_id")
    val catalogId: Int,

    @SerializedName("title")
    val title: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("normalizedTitle")
    val normalizedTitle: String,

    @SerializedName("questions_count")
    val questionsCount: Int,

    @SerializedName("courses")
    val courses: String,

    @SerializedName("url")
    val url: String,

    @SerializedName("is_single_attempt")
    val isSingleAttempt: Boolean,

    @SerializedName("test_attempts_count")
    val testAttemptsCount: Int,

    @SerializedName("test_allowed_attempts_count")
    val testAllowedAttemptsCount: Int

) : Serializable
