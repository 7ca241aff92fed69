package de.selvivo.android.module.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The curriculum card's "show more" button (written from its caller, HomeCardsAdapter): lifts the
 * card list's row limit so every item shows, and hides the button.
 */
class ShowMoreClickListener(
    private val adapter: CurriculumContentCardAdapter,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.setMaxItems(null)
        v.visibility = View.GONE
    }
}
