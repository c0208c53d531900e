/*
 * Keeps a stack of open bottom sheets and their root views, and styles the sheet lying under the
 * top one. onCreate pushes a sheet, hides the oldest once there are more than seven, expands and
 * shrinks the sheet below, and adds a tinted overlay view to that sheet's root. onSlide rescales
 * that lower sheet and fades its overlay as the top sheet is dragged, and onDismiss pops the top
 * entry. The parent getters read the same position from both lists, so onCreate and onDismiss
 * always push or pop both lists together.
 */
package com.drasaren.tomodoko.ui

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import java.lang.ref.WeakReference

class BottomSheetTask :
    BottomSheetController {
    /**
     * Ordered oldest first, so the last entry is the top sheet; entries can be null because they
     * come from WeakReference.get.
     */
    val bottomSheetList = mutableListOf<FrameLayout?>()
    private val viewList = mutableListOf<ViewGroup?>()

    companion object {
        private const val TAG = "BottomSheetTask"
        private const val TAG_BOTTOM_SHEET_OVERLAY_VIEW = "tagBottomSheetOverlayView"
        private const val MAX_QUEUE_SIZE = 7
    }

    private fun getBehavior(bottomSheet: FrameLayout?): BottomSheetBehavior<FrameLayout>? {
        return bottomSheet?.let { BottomSheetBehavior.from(it) }
    }

    // second to last sheet in the stack
    private fun getParentBottomSheet(): FrameLayout? {
        return if (bottomSheetList.size >= 2) bottomSheetList[bottomSheetList.size - 2] else null
    }

    // root view of the second to last sheet in the stack
    private fun getParentRootView(): ViewGroup? {
        return if (viewList.size >= 2) viewList[viewList.size - 2] else null
    }

    override fun onCreate(bottomSheet: WeakReference<FrameLayout?>, view: WeakReference<ViewGroup?>) {
        Log.d(TAG, "ON_CREATE")
        val bottomSheetTmp = bottomSheet.get()
        val viewTmp = view.get()

        // A sheet already on the stack is not pushed again, so a repeated onCreate adds no second
        // entry or overlay.
        if (bottomSheetList.contains(bottomSheetTmp)) return

        bottomSheetList.add(bottomSheetTmp)
        viewList.add(viewTmp)

        // keep queue size
        if (bottomSheetList.size > MAX_QUEUE_SIZE) {
            val currentBottomSheetBehavior = getBehavior(bottomSheetList[0])
            currentBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetList.removeFirstOrNull()
            viewList.removeFirstOrNull()
        }

        // After the push, index size-2 is the sheet that was on top before this one.
        val parentBottomSheetBehavior = getBehavior(getParentBottomSheet())
        parentBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // The overlay is tagged so that onSlide can find it among the parent root's children by
        // tag alone.
        val parentRootView = getParentRootView()
        parentRootView?.let {
            if (it.context != null) {
                val overlayView = View(it.context)
                overlayView.id = View.generateViewId()
                overlayView.tag = TAG_BOTTOM_SHEET_OVERLAY_VIEW
                overlayView.setBackgroundResource(R.drawable.background_bottom_sheet_overlay)
                it.addView(overlayView)
            }
        }

        val parentBottomSheet = getParentBottomSheet()
        // A scale of 0.95 matches what onSlide computes for a slideOffset of 0: 1 - (1 + 0) / 20.
        parentBottomSheet?.animate()?.apply {
            scaleX(0.95f)
            scaleY(0.95f)
            duration = 250
            start()
        }
    }

    override fun onDismiss(bottomSheet: WeakReference<FrameLayout?>) {
        // Only the current top sheet is popped; dismissing any lower sheet leaves both lists
        // unchanged.
        if (bottomSheet.get() != null && bottomSheet.get() == bottomSheetList.lastOrNull()) {
            bottomSheetList.removeLastOrNull()
            viewList.removeLastOrNull()
            Log.d("mkdasmkmdk", "onDismiss")
            if (bottomSheetList.isNotEmpty()) {
                getBehavior(bottomSheetList.lastOrNull())?.isDraggable = true
            }
        }
    }

    override fun onHidden(bottomSheet: WeakReference<View?>) {
        Log.d(TAG, "ON_HIDDEN")
    }

    override fun onSlide(bottomSheet: WeakReference<View?>, slideOffset: Float) {
        // Only drags of the top sheet move the sheet beneath it.
        if (bottomSheet.get() != bottomSheetList.lastOrNull())
            return

        val parentBottomSheet = getParentBottomSheet()
        // The parent collapses once the top sheet's slideOffset drops below -0.5, between its
        // collapsed and hidden positions, and expands again above that.
        parentBottomSheet?.let { bottomSheet ->

            getBehavior(bottomSheet)?.state =
                if (slideOffset < -0.5f) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED

            // The scale runs from 0.95 at offset 0 to 1.0 at offset -1 (hidden), and the overlay
            // alpha works out to 1 + slideOffset, e.g. 0.5 at offset -0.5.
            val scale =
                1 - (1 + slideOffset) / 20
            val reverseOverlayViewAlphaFactor = 20 * (1 - scale)

            val parentRootView = getParentRootView()
            val overlayView = parentRootView?.children?.find { it.tag == TAG_BOTTOM_SHEET_OVERLAY_VIEW }
            if (parentRootView != null && overlayView != null) {
                overlayView.alpha = reverseOverlayViewAlphaFactor
                // The overlay is removed only at exactly scale 1f, which means slideOffset -1,
                // with the top sheet fully hidden.
                if (scale == 1f)
                    parentRootView.removeView(overlayView)
            }

            parentBottomSheet.animate()?.apply {
                scaleX(scale)
                scaleY(scale)
                // A zero duration makes the scale follow every slide callback at once.
                duration = 0
                start()
            }
        }
    }

    fun removeAll() {
        // The loop runs over a copy, so the list can change while sheets are hidden without
        // disturbing it; both lists are then cleared.
        bottomSheetList.toList().forEach { bottomSheet ->
            val behavior = getBehavior(bottomSheet)
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        bottomSheetList.clear()
        viewList.clear()
    }

    /**
     * Views and sheets tagged with uid are dropped by identity unless they are the top entry;
     * every matching sheet, the top one included, is set to hidden.
     */
    fun removeProfilePage(uid: Int) {
        viewList.filter { it?.tag == uid }
            .forEach {
                if (it != viewList.lastOrNull()) {
                    viewList.removeIf { el -> el === it }
                }
            }
        val temp = bottomSheetList.filter { it?.tag == uid }
        temp.forEach { bottomSheet ->
            if (bottomSheet != bottomSheetList.lastOrNull()) {
                bottomSheetList.removeIf { el -> el === bottomSheet }
            }
            val behavior = getBehavior(bottomSheet)
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
