/*
 * Renders the weekly rank rewards built by the bottom sheet as a RecyclerView list. Each
 * WeeklyReward goes through ViewHolder.bind: its idx chooses the rank label, and the reward's
 * subtype chooses the prize text. DiffUtil compares items by full data class equality for both
 * identity and contents.
 */
package com.drasaren.tomodoko.ui.pops.reward.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemWeeklyRewardOverviewBinding
import com.drasaren.tomodoko.ui.pops.reward.PopsLeaderboardReward

class WeeklyRewardOverviewAdapter : ListAdapter<PopsLeaderboardRewardOverviewBottomSheet.WeeklyReward, WeeklyRewardOverviewAdapter.ViewHolder>(
    ITEM_COMPARATOR
) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            AdapterItemWeeklyRewardOverviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class ViewHolder (private val binding: AdapterItemWeeklyRewardOverviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
            // Taken from the row's root view each time, so strings resolve against the context the
            // row is attached to.
            private val context: Context
                get() = binding.root.context

            fun bind(item: PopsLeaderboardRewardOverviewBottomSheet.WeeklyReward) {
                item.let {
                    // idx 0 to 2 map to ranks "1" to "3" and idx 3 maps to "4 ~ 10". Any other idx
                    // leaves the label blank.
                    binding.rankTextView.text = when(it.idx) {
                        0 -> context.getString(R.string.pops_leaderboard_reward_cheer_up_top_range, "1")
                        1 -> context.getString(R.string.pops_leaderboard_reward_cheer_up_top_range, "2")
                        2 -> context.getString(R.string.pops_leaderboard_reward_cheer_up_top_range, "3")
                        3 -> context.getString(R.string.pops_leaderboard_reward_cheer_up_top_range, "4 ~ 10")
                        else -> ""
                    }

                    // A null reward, or a subtype other than Membership or Coin, gives a blank
                    // text. For example, Coin with amount 500 yields the coins string filled with
                    // "500".
                    binding.rewardTextView.text = when(it.reward) {
                        is PopsLeaderboardReward.Membership -> {
                            // Only the exact type "premium" takes the premium wording; every other
                            // type uses the plain day string.
                            if(it.reward.type == "premium") {
                                context.getString(R.string.pops_leaderboard_reward_top_day_premium, it.reward.day.toString())
                            } else {
                                context.getString(R.string.pops_leaderboard_reward_top_day, it.reward.day.toString())
                            }
                        }
                        is PopsLeaderboardReward.Coin -> {
                            context.getString(R.string.pops_leaderboard_reward_top_coins, it.reward.amount.toString())
                        }
                        else -> ""
                    }
                }
            }
    }

    companion object {
        /**
         * Both checks use equals over idx and reward. If a row's reward changes, DiffUtil treats
         * it as a different item, removing and inserting it rather than updating it in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<PopsLeaderboardRewardOverviewBottomSheet.WeeklyReward>() {
            override fun areContentsTheSame(oldItem: PopsLeaderboardRewardOverviewBottomSheet.WeeklyReward, newItem: PopsLeaderboardRewardOverviewBottomSheet.WeeklyReward): Boolean =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: PopsLeaderboardRewardOverviewBottomSheet.WeeklyReward, newItem: PopsLeaderboardRewardOverviewBottomSheet.WeeklyReward): Boolean =
                oldItem == newItem
        }
    }
}
