/*
 * Opens a course by putting the item's id, as a string, under arg_course_uid and passing that
 * bundle to the adapter's moduleMediator.
 */
package de.selvivo.android.module.home

import android.os.Bundle
import de.selvivo.android.dao.model.courses.Item

class OpenCourseAction(private val item: Item, private val adapter: LibraryContentCardAdapter) :
    () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putString("arg_course_uid", item.id.toString())
        adapter.moduleMediator.navigate(bundle)
    }
}
