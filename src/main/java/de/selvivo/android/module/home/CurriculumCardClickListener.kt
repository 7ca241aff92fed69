/*
 * Toggles a curriculum card between a collapsed view capped at six items and an unlimited one when
 * tapped, rotating the arrow icon to match.
 */
package de.selvivo.android.module.home

import databinding.ItemCurriculumCardBinding
import android.view.View

class CurriculumCardClickListener
    constructor(private val curriculumAdapter: CurriculumContentCardAdapter,
                private val holder: ArticleViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentItems = curriculumAdapter.getMaxItems()
        val binding = holder.binding as ItemCurriculumCardBinding
        // A null max means expanded, so a tap caps the list at 6 and turns the arrow to 0 degrees;
        // any other value lifts the cap and turns it to 180.
        when (currentItems) {
            null -> {
                curriculumAdapter.setMaxItems(6)
                binding.arrowDownIcon.rotation = 0F
            }
            else -> {
                curriculumAdapter.setMaxItems(null)
                binding.arrowDownIcon.rotation = 180f
            }
        }
    }
}
