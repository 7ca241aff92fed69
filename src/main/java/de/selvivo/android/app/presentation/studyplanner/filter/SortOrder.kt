/*
 * Gives each sort direction the order string it carries.
 */
package de.selvivo.android.app.presentation.studyplanner.filter

enum class SortOrder(val order: String) {
    NONE(""), NEWEST("desc"), OLDEST("asc")
}
