/*
 * Lists one ConceptPages level in a RecyclerView, showing its items when there are any and its
 * categories otherwise. The same rule picks the row count, each row's text and icon, and the click
 * listener the row gets. Both click methods end in onSubPageClick with the tapped id, the whole
 * level and its title. setSubPages replaces the level and redraws every row.
 */
package de.selvivo.android.app.presentation.conceptpages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.ConceptPages
import de.selvivo.android.hew.R

class ConceptSubPageViewAdapter(
        private var subPages: ConceptPages,
        private val listener: OnSubPageClickListener)
    : RecyclerView.Adapter<ConceptSubPageViewAdapter.SubPageViewHolder>() {

    interface OnSubPageClickListener {
        fun onSubPageClick(
                subPageId: Int,
                subPages: ConceptPages,
                title: String
        )
    }

    /**
     * The position is a category index, which only holds for rows bound while items is empty;
     * onConceptPageClicked below relies on the opposite case.
     */
    fun onCategoryClicked(position: Int) {
        val category = subPages.categories[position]
        listener.onSubPageClick(category.categoryId, subPages, subPages.title)
    }

    fun onConceptPageClicked(position: Int) {
        val item = subPages.items[position]
        listener.onSubPageClick(item.itemId, subPages, subPages.title)
    }

    fun setSubPages(subPages: ConceptPages) {
        this.subPages = subPages
        notifyDataSetChanged()
    }

    inner class SubPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_titile)
        val image: ImageView = view.findViewById(R.id.image_url)
    }

    override fun onBindViewHolder(holder: SubPageViewHolder, position: Int) {
        // Items take precedence: with three items and five categories, three item rows are shown
        // and no category is listed.
        if (subPages.items.isNotEmpty()) {
            holder.title.text = subPages.items[position].content.title
            holder.image.setImageResource(R.drawable.ic_concept_pages_40px)
            holder.title.setOnClickListener(ConceptPageEditClickListener(this, position))
        } else {
            holder.title.text = subPages.categories[position].title
            holder.image.setImageResource(R.drawable.ic_folder_40px)
            holder.title.setOnClickListener(ConceptPageShareClickListener(this, position))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SubPageViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.layout_subconceptpage, viewGroup, false)
        return SubPageViewHolder(view)
    }

    override fun getItemCount(): Int {
        // This must follow the same rule as onBindViewHolder, or a bound position would index past
        // the shown list.
        return if (subPages.items.isNotEmpty()) subPages.items.size else subPages.categories.size
    }
}
