/*
 * Wraps one sticker page action as a no-argument function chosen by actionId. Ids 0 to 4 run a
 * click handler and return Unit. Any other id returns a new StickerListAdapter wired to the
 * fragment's play, send and animation-end references. The return value matters only in the adapter
 * case.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall

internal class StickerFragmentLambda(
    private val actionId: Int,
    private val fragment: BaseStickerPageFragment,
) : () -> Any {
    override fun invoke(): Any {
        // Actions 0..4 are click handlers; any other id builds the sticker list adapter.
        if (actionId in 0..4) {
            performAction()
            return Unit
        }
        return StickerListAdapter(
            PlayStickerAnimReference(fragment),
            SendStickerReference(fragment),
            StickerAnimationEndReference(fragment),
        )
    }

    private fun performAction() {
        when (actionId) {
            // Ids 0 and 1 open the same paywall with identical arguments.
            0 -> fragment.presentPaywall("bff_sticker_promotion_click_vip", tag = "StickerPageFragment")
            1 -> fragment.presentPaywall("bff_sticker_promotion_click_vip", tag = "StickerPageFragment")
            2 -> {
                val popsFragment = PopsFragment()
                popsFragment.popup(fragment.parentFragmentManager)
            }
            // Id 3 and the else branch both open the subscribe page and differ only in the source
            // string. Because invoke filters to 0..4, the else branch only handles id 4.
            3 -> fragment.toSubscribePage("sticker_unlock")
            else -> fragment.toSubscribePage("sticker_subscription")
        }
    }
}
