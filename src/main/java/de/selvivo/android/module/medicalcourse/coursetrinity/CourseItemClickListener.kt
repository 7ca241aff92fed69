/*
 * Opens the tapped ebook's url in a view intent started from the fragment. A null item at that
 * position is ignored.
 */
package de.selvivo.android.module.medicalcourse.coursetrinity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AdapterView

class CourseItemClickListener(private val adapter: CourseItemAdapter,
                              private val fragment: CourseTrinityFragment)
    : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, which: Int, id: Long) {
        val ebook = adapter.getItem(which)
        if (ebook != null) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(ebook.url))
            fragment.startActivity(browserIntent)
        }
    }
}
