/*
 * Measures a blockquote view's line count twice and uses the comparison to choose which intimacy
 * event the result fragment starts.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.databinding.FragmentSendGiftResultBinding
import com.drasaren.tomodoko.ui.component.BlockquoteTextView
import kotlin.jvm.internal.Ref

class LineCountCallback(
    private val lineCountRef: Ref.IntRef,
    private val blockquoteView: BlockquoteTextView,
    private val fragment: SendGiftResultFragment,
    private val binding: FragmentSendGiftResultBinding,
    private val result: GiftActionResult,
    private val pivotX: Float,
    private val pivotY: Float,
) : (Int) -> Unit {
    override fun invoke(lineCount: Int) {
        // The first call records the initial line count, the next one compares against it.
        if (lineCountRef.element == 0) {
            // A count of 0 leaves the ref at 0, so the next call is treated as a first call again.
            lineCountRef.element = lineCount
            blockquoteView.post(
                androidx.camera.core.processing.d_2(21, blockquoteView, fragment, binding, result),
            )
        } else {
            // Clearing the callback stops further line-count reports once the comparison is made.
            blockquoteView.onGetLineCount = null
            val increasing = lineCount > lineCountRef.element
            fragment.startIntimacyEvent(binding, result, pivotX, pivotY, increasing)
        }
    }
}
