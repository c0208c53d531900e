/*
 * Shows a bottom sheet that summarizes leaderboard prizes taken from the fragment arguments. It
 * fills a line for the last receiver's reward and a list of rank rewards. onCreateView inflates
 * the view binding, fills it through bindOverview and wires the button, and only then stores it in
 * mBinding. The binding getter depends on that order. The rank rows are built as WeeklyReward
 * items and handed to WeeklyRewardOverviewAdapter, which turns each idx into a rank label.
 */
package com.drasaren.tomodoko.ui.pops.reward.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.databinding.BottomSheetPopsLeaderboardRewardOverviewBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationClickListener
import com.drasaren.tomodoko.ui.pops.reward.PopsLeaderboardReward
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class PopsLeaderboardRewardOverviewBottomSheet : BaseNoncollapsibleBottomSheet() {

    /**
     * Casts the base class's mBinding; `!!` throws if it is still null, so this must not be read
     * before onCreateView assigns it.
     */
    private val binding: BottomSheetPopsLeaderboardRewardOverviewBinding
        get() = mBinding!! as BottomSheetPopsLeaderboardRewardOverviewBinding

    /**
     * Re-read from the arguments on every access; null when there are no arguments or no
     * LeaderboardPrizes under KEY_REWARD_OVERVIEW.
     */
    private val rewardOverview : LeaderboardPrizes?
        get() = arguments?.let {
            BundleCompat.getParcelable(it, KEY_REWARD_OVERVIEW, LeaderboardPrizes::class.java)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BottomSheetPopsLeaderboardRewardOverviewBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            // The fresh binding is passed in because mBinding is not assigned yet here, and
            // reading `binding` would throw.
            bindOverview(this)
        }.also { binding->
            binding.btnToPopsLeaderboard.setOnSingleClickListener(PhotoLocationClickListener(this, 10)::invoke)
        }.also { mBinding = it }

        return binding.root
    }

    private fun bindOverview(binding: BottomSheetPopsLeaderboardRewardOverviewBinding) {
        // With no overview, nothing is bound, and the text and list keep their layout defaults.
        rewardOverview?.let { overview ->
            val lastReward = LeaderboardPrizes.parseToReward(overview.last_pop_receiver)
            // For example, a Membership of type "premium" with day 7 uses the premium string with
            // "7". Any other type falls to the plus string, and a reward that is neither subtype
            // blanks the text.
            if(lastReward is PopsLeaderboardReward.Membership) {
                if(lastReward.type == "premium") {
                    binding.specialRewardInfoTextView.text = getString(R.string.pops_leaderboard_reward_cheer_up_membership_premium, lastReward.day.toString())
                } else {
                    binding.specialRewardInfoTextView.text = getString(R.string.pops_leaderboard_reward_cheer_up_membership_plus, lastReward.day.toString())
                }
            } else if(lastReward is PopsLeaderboardReward.Coin) {
                binding.specialRewardInfoTextView.text = getString(R.string.pops_leaderboard_reward_cheer_up_coins, lastReward.amount.toString())
            } else {
                binding.specialRewardInfoTextView.text = ""
            }


            // idx 1 and 2 both read top_3, so ranks 2 and 3 show the same prize. idx 3 reads
            // top_10 and is labelled "4 ~ 10" by the adapter.
            val weeklyRewards = listOf(
                WeeklyReward(0, LeaderboardPrizes.parseToReward(rewardOverview?.top_1)),
                WeeklyReward(1, LeaderboardPrizes.parseToReward(rewardOverview?.top_3)),
                WeeklyReward(2, LeaderboardPrizes.parseToReward(rewardOverview?.top_3)),
                WeeklyReward(3, LeaderboardPrizes.parseToReward(rewardOverview?.top_10))
            )

            WeeklyRewardOverviewAdapter().apply {
                submitList(weeklyRewards)
            }.also { adapter ->
                binding.weeklyRewardRecyclerView.apply {
                    this.adapter = adapter
                    this.itemAnimator = null
                }
            }
        }
    }

    data class WeeklyReward(
        val idx: Int,
        val reward: PopsLeaderboardReward?
    )
}
