/*
 * Row holding the friends-only checkbox and a reward button. bind sets the checkbox from
 * isFriendsOnly and attaches the toggle listener. It shows the reward button only when
 * shouldShowRewardButton is true, and both actions go out through callbacks from the creator.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingFriendsOnlyFilterBinding
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ViewHolderPopsRankingFriendsOnlyFilter(
    private val binding: AdapterItemPopsRankingFriendsOnlyFilterBinding,
    val onChecked: (Boolean) -> Unit,
    val onSwitchToRewardList: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(uiModel: PopsRankingUiModel.FriendsOnlyFilterItem) {
        val shouldShowOnlyFriends = uiModel.isFriendsOnly
        binding.checkbox.apply {
            isChecked = shouldShowOnlyFriends
            // A tap reports the value opposite to the bound state.
            setOnCheckListener(FriendsOnlyFilterToggleAction(this@ViewHolderPopsRankingFriendsOnlyFilter, shouldShowOnlyFriends))
        }

        with(binding.btnCheckReward) {
            setOnSingleClickListener(onSwitchToRewardList)
            // Visibility is set on every bind, so a recycled row never keeps the previous item's
            // button state.
            isVisible = uiModel.shouldShowRewardButton
        }
    }
}
