package de.selvivo.android.module.lecture.adapter

import android.view.ViewTreeObserver
import android.widget.RelativeLayout

class CardLayoutListener(
  val holder: DlmsCardViewAdapter.CardViewHolder,
) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    val height = holder.binding.root.height
    // New params request another layout, so they are set only when the height changed; else each pass would start the next.
    if (holder.binding.disabledLayout.layoutParams?.height == height) return
    // New params replace any earlier ones; the width always matches the parent.
    val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
    // Gives contentView the measured height of linearLayout on each layout pass.
    params.height = height
    holder.binding.disabledLayout.layoutParams = params
  }
}
