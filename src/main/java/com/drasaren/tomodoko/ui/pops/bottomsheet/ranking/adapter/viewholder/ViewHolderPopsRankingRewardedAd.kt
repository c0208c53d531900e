/*
 * Binds the rewarded-ad row. The claim button calls the claimRewarded function passed in by the
 * caller. The title depends on the item's interval, and the subtitle shows how many more rewards
 * are needed for the next pops.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingRewardedAdBinding
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ViewHolderPopsRankingRewardedAd(
    private val binding: AdapterItemPopsRankingRewardedAdBinding,
    val claimRewarded: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val context
        get() = binding.root.context

    fun bind(item: PopsRankingUiModel.AdRewardItem) {
        val rewardedAdProgress = item.rewardedProgress
        val interval = item.interval

        // The listener is replaced on every bind, so a recycled holder always calls its own
        // claimRewarded.
        binding.btnClaim.setOnSingleClickListener { claimRewarded.invoke() }
        // Only the exact string "WEEKLY" selects the weekly title. Any other value, including a
        // different letter case, shows the daily title.
        binding.titleTextView.text = if (interval == "WEEKLY")
            context.getString(R.string.pops_user_rewarded_ad_weekly_title)
        else
            context.getString(R.string.pops_user_rewarded_ad_daily_title)
        binding.subTitleTextView.text =
            context.getString(
                R.string.pops_user_rewarded_ad_subtitle,
                rewardedAdProgress.needed_rewards_to_get_next_pops.toString()
            )

    }
}
