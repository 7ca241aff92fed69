/*
 * The click action for an assignment row. It asks the adapter's mediator to open a quiz with a
 * Bundle that carries the content id as text under arg_course_uid and the item's title under
 * title.
 */
package de.selvivo.android.module.home

import android.os.Bundle
import de.selvivo.android.app.core.data.lobby.AssignmentContent
import de.selvivo.android.dao.model.assignments.Item

internal class AssignmentsAdapterOnBindClick(
    private val content: AssignmentContent,
    private val item: Item,
    private val adapter: AssignmentsAdapter
) : () -> Unit {

    override fun invoke() {

        adapter.mediator.openQuiz(Bundle().apply {

            putString("arg_course_uid", content.id.toString())

            putString("title", item.title)
        })
    }
}
