/*
 * A RecyclerView that overrides View's padding-offset hooks, which the fading-edge drawing uses.
 * When clipToPadding is false, the faded region reaches into the padding and out to the view's
 * outer bounds.
 */
package com.drasaren.tomodoko.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FadingEdgeRecyclerView: RecyclerView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}
    /**
     * Left and top are negative and right and bottom positive, which widens the area outward. With
     * clipToPadding true every offset is 0 and isPaddingOffsetRequired is false, so View ignores
     * them.
     */
    public override fun getBottomPaddingOffset() = if (clipToPadding) 0 else paddingBottom
    public override fun getLeftPaddingOffset() = if (clipToPadding) 0 else -paddingLeft
    public override fun getRightPaddingOffset() = if (clipToPadding) 0 else paddingRight
    public override fun getTopPaddingOffset() = if (clipToPadding) 0 else -paddingTop
    public override fun isPaddingOffsetRequired() = !clipToPadding
}
