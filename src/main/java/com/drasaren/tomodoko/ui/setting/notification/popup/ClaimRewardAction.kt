/*
 * Suspend callable that claims the given popup reward through the view model's userRepository.
 */
package com.drasaren.tomodoko.ui.setting.notification.popup

import com.drasaren.tomodoko.data.PopupReward

class ClaimRewardAction(private val model: FreeTrialViewModel, private val reward: PopupReward) {
    suspend operator fun invoke() = model.userRepository.popsClaimReward(reward)
}
