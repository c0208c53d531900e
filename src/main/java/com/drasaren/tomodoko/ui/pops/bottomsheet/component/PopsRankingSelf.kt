/*
 * Shows the current user's own leaderboard row, with rank, score and profile picture, plus an
 * optional reward preview and collect button. setContent caches the row so that rebindData can
 * redraw it later, which re-reads the collected state and refreshes the button. The host supplies
 * click handlers through the setters or the public properties. Each listener reads its handler
 * property only when clicked, so handlers may be set before or after setContent.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.data.user.pops.PopsRankingUserInfo
import com.drasaren.tomodoko.databinding.PopsRankingSelfBinding
import com.drasaren.tomodoko.ui.pops.reward.PopsLeaderboardReward
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class PopsRankingSelf(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {
    private val binding = PopsRankingSelfBinding.inflate(LayoutInflater.from(context), this, true)
    private var data: PopsRankingUserInfo? = null
    /**
     * Called when the reward preview is tapped; it is set by setRewardOverviewButtonEvent.
     */
    var onShowRewardOverview: (() -> Unit)? = null
    /**
     * Receives the reward body and the user's rank when the collect button is tapped.
     */
    var onCollectReward: ((UserApiService.CollectPopsRewardBody, Int) -> Unit)? = null

    init {
        // let children draw outside this layout's bounds
        clipChildren = false
        // Also lets children draw into this layout's padding area.
        clipToPadding = false
    }

    /**
     * Does nothing if setContent has never been called.
     */
    fun rebindData(){
        data?.let {
            setContent(it)
        }
    }

    fun setCollectRewardButtonEvent(event: (UserApiService.CollectPopsRewardBody, Int) -> Unit) {
        onCollectReward = event
    }

    fun setContent(userInfo: PopsRankingUserInfo) {
        data = userInfo
        val rank = userInfo.rank
        val score = userInfo.score
        val profile = userInfo.profile
        val collectRewardBody = userInfo.collectRewardBody
        binding.apply {
            rankingTextView.text = rank.toString()
            scoreTextView.text = score.toString()
            profilePicture.setProfile(profile)

            // The reward appears only when a reward body exists and the score is at least 500, so
            // a score of 499 or a null body falls to the run branch, which hides both the reward
            // and the button.
            collectRewardBody?.takeIf { score >= 500 }?.let { body ->
                bindReward(this, body)
                bindRewardButton(this, profile, body, rank)
            } ?: run {
                rewardLayout.isVisible = false
                btnCollectReward.isVisible = false
            }
        }
    }

    private fun bindRewardButton(
        binding: PopsRankingSelfBinding,
        profile: AgentProfile,
        body: UserApiService.CollectPopsRewardBody,
        rank: Int
    ) = with(binding.btnCollectReward) {
        // Looked up on every bind, so calling rebindData after a collection switches the button to
        // its collected text and disabled state.
        val rewardCollected = PopsUtils.isRewardCollected(context, body)
        // The button shows only on the row whose profile id equals the stored user id. Another
        // user's row keeps the reward preview but has no button.
        isVisible = profile.id == SharedPrefUtils.UID
        isEnabled = !rewardCollected
        text = if (rewardCollected)
            context.getString(R.string.pops_reward_collected) else
            context.getString(R.string.collect)
        setOnSingleClickListener {
            onCollectReward?.invoke(body, rank)
        }
    }

    /**
     * Sets the amount text and icon for the reward type, and links the preview tap to
     * onShowRewardOverview.
     */
    @SuppressLint("SetTextI18n")
    private fun bindReward(
        binding: PopsRankingSelfBinding,
        body: UserApiService.CollectPopsRewardBody
    ) {
        // Made visible before parsing. If parseToReward returns null, the method returns early,
        // the layout keeps its earlier amount and image, and no click listener is set here.
        binding.rewardLayout.isVisible = true
        val reward = LeaderboardPrizes.parseToReward(body.getReward()) ?: return
        when (reward) {
            is PopsLeaderboardReward.Coin -> {
                binding.rewardAmountTextView.text = "x ${reward.amount}"
                binding.rewardImageView.setImageResource(R.drawable.ic_pops_coin)
            }

            is PopsLeaderboardReward.Membership -> {
                binding.rewardAmountTextView.text =
                    "x${context.getString(R.string.pops_membership_awards_day, reward.day.toString())}"
                // Only the type "premium" gets the premium icon; every other membership type gets
                // the member icon.
                if (reward.type == "premium") {
                    binding.rewardImageView.setImageResource(R.drawable.ic_premium_reward)
                } else {
                    binding.rewardImageView.setImageResource(R.drawable.ic_member_reward)
                }
            }
        }
        binding.rewardLayout.setOnSingleClickListener {
            onShowRewardOverview?.invoke()
        }
    }

    fun setRewardOverviewButtonEvent(event: () -> Unit) {
        onShowRewardOverview = event
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike GONE. The listener is attached even
     * while hidden, and with a null event a click does nothing.
     */
    fun setRewardedVideoButton(visible: Boolean, event: (() -> Unit)? = null) {
        binding.btnRewardedVideo.apply {
            visibility = if (visible) View.VISIBLE else View.INVISIBLE
            setOnSingleClickListener {
                event?.invoke()
            }
        }
    }
}
