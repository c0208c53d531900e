/*
 * Takes line counts reported by the view. On the first call it stores the count and posts a
 * follow-up action to the view. On a later call it stops further reports and starts the fragment's
 * popularity event, passing whether the line count grew.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.databinding.FragmentAcceptGiftResultBinding
import com.drasaren.tomodoko.ui.component.BlockquoteTextView
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult
import kotlin.jvm.internal.Ref

class LineCountPopularityCallback(
    val lineCount: Ref.IntRef,
    val view: BlockquoteTextView,
    val fragment: AcceptGiftResultFragment,
    val binding: FragmentAcceptGiftResultBinding,
    val result: GiftActionResult,
    val startValue: Int,
    val endValue: Int
) : (Int) -> Unit {
    override fun invoke(lc: Int) {
        // A stored count of zero means none is recorded yet, so a reported zero leaves this branch
        // in place for the next call.
        if (lineCount.element == 0) {
            lineCount.element = lc
            view.post(
                androidx.camera.core.processing.d_2(
                    22,
                    view,
                    fragment,
                    binding,
                    result
                )
            )
        } else {
            view.onGetLineCount = null
            // For example, a first count of 2 and a second of 3 gives true, while an equal or
            // smaller count gives false.
            val flag = lc > lineCount.element
            fragment.startPopularityEvent(
                binding, result, startValue, endValue, flag
            )
        }
    }
}
