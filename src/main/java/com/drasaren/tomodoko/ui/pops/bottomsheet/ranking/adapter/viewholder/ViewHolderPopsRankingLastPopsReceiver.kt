/*
 * Draws one receiver entry: an anonymous or named profile with a membership badge, an optional
 * prize summary, and a collect button shown only for the saved user's own entry. bind fills the
 * profile views, then passes collectRewardBody to two helpers. One parses the body into a prize to
 * display; the other sets the button from the saved UID and the locally checked collected state. A
 * missing body hides both the prize and the button.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingLastPopsReceiverBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingUiModel
import com.drasaren.tomodoko.ui.pops.reward.PopsLeaderboardReward
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ViewHolderPopsRankingLastPopsReceiver(
    private val binding: AdapterItemPopsRankingLastPopsReceiverBinding,
    private val onUserClicked: (ShortProfile?) -> Unit,
    val onShowRewardOverview: () -> Unit,
    private val onCollectReward: (UserApiService.CollectPopsRewardBody?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

   /**
    * Both layouts are toggled on every bind, so exactly one of the anonymous and profile layouts
    * is visible.
    */
   fun bind(uiModel: PopsRankingUiModel.LastPopsReceiverItem) = with(binding) {
        anonymousLayout.isVisible = uiModel.isAnonymous
        profileLayout.isVisible = !uiModel.isAnonymous
        uiModel.profile?.let {
            profilePicture.setProfile(it)
        }
        // Anonymous entries show the anonymous string even when a profile is present. Otherwise
        // the name is null when profile is null.
        nameTextView.text = if (uiModel.isAnonymous) {
            root.context.getString(R.string.anonymous)
        } else {
            uiModel.profile?.name
        }

        with(binding.badgeImageView) {
            val membershipId = uiModel.profile?.displayingMembership?.id
            // Only the PLUS and PREMIUM ids show a badge. A null profile, a null membership or any
            // other id hides it.
            isVisible = when (membershipId) {
                MembershipType.PLUS.type -> {
                    setImageResource(R.drawable.ic_badge_plus)
                    true
                }

                MembershipType.PREMIUM.type -> {
                    setImageResource(R.drawable.ic_badge_premium)
                    true
                }

                else -> {
                    false
                }
            }
        }

        root.setOnSingleClickListener {
            // With no profile in the model, onUserClicked receives null.
            onUserClicked(uiModel.profile?.toShortProfile())
        }

        // Each branch sets the view's visibility, so a recycled row drops a reward shown for an
        // earlier item.
        if (uiModel.collectRewardBody != null) {
            bindReward(binding, uiModel.collectRewardBody)
        } else {
            binding.rewardLayout.isVisible = false
        }

        if (uiModel.collectRewardBody != null) {
            bindRewardButton(binding, uiModel.uid, uiModel.collectRewardBody)
        } else {
            binding.btnCollectReward.isVisible = false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindReward(
        itemBinding: AdapterItemPopsRankingLastPopsReceiverBinding,
        collectRewardBody: UserApiService.CollectPopsRewardBody
    ) = with(itemBinding) {
        rewardLayout.isVisible = false
        // If parsing returns null, the layout stays hidden, so a recycled row never shows the
        // previous row's text, image and click handler.
        val reward = LeaderboardPrizes.parseToReward(collectRewardBody.getReward())
        reward?.let {
            rewardLayout.isVisible = true
            when (reward) {
                is PopsLeaderboardReward.Membership -> {
                    rewardAmountTextView.text = "x" + getContext().getString(R.string.format_week, reward.day.toString())
                    // Any membership type other than the exact string premium gets the plus image.
                    if (reward.type == "premium") {
                        rewardImageView.setImageResource(R.drawable.ic_off_premium_badge_sm)
                    } else {
                        rewardImageView.setImageResource(R.drawable.ic_off_plus_badge_sm)
                    }
                }

                is PopsLeaderboardReward.Coin -> {
                    rewardAmountTextView.text = "x " + reward.amount.toString()
                    rewardImageView.setImageResource(R.drawable.ic_off_coin)
                }
            }

            // The overview listener is attached only when the reward parses.
            rewardLayout.setOnSingleClickListener {
                onShowRewardOverview()
            }
        }
    }

    private fun bindRewardButton(
        itemBinding: AdapterItemPopsRankingLastPopsReceiverBinding,
        uid: Int?,
        rewardBody: UserApiService.CollectPopsRewardBody
    ) = with(itemBinding) {
        val context = btnCollectReward.context
        // The collected state comes from PopsUtils with this context, not from the model.
        val isCollected = PopsUtils.isRewardCollected(context, rewardBody)
        val savedUID = SharedPrefUtils.getUID()
        // A null uid hides the button, and so does any uid that differs from the saved one.
        btnCollectReward.isVisible = uid != null && uid == savedUID
        // An already collected reward keeps the button visible but disabled, with the
        // already-collected label, and the click handler is still attached.
        btnCollectReward.isEnabled = !isCollected
        btnCollectReward.text = if (isCollected) {
            btnCollectReward.context.getString(R.string.already_collected_abbr)
        } else {
            btnCollectReward.context.getString(R.string.reward)
        }
        btnCollectReward.setOnSingleClickListener {
            onCollectReward(rewardBody)
        }
    }

    private fun getContext(): Context {
        return binding.root.context
    }
}
