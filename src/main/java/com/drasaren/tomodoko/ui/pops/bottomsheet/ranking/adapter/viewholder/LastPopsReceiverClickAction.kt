/*
 * Callback that passes the item's profile, in short form, to the receiver's onUserClicked, and
 * does nothing if either value is null.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingUiModel

class LastPopsReceiverClickAction(
    val item: PopsRankingUiModel.LastPopsReceiverItem,
    val receiver: ViewHolderPopsRankingLastPopsReceiver
) : Function0<Unit> {
    override fun invoke() {
        item.profile?.toShortProfile()?.let { receiver.onUserClicked(it) }
    }
}
