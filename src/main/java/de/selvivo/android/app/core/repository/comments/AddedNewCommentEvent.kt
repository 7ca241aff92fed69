/*
 * Carries the text of a newly added comment as an event payload.
 */
package de.selvivo.android.app.core.repository.comments

data class AddedNewCommentEvent(
    val comment: String
)
