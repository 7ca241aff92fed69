/*
 * Shows a fixed list of MoreItem rows, each an icon and a title from resource ids, in a
 * RecyclerView and reports taps to the listener passed in. Rows are inflated once per holder and
 * filled by position in onBindViewHolder. The holder's click handler maps its adapter position
 * back to an item through getItem.
 */
package de.selvivo.android.app.presentation.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.hew.R
import more.MoreItem

class MoreAdapter(private val context: Context?,
                  private var items: ArrayList<MoreItem>,
                  private var mItemClickListener: OnMoreItemClickListener) : RecyclerView.Adapter<MoreAdapter.MoreViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MoreViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_more, viewGroup, false)
        return MoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        val item = items[position]
        // If context is null the title is set to null, so the row shows no text.
        holder.nameView.text = context?.getString(item.titleRes)
        holder.iconView.setImageResource(item.iconRes)
    }

    override fun getItemCount() = items.size

    inner class MoreViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var nameView = v.findViewById<TextView>(R.id.name_text_view)
        var iconView = v.findViewById<ImageView>(R.id.icon_image_view)
        init {
            v.setOnClickListener {
                // The position is read when the tap happens, not when the holder is created,
                // because holders are reused for different rows.
                mItemClickListener.onItemClick(getItem(adapterPosition))
            }
        }
    }

    interface OnMoreItemClickListener {
        fun onItemClick(item: MoreItem)
    }

    fun getItem(i: Int): MoreItem {
        return items[i]
    }

}
