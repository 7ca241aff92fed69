/*
 * Gives each status filter option its lowercase, hyphenated string value.
 */
package de.selvivo.android.app.presentation.studyplanner.filter

enum class Status(val status: String) {
    ALL(""),
    ACTIVE("active"),
    OVERDUE("overdue"),
    NOT_ON_TRACK("not-on-track"),
    IN_PROGRESS("in-progress"),
    NOT_ATTEMPTED("not-attempted"),
    COMPLETED("completed")
}
