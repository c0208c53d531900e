/*
 * Runs a popup reward claim as a request flow. ClaimRewardAction makes the call,
 * PopsRewardCallback receives the code and message, and ResponseCollector consumes what the flow
 * emits. The loading indicator is turned off when the flow ends.
 */
package com.drasaren.tomodoko.ui.setting.notification.popup

import com.drasaren.tomodoko.data.PopupReward
import com.drasaren.tomodoko.ui.invitation.ResponseCollector
import com.drasaren.tomodoko.ui.pops.PopsRewardCallback
import kotlinx.coroutines.flow.onCompletion

class RewardClaimFlow(
    private val model: FreeTrialViewModel,
    private val metadata: Boolean,
    private val reward: PopupReward,
    private val context: String
) {
    /**
     * Suspends until the request flow ends. An error from the flow still passes through
     * onCompletion first, so loading is hidden before the error reaches the caller.
     */
    suspend fun collect() {
        val claimReward = ClaimRewardAction(model, reward)
        val rewardCallback = PopsRewardCallback(1, model, metadata)
        val requestFlow = model.requestFow(
            metadata,
            { claimReward() },
            { code, message -> rewardCallback(code, message) }
        )
        // onCompletion clears the loading once the flow ends, whether it completes, fails or is
        // cancelled.
        requestFlow.onCompletion { model.showLoading(false) }.collect(
            ResponseCollector(
                metadata, model, context, 2
            )
        )
    }
}
