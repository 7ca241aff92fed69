/*
 * Type filter choices, each holding the string sent as "type".
 */
package de.selvivo.android.app.presentation.studyplanner.filter

enum class Types(val type: String ) {
    ALL(""),
    ASSIGNED("assigned"),
    SELF_ASSIGNED("self_assigned")
}
