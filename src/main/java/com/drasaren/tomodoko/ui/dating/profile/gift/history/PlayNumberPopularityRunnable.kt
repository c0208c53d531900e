/*
 * A deferred no-argument action that calls the fragment's playNumberPopularity with the binding,
 * value, bonus and flag captured at construction.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.databinding.FragmentAcceptGiftResultBinding

class PlayNumberPopularityRunnable(
    val fragment: AcceptGiftResultFragment,
    val binding: FragmentAcceptGiftResultBinding,
    val value: Int,
    val bonusValue: Int,
    val flag: Boolean
) : () -> Unit {
    override fun invoke() {
        fragment.playNumberPopularity(
            binding, value, bonusValue, flag
        )
    }
}
