/*
 * Callback that runs the filter's optional onSwitchToRewardList, and does nothing while it is
 * null.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

class SwitchToRewardListAction(val filter: ViewHolderPopsRankingFriendsOnlyFilter) : Function0<Unit> {
    override fun invoke() {
        filter.onSwitchToRewardList?.invoke()
    }
}
