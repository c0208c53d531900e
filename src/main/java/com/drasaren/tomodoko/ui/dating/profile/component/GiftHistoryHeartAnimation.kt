/*
 * Wraps one gift history entry as a no-argument callback that, when invoked, asks the sender to
 * play the intimacy heart animation at the given rectangle and vertical offset.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.graphics.RectF
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.dating.GiftHistoryResponse

class GiftHistoryHeartAnimation(
    private val sender: GiftPointAnimationSender,
    private val startRect: RectF,
    private val response: GiftHistoryResponse,
    private val offsetY: Float,
    private val onEnd: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        sender.playHeartAnimation(
            rect = startRect,
            title = sender.context.getString(R.string.send_gift_intimation_point_title),
            value =
            (response.gift.intimacyPoints * response.quantity)
                .toFloat(),
            isIntimacy = true,
            offsetY = offsetY,
            finished = onEnd,
        )
    }
}
