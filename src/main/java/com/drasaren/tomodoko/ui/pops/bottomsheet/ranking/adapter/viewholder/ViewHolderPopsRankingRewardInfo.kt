/*
 * Binds one prize row in three parts: an optional rank badge, a text describing the reward, and an
 * icon for the kind of reward. Whether a rank is present picks the string family. With no rank,
 * the row uses the congratulation strings; with a rank, it uses the plain prize strings.
 * Membership rewards check their type against "premium" for both the text and the icon, and any
 * other type falls back to the plus strings and icon. Text and icon are set in two separate passes
 * over the same reward, so changing one branch does not change the other.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingRewardInfoBinding
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingUiModel
import com.drasaren.tomodoko.ui.pops.reward.PopsLeaderboardReward
import com.drasaren.tomodoko.utility.getColorFromTheme

class ViewHolderPopsRankingRewardInfo(private val binding: AdapterItemPopsRankingRewardInfoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context
        get() = binding.root.context

    fun bind(uiModel: PopsRankingUiModel.PrizeItem) {
        // The layout stays hidden when rank is null, and the block below runs only when a rank
        // exists, so the rank text and color are left untouched on rows without a rank.
        binding.rankingLayout.isVisible = uiModel.rank != null
        uiModel.rank?.let { rank ->
            binding.rankingTextView.apply {
                // Any rank of 3 or less gets the action-bar color and a crown. For example, rank 3
                // shows the crown, while rank 4 uses the theme's colorOutlineVariant and hides it.
                val shouldUseAlternativeColor = rank <= 3
                setTextColor(
                    if (shouldUseAlternativeColor) {
                        context.getColor(R.color.colorActionBarBg)
                    } else {
                        context.getColorFromTheme(R.attr.colorOutlineVariant)
                    }
                )

                // Crown visibility follows the same threshold as the text color, so the two always
                // agree on ranked rows.
                binding.crownImageView.isVisible = shouldUseAlternativeColor
            }
            binding.rankingTextView.text = rank.toString()
        }

        uiModel.reward.let { reward ->
            when (reward) {
                is PopsLeaderboardReward.Membership ->
                    if (uiModel.rank == null) {
                        binding.contentTextView.text =
                            if (reward.type == "premium") {
                                binding.root.context.getString(
                                    R.string.pops_prize_congratulation_days_of_premium,
                                    reward.day.toString()
                                )
                            } else {
                                binding.root.context.getString(
                                    R.string.pops_prize_congratulation_days_of_plus,
                                    reward.day.toString()
                                )
                            }
                    } else {
                        binding.contentTextView.text =
                            if (reward.type == "premium") {
                                binding.root.context.getString(
                                    R.string.pops_prize_days_of_premium,
                                    reward.day.toString()
                                )
                            } else {
                                binding.root.context.getString(
                                    R.string.pops_prize_days_of_plus,
                                    reward.day.toString()
                                )
                            }
                    }

                is PopsLeaderboardReward.Coin -> {
                    // Coins follow the same rule: no rank gives the congratulation text and a rank
                    // gives the plain prize text, each with the amount formatted as a string.
                    if (uiModel.rank == null) {
                        binding.contentTextView.text = binding.root.context.getString(
                            R.string.pops_prize_congratulation_coin,
                            reward.amount.toString()
                        )
                    } else {
                        binding.contentTextView.text = binding.root.context.getString(
                            R.string.pops_prize_coin,
                            reward.amount.toString()
                        )
                    }
                }
            }
        }

        // The icon is picked by reward kind alone, without regard to rank. A membership type other
        // than "premium" gets the plus icon.
        uiModel.reward.let { reward ->
            when (reward) {
                is PopsLeaderboardReward.Membership ->
                    if (reward.type == "premium") {
                        binding.rewardTypeImageView.setImageResource(R.drawable.ic_reward_membership_24dp)
                    } else {
                        binding.rewardTypeImageView.setImageResource(R.drawable.ic_reward_plus_24dp)
                    }

                is PopsLeaderboardReward.Coin ->
                    binding.rewardTypeImageView.setImageResource(R.drawable.ic_coin_20dp)
            }
        }
    }

}
