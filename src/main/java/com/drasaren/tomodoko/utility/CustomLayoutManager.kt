package com.drasaren.tomodoko.utility

import androidx.recyclerview.widget.RecyclerView

/** Lays the items out in one row, left to right, each at its own measured size. */
class CustomLayoutManager : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT,
        RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        var left = paddingLeft
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val width = getDecoratedMeasuredWidth(view)
            layoutDecoratedWithMargins(view, left, paddingTop, left + width, paddingTop + getDecoratedMeasuredHeight(view))
            left += width
        }
    }
}
