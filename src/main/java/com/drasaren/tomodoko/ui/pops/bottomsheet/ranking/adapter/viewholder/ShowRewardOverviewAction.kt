/*
 * No-argument callback that only calls the receiver's onShowRewardOverview.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

class ShowRewardOverviewAction(
    val receiver: ViewHolderPopsRankingLastPopsReceiver
) : Function0<Unit> {
    override fun invoke() {
        receiver.onShowRewardOverview()
    }
}
