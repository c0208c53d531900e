/*
 * Carries out a sticker promotion chosen by an integer type, as a function object that can be run
 * directly or handed to the ad view model as the reward callback. Video types show a rewarded
 * video whose callback is a new instance with the matching unlock type, so the unlock runs only
 * after the reward.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.logEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StickerPromotionAction(
    private val binding: FragmentStickerPageBinding,
    private val fragment: BaseStickerPageFragment,
    private val packageId: Int,
    private val type: Int
) : () -> Unit {

    /**
     * Takes the same fields with fragment and binding swapped; showRewardedOrDialog builds its
     * reward callback through this form.
     */
    constructor(
        fragment: BaseStickerPageFragment,
        binding: FragmentStickerPageBinding,
        packageId: Int,
        type: Int
    ) : this(binding, fragment, packageId, type)

    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        // Example: type 1 shows a video whose callback has type 0, and type 3 or any unmatched
        // value shows a video whose callback has type 2.
        when (type) {
            // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
            // destroyed during the 200 ms wait or the unlock.
            UNLOCK_FESTIVAL_STICKERS -> fragment.lifecycleScope.launch {
                delay(200)
                val context = binding.root.context
                ChatStickerUtils.unlockFestivalStickersWithRV(context, packageId)
                fragment.navigateToSiblingPage(binding, packageId)
            }
            WATCH_VIDEO_FOR_FESTIVAL_STICKERS -> showRewardedOrDialog(UNLOCK_FESTIVAL_STICKERS)

            UNLOCK_STICKER_BY_POPS -> fragment.lifecycleScope.launch {
                PopsStickerUnlockCoroutine(binding, packageId, fragment).invoke()
            }

            else -> showRewardedOrDialog(UNLOCK_STICKER_BY_POPS)
        }
    }

    // Shows a rewarded video that runs the given action when rewarded, or a dialog if no video is ready
    private fun showRewardedOrDialog(type: Int) {
        val context = binding.root.context
        context.logEvent("bff_sticker_promotion_click_rv")
        // With no video ready, nothing is unlocked and the user only sees the not-ready message.
        if (fragment.adViewModel.isGeneralRewardedVideoReady()) {
            fragment.adViewModel.showGeneralRewardedVideo(
                StickerPromotionAction(fragment, binding, packageId, type)
            )
        } else {
            with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.promotion_sticker_rewarded_not_ready)) }
        }
    }

    companion object {
        const val UNLOCK_FESTIVAL_STICKERS = 0
        const val WATCH_VIDEO_FOR_FESTIVAL_STICKERS = 1
        const val UNLOCK_STICKER_BY_POPS = 2
        const val NOT_ENOUGH_POPS = 3
    }
}
