/*
 * Lists the pages of a video lecture, each with a title, subline and icon, and routes taps to the
 * hosting VideoLectureActivity. Each row is bound straight from the LecturePageItem at its
 * position. Every view holder attaches a ClickAction built from the adapter, the value 1 and the
 * holder. The activity sits in the private mItemClickListener, so outside code reaches it only
 * through the static getActivity.
 */
package de.selvivo.android.app.presentation.videolecture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.app.core.data.videolecture.LecturePageItem
import de.selvivo.android.app.presentation.conceptpages.ClickAction
import de.selvivo.android.hew.R
import java.util.ArrayList

class LecturePageAdapter(
    private var items: ArrayList<LecturePageItem>,
    private var mItemClickListener: VideoLectureActivity,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun getItem(position: Int): LecturePageItem {
        return items[position]
    }

    public override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder creates only LecturePageViewHolder, whatever
        // the view type.
        val adapterHolder: LecturePageViewHolder = holder as LecturePageViewHolder
        val conceptPage: LecturePageItem = items[position]
        adapterHolder.title.setText(conceptPage.title)
        adapterHolder.subline.setText(conceptPage.subline)
        // icon goes to setImageResource, so it must be a drawable resource id.
        adapterHolder.icon.setImageResource(conceptPage.icon)
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // create a new view
        val view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_lecture, parent, false)
        return LecturePageViewHolder(view)
    }

    public override fun getItemCount(): Int {
        return items.size
    }

    inner class LecturePageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView
        val subline: TextView
        val icon: ImageView

        init {
            title = view.findViewById(R.id.title)
            subline = view.findViewById(R.id.subline)
            icon = view.findViewById(R.id.image)
            // Each holder gets its own ClickAction instance, which receives the holder itself
            // alongside the adapter.
            view.setOnClickListener(ClickAction(this@LecturePageAdapter, 1, this))
        }
    }

    companion object {
        /** ClickAction's way in: the screen that receives the selected page. */
        @JvmStatic
        fun getActivity(adapter: LecturePageAdapter): VideoLectureActivity = adapter.mItemClickListener
    }
}
