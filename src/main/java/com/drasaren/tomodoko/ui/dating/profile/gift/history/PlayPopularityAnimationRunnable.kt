/*
 * A deferred action that starts the fragment's popularity animation with the values captured at
 * construction. It then clears the fragment's onBottomSheetExpended hook.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.databinding.FragmentAcceptGiftResultBinding
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult

class PlayPopularityAnimationRunnable(
    val binding: FragmentAcceptGiftResultBinding,
    val result: GiftActionResult,
    val fragment: AcceptGiftResultFragment,
    val startPopularity: Int,
    val endPopularity: Int,
    val flag: Boolean
) : () -> Unit {
    override fun invoke() {
        fragment.playPopularityAnimation(
            binding, result, startPopularity, endPopularity, flag
        )
        // The hook is reset only after the animation call has returned.
        fragment.onBottomSheetExpended = null
    }
}
