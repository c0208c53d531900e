/*
 * A linear layout manager that zooms and fades the visible items by how far each one's center is
 * from the middle of the list. After every layout pass it sends the start and end padding through
 * onStartAndEndPadding, rescales the children and then calls onItemCompleted. It rescales again on
 * each horizontal scroll. When vertical, it consumes no scroll at all.
 */
package com.drasaren.tomodoko.ui.stay.self

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.utility.convertDpToPx
import kotlin.math.abs

private const val MAX_SCALE = 1.14f
private const val MIN_SCALE = 1.0f

class CenterZoomLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    private val onStartAndEndPadding: (Int, Int) -> Unit,
    private val onItemCompleted: () -> Unit
): LinearLayoutManager(context, orientation, reverseLayout) {

    private val halfScreenWidth: Int get() = width / 2

    private fun scaleChild() {
        val childCount = childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i) ?: continue
            val childHalfWidth = childAt.width / 2
            // Children tagged 0 are never zoomed and stay fully opaque.
            if (childAt.tag == 0) {
                childAt.scaleX = MIN_SCALE
                childAt.scaleY = MIN_SCALE
                childAt.alpha = 1.0f
            } else {
                // Shrink the child the further its center is from the screen center
                val scaleX = MAX_SCALE - 1.0f.coerceAtMost(abs((childAt.right - childHalfWidth-halfScreenWidth))*1.0f/childAt.width) * (MAX_SCALE - MIN_SCALE)
                childAt.scaleY = scaleX
                childAt.scaleX = scaleX
                childAt.alpha = if (scaleX > 1.1f) 1f else 0.7f
            }
        }
    }

    private fun setEndPadding() {
        val child = getChildAt(0) ?: return
        val halfSelfWidth = child.width / 2
        // If the first child is tagged 0 and other children follow, its whole width is subtracted
        // as well as its half width. Either way, 4dp comes off the result.
        val itemWidth = (if (childCount > 1 && child.tag == 0) {
            halfScreenWidth - (child.width + halfSelfWidth)
        } else {
            (halfScreenWidth - halfSelfWidth)
        }) - child.context.convertDpToPx(4f)

        // With a single child there is no end padding. Otherwise the padding is half the list
        // width minus half the child width, plus 4dp.
        val endPadding = if (childCount > 1) {
            (halfScreenWidth - halfSelfWidth) + child.context.convertDpToPx(4f)
        } else {
            0
        }

        onStartAndEndPadding(itemWidth, endPadding)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        setEndPadding()
        scaleChild()
        onItemCompleted()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return if (orientation == HORIZONTAL) {
            // Scaling runs before the offset is applied, so it reflects the child positions before
            // this dx.
            scaleChild()
            super.scrollHorizontallyBy(dx, recycler, state)
        } else {
            0
        }
    }
}
