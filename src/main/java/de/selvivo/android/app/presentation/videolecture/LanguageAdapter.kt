/*
 * Shows caption languages as one-line rows and reports which one the user taps. Each row's view
 * holder registers an AdapterClickListener of the language type on its item view. On click, that
 * listener reads the holder's current adapter position, fetches the Caption through getItem and
 * hands both to the LanguageSelectListener returned by getListener. The row at selectedPosition
 * gets a selected label appended to its language code.
 */
package de.selvivo.android.app.presentation.videolecture

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.hew.R
import de.selvivo.android.model.Caption
import java.util.ArrayList

class LanguageAdapter(
    private val context: Context,
    private var selectedPosition: Int,
    private val languages: ArrayList<Caption>,
    private var mItemClickListener: LanguageSelectListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun interface LanguageSelectListener {
        fun onLanguageSelected(selectedLanguage: Caption?, adapterPosition: Int)
    }

    fun getItem(position: Int): Caption {
        return languages[position]
    }

    fun getListener(): LanguageSelectListener {
        return mItemClickListener
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val adapterHolder: LanguageViewHolder = holder as LanguageViewHolder
        val item: Caption = languages[position]
        // Only the row whose position equals selectedPosition gets the label. With
        // selectedPosition 1, row 1 reads the language code, a space, then the label text, while
        // every other row shows the code alone.
        adapterHolder.title.text =
            if (selectedPosition == position) String.format(
                "%s %s",
                item.languageCode,
                context.getString(R.string.label_selected)
            ) else item.languageCode
    }

    public override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_one_line, viewGroup, false)
        return LanguageViewHolder(view)
    }

    public override fun getItemCount(): Int {
        return languages.size
    }

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView

        init {
            title = itemView.findViewById(R.id.title)
            // The listener keeps this holder rather than a fixed position, so the position is read
            // when the click happens, not when the holder is created.
            itemView.setOnClickListener(
                AdapterClickListener(this@LanguageAdapter, this, AdapterClickListener.LANGUAGE_LISTENER_TYPE)
            )
        }
    }
}
