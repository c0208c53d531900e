/*
 * Presents one leaderboard reward described by fragment arguments and, once confirmed, asks the
 * parent fragment's PopsRankingPageViewModel to collect it. The arguments carry a parcelable
 * CollectPopsRewardBody, a rank and a week interval under the keys declared here. bindReward
 * parses the body's reward into a coin or membership view. Coins are collected straight from the
 * button. Membership rewards first open MembershipRewardReminderBottomSheet as a child and are
 * collected only when that child posts a true KEY_COLLECT_REWARD result under
 * "childBottomSheetDismiss".
 */
package com.drasaren.tomodoko.ui.pops.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.databinding.BottomSheetCollectPopsLeaderboardRewardBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingPageViewModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

const val KEY_WEEK_INTERVAL = "weekInterval"
const val KEY_RANK = "rank"
const val KEY_COLLECT_REWARD_BODY = "collectRewardBody"

class CollectPopsLeaderboardRewardBottomSheet : BaseNoncollapsibleBottomSheet() {
    private val binding get() = mBinding!! as BottomSheetCollectPopsLeaderboardRewardBinding
    lateinit var viewModel: PopsRankingPageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to the parent fragment, so this sheet must be shown as a child
        // of a fragment; requireParentFragment throws otherwise.
        viewModel = ViewModelProvider(requireParentFragment())[PopsRankingPageViewModel::class.java]
        mBinding =
            BottomSheetCollectPopsLeaderboardRewardBinding.inflate(inflater, container, false)
        bindReward(binding)
        return binding.root
    }

    /**
     * Hands the body to the parent-scoped view model before dismissing, so the request is issued
     * through an object that remains after this sheet closes.
     */
    fun collectRewardAndDismiss(collectRewardBody: UserApiService.CollectPopsRewardBody) {
        viewModel.collectReward(collectRewardBody)
        dismiss()
    }

    private fun getCollectRewardBody(): UserApiService.CollectPopsRewardBody? {
        return arguments?.let { BundleCompat.getParcelable(it, KEY_COLLECT_REWARD_BODY, UserApiService.CollectPopsRewardBody::class.java) }
    }

    private fun getRank(): Int? {
        // Bundle.getInt returns 0 when KEY_RANK is absent. Null arguments never reach here from
        // bindReward, because its body check returns first.
        return arguments?.getInt(KEY_RANK)
    }

    private fun getWeekInterval(): String {
        return arguments?.getString(KEY_WEEK_INTERVAL) ?: ""
    }

    private fun bindReward(binding: BottomSheetCollectPopsLeaderboardRewardBinding) {
        // With no body, nothing is bound, not even the click and result listeners, so the button
        // does nothing.
        val collectRewardBody = getCollectRewardBody() ?: return
        // Special rewards use the weekly-completion text with only the week interval. Any other
        // reward includes the rank, e.g. rank 3 is passed as "3".
        val description = if (collectRewardBody.isSpecialReward()) {
            getString(R.string.leaderboard_weekly_completion_description, getWeekInterval())
        } else {
            getString(R.string.leaderboard_rank_congrats, getRank().toString(), getWeekInterval())
        }
        binding.descriptionTextView.text = description
        // parseToReward can yield null (the empty branch below); then the image and info text keep
        // their layout defaults.
        val reward = LeaderboardPrizes.parseToReward(collectRewardBody.getReward())
        when (reward) {
            is PopsLeaderboardReward.Coin -> {
                binding.rewardImageView.setImageResource(R.drawable.img_rank_reward_coin)
                binding.rewardInfoTextView.text =
                    getString(R.string.leaderboard_reward_coins, "x${reward.amount}")
            }

            is PopsLeaderboardReward.Membership -> {
                binding.rewardImageView.setImageResource(R.drawable.img_rank_reward_membership)
                // Type "premium" picks the premium days text and any other type the plain one,
                // e.g. day 7 is passed as "7". Both append the same second line.
                binding.rewardInfoTextView.text =
                    if (reward.type == "premium") getString(R.string.leaderboard_reward_days_premium_membership, reward.day.toString()) + "\n" + getString(R.string.popsmatch_membership_reward_writing_1) else getString(R.string.leaderboard_reward_days_membership, reward.day.toString())+ "\n" + getString(R.string.popsmatch_membership_reward_writing_1)
            }

            null -> {}
        }
        binding.btnCollectReward.setOnSingleClickListener {
            // Membership rewards ask for confirmation in a child sheet first
            if (LeaderboardPrizes.parseToReward(collectRewardBody.getReward()) is PopsLeaderboardReward.Membership) {
                MembershipRewardReminderBottomSheet().show(childFragmentManager, null)
            } else {
                collectRewardAndDismiss(collectRewardBody)
            }
        }
        // The listener is registered on childFragmentManager because the reminder is shown there
        // and sets its result on that manager. viewLifecycleOwner ties the listener to this
        // sheet's view.
        childFragmentManager.setFragmentResultListener(
            "childBottomSheetDismiss", viewLifecycleOwner
        ) { _, result ->
            if (result.containsKey(KEY_COLLECT_REWARD) && result.getBoolean(KEY_COLLECT_REWARD)) {
                collectRewardAndDismiss(collectRewardBody)
            }
        }
    }
}
