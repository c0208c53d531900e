/*
 * Wraps a reward-collect request as a no-argument callback that passes the stored body to the
 * receiver's onCollectReward.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import com.drasaren.tomodoko.backend.UserApiService

class CollectRewardAction(
    val body: UserApiService.CollectPopsRewardBody,
    val receiver: ViewHolderPopsRankingLastPopsReceiver
) : Function0<Unit> {
    override fun invoke() {
        receiver.onCollectReward(body)
    }
}
