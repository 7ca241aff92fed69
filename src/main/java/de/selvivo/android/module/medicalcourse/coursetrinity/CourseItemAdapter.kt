/*
 * Fills a select dialog with ebook titles from a RealmList, one item_select_dialog row per ebook
 * showing its title in text1. New rows get a ViewHolder stored in the view's tag, and recycled
 * rows reuse it.
 */
package de.selvivo.android.module.medicalcourse.coursetrinity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import de.selvivo.android.hew.R
import de.selvivo.android.model.Ebook
import io.realm.RealmList

class CourseItemAdapter(private val items: RealmList<Ebook>, private val fragment: CourseTrinityFragment, context: Context)
    : ArrayAdapter<Ebook>(context, R.layout.item_select_dialog, items) {
    /**
     * Shared by all rows and overwritten on each getView call, so it only refers to the row being
     * bound at that moment.
     */
    lateinit var holder: ViewHolder

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // requireContext throws if the fragment is not attached.
        val mInflater = fragment.requireContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var view = convertView
        if (convertView == null) {
            // No parent is given, so the layout is inflated without parent layout params.
            view = mInflater.inflate(R.layout.item_select_dialog, null)
            holder = ViewHolder()
            holder.title = view.findViewById(android.R.id.text1)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.title?.text = items[position].title

        return view!!
    }

    inner class ViewHolder {
        var title: TextView? = null
    }
}
