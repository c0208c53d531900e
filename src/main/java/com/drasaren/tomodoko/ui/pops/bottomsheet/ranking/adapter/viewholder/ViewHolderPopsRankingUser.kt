/*
 * Binds a user's ranking row. It shows either the anonymous layout or the profile layout, together
 * with the avatar, score, name and membership badge. The row then gets its rank and crown, and an
 * optional reward chip. A tap on the row goes to UserClickHandler, and a tap on the chip calls
 * onRewardClicked. bind runs bindRank and then the reward step, and the chip is hidden whenever
 * there is no collect body or the body's reward does not parse.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingUiModel
import com.drasaren.tomodoko.ui.pops.reward.PopsLeaderboardReward
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ViewHolderPopsRankingUser(
    private val binding: AdapterItemPopsRankingBinding,
    val onUserClicked: (ShortProfile) -> Unit,
    private val onRewardClicked: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val context
        get() = binding.root.context

    private fun bindRank(
        binding: AdapterItemPopsRankingBinding,
        user: PopsRankingUiModel.UserItem
    ) {
        val rank = user.rank
        val score = user.score
        binding.rankingTextView.apply {
            // A score of 0 shows "-" for any rank. For example, rank 2 with score 0 shows "-".
            text = if (score == 0) "-" else rank.toString()

            // The crown needs all three conditions: a non-null rank, a rank of 3 or less, and a
            // non-zero score. Rank 2 with score 15 gets the crown and action-bar color, while rank
            // 2 with score 0 gets the outline color and no crown.
            val shouldUseAlternativeColor = rank != null && rank <= 3 && score != 0
            binding.crownImageView.isVisible = shouldUseAlternativeColor

            setTextColor(
                if (shouldUseAlternativeColor) {
                    context.getColor(R.color.colorActionBarBg)
                } else {
                    context.getColorFromTheme(R.attr.colorOutlineVariant)
                }
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindReward(
        binding: AdapterItemPopsRankingBinding,
        body: UserApiService.CollectPopsRewardBody,
    ) {
        // The chip is hidden first, so if parseToReward returns null the chip stays hidden, even
        // on a recycled row.
        binding.rewardLayout.isVisible = false
        LeaderboardPrizes.parseToReward(body.getReward())?.let { reward ->
            binding.rewardLayout.isVisible = true
            when (reward) {
                is PopsLeaderboardReward.Membership -> {
                    binding.rewardAmountTextView.text =
                        "x" + context.getString(R.string.membership_days, reward.day.toString())
                    if (reward.type == "premium") {
                        binding.rewardImageView.setImageResource(R.drawable.ic_reward_membership_24dp)
                    } else {
                        binding.rewardImageView.setImageResource(R.drawable.ic_reward_plus_24dp)
                    }
                }

                is PopsLeaderboardReward.Coin -> {
                    binding.rewardAmountTextView.text =  "x " + reward.amount
                    binding.rewardImageView.setImageResource(R.drawable.ic_coin_20dp)
                }
            }

            // The click listener is attached only when a reward parsed, and onRewardClicked
            // receives no reward data.
            binding.rewardLayout.setOnSingleClickListener {
                onRewardClicked()
            }
        }
    }

    fun bind(uiModel: PopsRankingUiModel.UserItem) {
        // Exactly one of the two layouts is visible, depending on isAnonymous.
        binding.anonymousLayout.isVisible = uiModel.isAnonymous
        binding.profileLayout.isVisible = !uiModel.isAnonymous

        // The avatar is set only when a profile exists.
        uiModel.profile?.let { profile -> binding.profilePicture.setShortProfile(profile) }
        binding.scoreTextView.text = uiModel.score.toString()
        // Anonymous rows always show the fixed anonymous string, even when a profile exists.
        // Non-anonymous rows with no profile or no name fall back to an empty string through the
        // elvis operator.
        binding.nameTextView.text = when (uiModel.isAnonymous) {
            true -> context.getString(R.string.pops_ranking_anonymous)
            false -> uiModel.profile?.name
        } ?: ""

        // The badge is shown only when the displayed membership id matches the PREMIUM or PLUS
        // type. Any other id, or a missing profile, hides it, and the image is changed only in the
        // two matching branches.
        binding.badgeImageView.isVisible = when (uiModel.profile?.displaying_membership?.id) {
            MembershipType.PREMIUM.type -> {
                binding.badgeImageView.setImageResource(R.drawable.ic_displaying_membership_premium_32dp)
                true
            }

            MembershipType.PLUS.type -> {
                binding.badgeImageView.setImageResource(R.drawable.ic_displaying_membership_plus_32dp)
                true
            }

            else -> false
        }

        // UserClickHandler ignores a tap on a row without a profile.
        binding.root.setOnSingleClickListener(UserClickHandler(uiModel, this))
        bindRank(binding, uiModel)

        // With no collect body, the chip is hidden here. With a body, bindReward decides
        // visibility from the parsed reward.
        if (uiModel.collectRewardBody != null) {
            bindReward(binding, uiModel.collectRewardBody)
        } else {
            binding.rewardLayout.isVisible = false
        }

    }

}
