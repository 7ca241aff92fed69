/*
 * Feeds an ExpandableListView from the list held in groups, which setGroups replaces whole. Every
 * count, group and child lookup reads that list by position. Both row kinds reuse the platform's
 * one-TextView layouts through convertView.
 */
package de.selvivo.android.app.presentation.conceptpages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import app.catalog.Categories
import app.catalog.ConceptPages

/**
 * Concept pages as groups, their categories as children. A tap on a category hands its catalog id,
 * category id and title to onCategoryClick.
 */
class ConceptPageExpandableAdapter(
    private val context: Context,
    private var groups: List<ConceptPages>,
    private val onCategoryClick: (Int, Int, String) -> Unit
) : BaseExpandableListAdapter() {

    /**
     * Replaces the list rather than merging into it. notifyDataSetChanged makes the view ask for
     * counts and rows again, so it reads the new list.
     */
    fun setGroups(groups: List<ConceptPages>) {
        this.groups = groups
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int = groups.size

    override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].categories.size

    override fun getGroup(groupPosition: Int): ConceptPages = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Categories =
        groups[groupPosition].categories[childPosition]

    /**
     * Ids are plain positions, so child ids repeat across groups (each group's first child is 0).
     * hasStableIds returning false tells the view not to rely on them.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView already has this layout, so only its text is reset. The cast
        // holds because the built-in layout is a single TextView.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        (view as TextView).text = getGroup(groupPosition).title
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        val group = getGroup(groupPosition)
        val category = getChild(groupPosition, childPosition)
        (view as TextView).text = category.title
        // The listener is replaced on every bind, so a recycled row reports its current category.
        // A group without a catalog sends catalog id 0.
        view.setOnClickListener {
            onCategoryClick(group.catalog?.catalogId ?: 0, category.categoryId, category.title)
        }
        return view
    }
}
