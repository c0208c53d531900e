/*
 * Callback contract for bottom sheet events: created, slid, hidden and dismissed. The views are
 * passed as weak references, so implementers do not keep them alive and must expect null
 * referents.
 */
package com.drasaren.tomodoko.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.lang.ref.WeakReference

interface BottomSheetController {
    fun onCreate(bottomSheet: WeakReference<FrameLayout?>, view: WeakReference<ViewGroup?>)
    fun onSlide(bottomSheet: WeakReference<View?>, slideOffset: Float)
    fun onHidden(bottomSheet: WeakReference<View?>)
    fun onDismiss(bottomSheet: WeakReference<FrameLayout?>)
}
