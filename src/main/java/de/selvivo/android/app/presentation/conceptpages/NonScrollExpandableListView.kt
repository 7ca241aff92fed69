package de.selvivo.android.app.presentation.conceptpages

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

class NonScrollExpandableListView(context: Context, attrs: AttributeSet) : ExpandableListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure with an unbounded height so the list takes the full height of its content
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        // The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits,
        // so the size must fit in the low 30.
        super.onMeasure(widthMeasureSpec, expandSpec)
        // Stores the full content height in the layout params, so the parent lays out every row.
        layoutParams.height = measuredHeight
    }

    override fun setOnChildClickListener(onChildClickListener: OnChildClickListener) {
        super.setOnChildClickListener(onChildClickListener)
    }
}
