/*
 * Shows one row per item of a nullable curriculum list, with each row's text set from that item's
 * title. onCreateViewHolder inflates the row layout and checks that four required child views
 * exist before wrapping the root and its title in a binding. Each holder gets one
 * ActionClickListener built from the adapter, the holder and the value 2 when it is created, not
 * on every bind. The companion functions expose the data and listener to Java callers as static
 * methods.
 */
package de.selvivo.android.module.qbank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NoResultsBinding
import de.selvivo.android.dao.model.qbank.QbankCurriculumList
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.app.presentation.home.notes.ActionClickListener
import de.selvivo.android.hew.R
import androidx.viewbinding.ViewBindings as ViewFinder

class CurriculumQbankAdapter(
        internal val data: QbankCurriculumList?,
        listener: ItemCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal val listener: ItemCallback? = listener

    fun interface ItemCallback {
        fun onItemClick(item: QbankItem)
    }

    inner class ViewHolder(val binding: NoResultsBinding)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(ActionClickListener(this@CurriculumQbankAdapter, this, 2))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder

        // When data or its items are null, item is null and the row text is cleared to null rather
        // than keeping a recycled value.
        val item = data?.items?.get(position)
        viewHolder.binding.noResultsText.text = item?.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches rows itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_curriculum_qbank, parent, false)

        // Id of the first required child view that is missing
        var missingId = R.id.divider_begin
        // The checks run in order: divider_begin, image_arrow, title, title_container. missingId
        // moves ahead before each check, so the error names the first absent view. For example, if
        // image_arrow is missing, the message names image_arrow even when title is also missing.
        if (ViewFinder.findChildViewById<View>(view, R.id.divider_begin) != null) {
            missingId = R.id.image_arrow
            if (ViewFinder.findChildViewById<ImageView>(view, R.id.image_arrow) != null) {
                missingId = R.id.title
                val title: TextView? = ViewFinder.findChildViewById(view, R.id.title)
                if (title != null) {
                    missingId = R.id.title_container
                    if (ViewFinder.findChildViewById<LinearLayout>(view, R.id.title_container) != null) {
                        // Only the title view is kept in the binding; the other three views are
                        // only required to exist.
                        val binding = NoResultsBinding(view as LinearLayout, title, 0)

                        return ViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when one of the four checks failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * A null list or null items gives zero rows, so onBindViewHolder is not called.
     */
    override fun getItemCount() = data?.items?.size ?: 0

    companion object {
        @JvmStatic
        fun getData(adapter: CurriculumQbankAdapter): QbankCurriculumList? = adapter.data

        @JvmStatic
        fun getListener(adapter: CurriculumQbankAdapter): ItemCallback? = adapter.listener
    }
}
