/*
 * Feeds an expandable list with a two-level tree of Phase objects: each entry of phases is a
 * group, and the entries of its own phases list are that group's children. Both row kinds reuse
 * recycled views through a ViewHolder kept in the view's tag, so every bind must set each visible
 * property again. updateData and setSelectedUid replace the shared state and call
 * notifyDataSetChanged, after which every shown row is rebound against the new list and
 * selectedUid.
 */
package app.catalog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.selvivo.android.hew.R
import de.selvivo.android.model.Phase

class CurriculumPickerAdapter(
    private val context: Context,
    private var phases: List<Phase>,
) : BaseExpandableListAdapter() {

    /**
     * -1 marks no selection: no row is highlighted until setSelectedUid is called, unless a phase
     * itself carries uid -1.
     */
    private var selectedUid: Int = -1

    override fun getGroup(groupPosition: Int): Phase = phases[groupPosition]
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
    override fun getGroupCount(): Int = phases.size
    override fun hasStableIds(): Boolean = true
    override fun getChild(groupPosition: Int, childPosition: Int): Phase? {
        // Assumes the group has a non-null sub-list; the list asks only for positions below
        // getChildrenCount, which reports 0 when that list is null.
        return phases[groupPosition].phases!!.get(childPosition)
    }
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    /**
     * Shared by group and child rows; group rows never fill downloadedIcon, so it stays null there
     * and writes through it do nothing.
     */
    inner class ViewHolder {
        var title: TextView? = null
        var downloadedIcon: ImageView? = null
        var statusIcon: ImageView? = null
        var divider: View? = null
    }

    fun updateData(data: List<Phase>) {
        this.phases = data
        notifyDataSetChanged()
    }

    fun setSelectedUid(uid: Int) {
        selectedUid = uid
        notifyDataSetChanged()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        var convertView = convertView
        val group = getGroup(groupPosition)

        val viewHolder: ViewHolder
        if (convertView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.listitem_phrase, parent, false)
            viewHolder = ViewHolder()
            viewHolder.title = convertView?.findViewById<View>(R.id.title) as TextView?
            viewHolder.statusIcon = convertView?.findViewById<View>(R.id.image_arrow) as ImageView?
            viewHolder.divider = convertView?.findViewById(R.id.phase_divider_top)
            convertView?.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        // hide status icon if compound phrase has no phases
        if (getChildrenCount(groupPosition) == 0) {
            viewHolder.statusIcon?.visibility = View.GONE
        } else {
            viewHolder.statusIcon?.visibility = View.VISIBLE
        }
        viewHolder.title?.text = group.title

        // A group is highlighted when it is expanded or when its uid equals selectedUid, so a
        // collapsed group holding the selection still shows the accent color and the divider. The
        // arrow turns to 180 only when the sub-list is non-empty; with a null or empty list the
        // icon was hidden above, so its rotation does not show.
        if (isExpanded || selectedUid == group.uid) {
            viewHolder.divider?.visibility = View.VISIBLE
            viewHolder.title?.setTextColor(ContextCompat.getColor(context, R.color.application))
            if (group.phases?.isEmpty() == false) {
                viewHolder.statusIcon?.rotation = 180f
            }
        } else {
            viewHolder.divider?.visibility = View.GONE
            viewHolder.title?.setTextColor(ContextCompat.getColor(context, R.color.raccoon_900))
            viewHolder.statusIcon?.rotation = 0f
        }

        // hide divider if group has no subgroups
        if (getChildrenCount(groupPosition) == 0) {
            viewHolder.divider?.visibility = View.GONE
        }

        return convertView
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        var convertView = convertView
        val child = getChild(groupPosition, childPosition)

        val viewHolder: ViewHolder
        if (convertView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.listitem_sub_phase, parent, false)
            viewHolder = ViewHolder()
            viewHolder.title = convertView?.findViewById<View>(R.id.title) as TextView?
            viewHolder.statusIcon = convertView?.findViewById<View>(R.id.active_phase) as ImageView?
            viewHolder.downloadedIcon = convertView?.findViewById<View>(R.id.downloaded_icon_view) as ImageView?
            viewHolder.divider = convertView?.findViewById(R.id.divider_end)
            convertView?.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        viewHolder.title?.text = child?.title

        // Children are matched by uid too, so if a group and one of its children share the
        // selected uid, both rows show the accent title.
        if (child != null && selectedUid == child.uid) {
            convertView?.setBackgroundColor(ContextCompat.getColor(context, R.color.raccoon_0))
            viewHolder.title?.setTextColor(ContextCompat.getColor(context, R.color.application))
        } else {
            convertView?.setBackgroundColor(ContextCompat.getColor(context, R.color.raccoon_0))
            viewHolder.title?.setTextColor(ContextCompat.getColor(context, R.color.raccoon_900))
        }

        // show the divider only below the last child of a group
        if (phases.isNotEmpty() && phases[groupPosition].phases != null &&
            childPosition == phases[groupPosition].phases!!.size - 1
        ) {
            viewHolder.divider?.visibility = View.VISIBLE
        } else {
            viewHolder.divider?.visibility = View.GONE
        }

        // The downloaded marker is hidden on every child row.
        viewHolder.downloadedIcon?.visibility = View.GONE
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Returns 0 both when the adapter has no phases and when the group's sub-list is null;
        // getGroupView uses this count to hide the arrow and the divider.
        return if (phases.isNotEmpty() && phases[groupPosition].phases != null) {
            phases[groupPosition].phases?.size ?: 0
        } else {
            0
        }
    }
}
