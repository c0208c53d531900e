/*
 * Wraps onShowHeartAnimation as a (Rect, GiftHistory) function value, binding the sheet and its
 * view binding so that callers pass only the rect and the history row.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.graphics.Rect
import com.drasaren.tomodoko.databinding.FragmentReceiveGiftHistoryBinding

class HeartAnimationLambda(
    val sheet: ReceiveGiftHistoryBottomSheet,
    val binding: FragmentReceiveGiftHistoryBinding
) : Function2<Rect, GiftHistoryUiModel.GiftHistory, Unit> {
    override fun invoke(rect: Rect, history: GiftHistoryUiModel.GiftHistory) {
        sheet.onShowHeartAnimation(binding, rect, history)
    }
}
