/*
 * Acts as a no-argument click callback that hands the row's profile to the view holder, and does
 * nothing when the profile is null.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingUiModel

class UserClickHandler(
    private val item: PopsRankingUiModel.UserItem,
    private val viewHolder: ViewHolderPopsRankingUser
) : () -> Unit {
    override fun invoke() {
        item.profile?.let {
            viewHolder.onUserClicked(it)
        }
    }
}
