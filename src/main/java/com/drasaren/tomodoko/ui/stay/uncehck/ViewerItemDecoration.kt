package com.drasaren.tomodoko.ui.stay.uncehck

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.ui.stay.self.adapter.ViewerAdapter

/** Overlaps the viewer avatars: every row after the first is pulled 8dp under the one before it. */
class ViewerItemDecoration(adapter: ViewerAdapter, recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = -(8 * parent.resources.displayMetrics.density).toInt()
    }
}
