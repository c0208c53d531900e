/*
 * A PagerSnapHelper that snaps horizontally to the child whose center lies closest to the
 * RecyclerView's center. findSnapView scans the attached children using a cached horizontal
 * OrientationHelper. calculateDistanceToFinalSnap returns how far to scroll so the target's center
 * meets the container center, with the vertical distance always 0. StayListRecyclerview calls both
 * to re-center after scrolling.
 */
package com.drasaren.tomodoko.ui.stay.self

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class StaySnapHelper: PagerSnapHelper() {

    /**
     * Created lazily in findCenterView; calculateDistanceToFinalSnap builds a temporary helper
     * while this is still null.
     */
    private var helper: OrientationHelper? = null

    /**
     * The result is signed: positive means the child lies right of center. For example, start 300
     * and width 200 give a center of 400; a container end of 600 gives 300, so the result is 100.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
        val start = helper.getDecoratedStart(targetView)
        val measurement = helper.getDecoratedMeasurement(targetView)
        val center = measurement / 2 + start
        val containerCenter = helper.end / 2
        return center - containerCenter
    }

    private fun findCenterView(layoutManager: RecyclerView.LayoutManager): View? {
        if (this.helper == null) {
            this.helper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        val helper = this.helper ?: OrientationHelper.createHorizontalHelper(layoutManager)
        val childCount = layoutManager.childCount
        // Returns null with no attached children, so no snap happens.
        if (childCount == 0) return null

        val containerCenter = helper.end / 2
        var closestView: View? = null
        var closestDistance = Int.MAX_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val start = helper.getDecoratedStart(child)
            val measurement = helper.getDecoratedMeasurement(child)
            val center = measurement / 2 + start
            val distance = abs(center - containerCenter)

            // The strict comparison keeps the earlier child when two are equally close.
            if (distance < closestDistance) {
                closestView = child
                closestDistance = distance
            }
        }
        return closestView
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val helper = this.helper ?: when (layoutManager) {
            else -> OrientationHelper.createHorizontalHelper(layoutManager)
        }
        val out = IntArray(2)
        // Only horizontal scrolling gets a distance; otherwise both entries stay 0.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, helper!!)
        } else {
            out[0] = 0
        }
        out[1] = 0
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return if (layoutManager.canScrollHorizontally()) {
            findCenterView(layoutManager)
        } else {
            null
        }
    }
}
