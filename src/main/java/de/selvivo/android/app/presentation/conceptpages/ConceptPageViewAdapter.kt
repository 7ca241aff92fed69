/*
 * Feeds a two-level expandable list where each group is a ConceptPages entry and its children are
 * that entry's categories. Every row is inflated fresh on each call, and children load their icon
 * through the ImageLoader injected by Koin. Each child title gets a ConceptPageClickListener
 * holding this adapter, the group position and the child. onChildClicked turns a group index and a
 * child into one listener call with the group's pagesId and the child's id and title. setGroups
 * swaps the whole data set and forces a redraw.
 */
package de.selvivo.android.app.presentation.conceptpages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import app.catalog.Categories
import app.catalog.ConceptPages
import de.selvivo.android.hew.R
import app.image.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConceptPageViewAdapter(private val context: Context,
                             groups: ArrayList<ConceptPages>,
                             private var listener: OnCategoryClickListener) :
BaseExpandableListAdapter(), KoinComponent {
    /**
     * Receives the group's pagesId, then the tapped category's id and its title.
     */
    interface OnCategoryClickListener {
        fun onChildClick(con_Pages_Id: Int, con_Page_Id: Int, title: String?)
    }

    private var groups: List<ConceptPages>
    /**
     * Resolved lazily on first access, so the first child row bound triggers the Koin lookup.
     */
    private val imageLoader: ImageLoader by inject()

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groups[groupPosition].categories[childPosition]
    }

    /**
     * position is a group index, not a flat row position; an index outside groups throws
     * IndexOutOfBoundsException.
     */
    fun onChildClicked(position: Int, child: Categories) {
        listener.onChildClick(groups[position].pagesId, child.categoryId, child.title)
    }

    /**
     * Ids are plain positions, so with hasStableIds returning true an id is tied to a slot, not to
     * a category; after setGroups reorders the data, the same id names a different child.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val child = getChild(groupPosition, childPosition) as Categories
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // convertView is ignored and a new row is inflated with a null parent each time, so no row
        // is reused and the root's layout params from XML are not applied.
        val convertView = layoutInflater.inflate(R.layout.layout_child, null)
        val textView = convertView.findViewById<TextView>(R.id.tv_titile)
        val imageView = convertView.findViewById<ImageView>(R.id.image_url)
        textView.text = child.title
        textView.setOnClickListener(ConceptPageClickListener(this, groupPosition, child))
        imageLoader.loadImage(imageView, child.icon)
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groups[groupPosition].categories.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val group = getGroup(groupPosition) as ConceptPages
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val convertView = layoutInflater.inflate(R.layout.layout_group, null)
        val imageView = convertView.findViewById<ImageView>(R.id.indicator)
        // The arrow follows isExpanded, which the list passes again on every redraw after a group
        // opens or closes.
        imageView.setImageResource(if (isExpanded) R.drawable.ic_expand_less_24px else R.drawable.ic_expand_more_24px)
        val textView = convertView.findViewById<TextView>(R.id.tv_titile)
        textView.text = group.name
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Replaces the data wholesale; there is no diffing, so every visible row is rebuilt.
     */
    fun setGroups(data: List<ConceptPages>) {
        this.groups = data
        notifyDataSetChanged()
    }

    /**
     * The groups field has no initializer, so this block gives it the constructor argument before
     * any adapter call can read it.
     */
    init {
        this.groups = groups
    }
}
