/*
 * Shows a list of Catalog entries in a RecyclerView, marks with a check the entry whose uid equals
 * the selectedUid given at construction, and hands tapped entries to the onItemSelected callback.
 * setItems replaces the list and rebinds every row. Because selectedUid cannot change afterwards,
 * the checked row moves only if a new adapter is built.
 */
package app.catalog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CategoryItemBinding
import de.selvivo.android.hew.R
import de.selvivo.android.model.Catalog

/**
 * PhaseSelectorAdapter lists catalog items, marks the selected one and reports clicks.
 *
 */
class PhaseSelectorAdapter(
    context: FragmentActivity,
    private val selectedUid: Int,
    private val onItemSelected: (Catalog) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setItems is called; getItemCount then reports 0, so no rows are bound.
     */
    private var items: List<Catalog>? = null
    private val context: Context

    init {
        this.context = context
    }

    /**
     * Fills the adapter with catalog data.
     */
    fun setItems(items: List<Catalog?>?) {
        this.items = items as List<Catalog>?
        notifyDataSetChanged()
    }

    /**
     * @return the item count or 0.
     */
    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CategoryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )

        // The binding is kept on the holder, so each bind reaches title, imageArrow and imageUp
        // without new view lookups.
        val viewHolder = CategoryViewHolder(binding.getRoot())
        viewHolder.binding = binding
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CategoryViewHolder
        val item = if (items != null) items!!.get(position) else null
        val binding = viewHolder.binding

        binding.title.text = item?.title
        binding.imageArrow.visibility = View.VISIBLE
        // The listener is set again on every bind, so a recycled row reports the item it now shows
        // and not an earlier one.
        holder.itemView.setOnClickListener {
            onItemClicked(
                item
            )
        }

        // The selected row's imageUp shows the check; other rows hide it again, as the layout starts.
        if (item != null && selectedUid == item.uid) {
            val imageUp = binding.imageUp
            imageUp.visibility = View.VISIBLE
            // The check is drawn as the background, with the foreground image cleared, and is then
            // tinted.
            imageUp.setImageDrawable(null)
            imageUp.setBackgroundResource(R.drawable.ic_check_black_24dp)
            imageUp.backgroundTintList = ContextCompat.getColorStateList(
                context,
                R.color.le_frog_600
            )
            imageUp.rotation = 0f
        } else {
            binding.imageUp.visibility = View.GONE
        }
    }

    private fun onItemClicked(item: Catalog?) {
        // Null items are dropped without calling the callback.
        if (item != null) {
            onItemSelected(item)
        }
    }
}
