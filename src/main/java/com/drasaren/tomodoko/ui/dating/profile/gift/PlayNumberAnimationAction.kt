/*
 * Deferred action that plays the result fragment's number-increasing animation with the stored
 * profile name, pivot and reversed flag.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.databinding.FragmentSendGiftResultBinding

class PlayNumberAnimationAction(
    private val binding: FragmentSendGiftResultBinding,
    private val result: GiftActionResult,
    private val increasing: Boolean,
    private val fragment: SendGiftResultFragment,
    private val pivotX: Float,
    private val pivotY: Float,
    private val reversed: Boolean,
) : () -> Unit {
    override fun invoke() {
        // When increasing is false it does nothing, so no animation plays.
        if (increasing) fragment.playNumberIncreasingAnimation(binding, result.profileName, pivotX, pivotY, reversed)
    }
}
