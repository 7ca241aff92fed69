/*
 * Gives each sortable field its camel-case field-name string.
 */
package de.selvivo.android.app.presentation.studyplanner.filter

enum class Sorts(val sort: String) {
    STATUS("status"), CREATED_AT("createdAt"), DUE_DATE("dueDate"), IS_MANDATORY("isMandatory")
}
