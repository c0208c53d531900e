/*
 * Shows a mixed list of PopsRankingUiModel items in a RecyclerView, with one row layout for each
 * item subtype. getItemViewType turns each item into a layout resource id. onCreateViewHolder
 * turns that id back into the matching holder and hands it the click callbacks that were passed to
 * the constructor. onBindViewHolder then casts the holder and binds the item. ITEM_COMPARATOR
 * tells DiffUtil which old and new rows are the same, so submitted lists animate as changes rather
 * than as new rows. notifySpecialRewardChanged lets the caller refresh the last-pops-receiver row
 * without submitting a new list.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter

import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingBackToLeaderboardBinding
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingBinding
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingCheckWeeklyRewardBinding
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingCountdownBinding
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingFriendsOnlyFilterBinding
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingLastPopsReceiverBinding
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingRewardInfoBinding
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingRewardedAdBinding
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingSeparatorBinding
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingUnrankedThisWeekBinding
import com.drasaren.tomodoko.databinding.AdapterItemSingleTextInBottomSheetBinding
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingUiModel
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingBackToLeaderboard
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingCheckWeeklyReward
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingCountdown
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingFriendsOnlyFilter
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingLastPopsReceiver
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingRewardInfo
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingRewardedAd
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingSeparator
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingUnrankedThisWeek
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingUser
import com.drasaren.tomodoko.utility.getColorFromTheme

/**
 * The callbacks are not called here. Each one is passed on to the holders that need it when they
 * are created, so a holder keeps the callbacks it was built with for as long as it is reused.
 * taskHandler goes only to the countdown holder.
 */
class PopsRankingAdapter(
    private val onClaimRewarded: () -> Unit,
    private val onRefreshRank: () -> Unit,
    private val onCheckedFriendsOnly: (isFriendsOnly: Boolean) -> Unit,
    private val onUserClicked: (shortProfile: ShortProfile) -> Unit,
    private val onCheckRewardClicked: () -> Unit,
    private val onBackToLeaderboard: () -> Unit,
    private val onShowRewardOverview: () -> Unit,
    private val onNavigateToCurrentWeek: () -> Unit,
    private val onCollectReward: (collectPopsRewardBody: UserApiService.CollectPopsRewardBody) -> Unit,
    private val taskHandler: Handler
) :
    ListAdapter<PopsRankingUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Layout resource ids serve as view types, so every id returned here needs a branch in
     * onCreateViewHolder. Otherwise that row falls through to the countdown holder. The when is an
     * expression with no else, so a new PopsRankingUiModel subtype will not compile until it is
     * mapped here.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is PopsRankingUiModel.AdRewardItem -> R.layout.adapter_item_pops_ranking_rewarded_ad
        is PopsRankingUiModel.CountdownItem -> R.layout.adapter_item_pops_ranking_countdown
        is PopsRankingUiModel.FriendsOnlyFilterItem -> R.layout.adapter_item_pops_ranking_friends_only_filter
        is PopsRankingUiModel.UserItem -> R.layout.adapter_item_pops_ranking
        is PopsRankingUiModel.InfoItem -> R.layout.adapter_item_single_text_in_bottom_sheet
        is PopsRankingUiModel.SeparatorItem -> R.layout.adapter_item_pops_ranking_separator
        is PopsRankingUiModel.PrizeItem -> R.layout.adapter_item_pops_ranking_reward_info
        is PopsRankingUiModel.BackToLeaderboardItem -> R.layout.adapter_item_pops_ranking_back_to_leaderboard
        is PopsRankingUiModel.CheckWeeklyRewardItem -> R.layout.adapter_item_pops_ranking_check_weekly_reward
        is PopsRankingUiModel.UnrankedThisWeekItem -> R.layout.adapter_item_pops_ranking_unranked_this_week
        is PopsRankingUiModel.LastPopsReceiverItem -> R.layout.adapter_item_pops_ranking_last_pops_receiver
    }

    /**
     * Refreshes only the first LastPopsReceiverItem in currentList. RecyclerView rebinds that row
     * with its current item, so state the holder reads outside the item is shown again.
     */
    fun notifySpecialRewardChanged() {
        notifyItemChanged(currentList.indexOfFirst { it is PopsRankingUiModel.LastPopsReceiverItem })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts mean a holder of the wrong class is left unbound instead of throwing. The
        // countdown, back-to-leaderboard, check-weekly-reward, unranked and info rows bind without
        // the item's data.
        when (val item = getItem(position)) {
            is PopsRankingUiModel.CountdownItem -> (holder as? ViewHolderPopsRankingCountdown)?.bind()
            is PopsRankingUiModel.AdRewardItem -> (holder as? ViewHolderPopsRankingRewardedAd)?.bind(
                item
            )

            is PopsRankingUiModel.FriendsOnlyFilterItem -> (holder as? ViewHolderPopsRankingFriendsOnlyFilter)?.bind(
                item
            )

            is PopsRankingUiModel.UserItem -> (holder as? ViewHolderPopsRankingUser)?.bind(item)
            is PopsRankingUiModel.SeparatorItem -> (holder as? ViewHolderPopsRankingSeparator)?.bind(
                item
            )

            is PopsRankingUiModel.PrizeItem -> (holder as? ViewHolderPopsRankingRewardInfo)?.bind(
                item
            )

            is PopsRankingUiModel.BackToLeaderboardItem -> (holder as? ViewHolderPopsRankingBackToLeaderboard)?.bind()
            is PopsRankingUiModel.CheckWeeklyRewardItem -> (holder as? ViewHolderPopsRankingCheckWeeklyReward)?.bind()
            is PopsRankingUiModel.UnrankedThisWeekItem -> (holder as? ViewHolderPopsRankingUnrankedThisWeek)?.bind()
            is PopsRankingUiModel.LastPopsReceiverItem -> (holder as? ViewHolderPopsRankingLastPopsReceiver)?.bind(
                item
            )

            is PopsRankingUiModel.InfoItem -> (holder as? ViewHolderInfo)?.bind()
        }
    }

    /**
     * viewType is always one of the layout ids from getItemViewType. Each branch inflates the
     * binding for that id without attaching it to parent, because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // User rows get two callbacks: one for a click on the user and one for showing the
            // reward overview.
            R.layout.adapter_item_pops_ranking -> ViewHolderPopsRankingUser(
                AdapterItemPopsRankingBinding.inflate(inflater, parent, false),
                onUserClicked,
                onShowRewardOverview
            )

            // The filter row reports the friends-only toggle and also opens the weekly reward
            // check. It shares onCheckRewardClicked with the check-weekly-reward row.
            R.layout.adapter_item_pops_ranking_friends_only_filter -> ViewHolderPopsRankingFriendsOnlyFilter(
                AdapterItemPopsRankingFriendsOnlyFilterBinding.inflate(inflater, parent, false),
                onCheckedFriendsOnly,
                onCheckRewardClicked
            )

            R.layout.adapter_item_pops_ranking_rewarded_ad -> ViewHolderPopsRankingRewardedAd(
                AdapterItemPopsRankingRewardedAdBinding.inflate(inflater, parent, false),
                onClaimRewarded
            )

            R.layout.adapter_item_pops_ranking_back_to_leaderboard -> ViewHolderPopsRankingBackToLeaderboard(
                AdapterItemPopsRankingBackToLeaderboardBinding.inflate(inflater, parent, false),
                onBackToLeaderboard
            )

            R.layout.adapter_item_pops_ranking_check_weekly_reward -> ViewHolderPopsRankingCheckWeeklyReward(
                AdapterItemPopsRankingCheckWeeklyRewardBinding.inflate(inflater, parent, false),
                onCheckRewardClicked
            )

            // Reward info, info and separator rows get no callbacks, so they only display data.
            R.layout.adapter_item_pops_ranking_reward_info -> {
                ViewHolderPopsRankingRewardInfo(
                    AdapterItemPopsRankingRewardInfoBinding.inflate(inflater, parent, false)
                )
            }

            R.layout.adapter_item_single_text_in_bottom_sheet -> {
                ViewHolderInfo(
                    AdapterItemSingleTextInBottomSheetBinding.inflate(inflater, parent, false)
                )
            }

            R.layout.adapter_item_pops_ranking_separator -> {
                ViewHolderPopsRankingSeparator(
                    AdapterItemPopsRankingSeparatorBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            // The unranked row's only action is to jump to the current week.
            R.layout.adapter_item_pops_ranking_unranked_this_week -> {
                ViewHolderPopsRankingUnrankedThisWeek(
                    AdapterItemPopsRankingUnrankedThisWeekBinding.inflate(inflater, parent, false),
                    onNavigateToCurrentWeek
                )
            }

            // This holder hands nullable values to its callbacks. The wrapper lambdas drop a null
            // and forward only a non-null profile or reward body, so onUserClicked and
            // onCollectReward never receive null from this row.
            R.layout.adapter_item_pops_ranking_last_pops_receiver -> {
                ViewHolderPopsRankingLastPopsReceiver(
                    AdapterItemPopsRankingLastPopsReceiverBinding.inflate(
                        inflater,
                        parent,
                        false
                    ), { it?.let(onUserClicked) }, onShowRewardOverview, { it?.let(onCollectReward) },
                )
            }

            // Countdown layout and any other view type
            else -> ViewHolderPopsRankingCountdown(
                AdapterItemPopsRankingCountdownBinding.inflate(inflater, parent, false),
                onRefreshRank,
                taskHandler
            )
        }
    }

    /**
     * A holder for InfoItem rows, which shows a single line of text.
     */
    inner class ViewHolderInfo(private val binding: AdapterItemSingleTextInBottomSheetBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A getter rather than a stored field, so each access reads the context of the current
         * root view.
         */
        private val context get() = binding.root.context

        /**
         * Ignores the InfoItem's contents. Every info row shows the same string resource in the
         * theme's on-surface-variant color, reset on each bind because holders are reused.
         */
        fun bind() {
            binding.contentTextView.text = context.getString(R.string.information_view)
            binding.contentTextView.setTextColor(context.getColorFromTheme(R.attr.md_theme_on_surface_variant))
        }
    }

    companion object {
        private val TAG = PopsRankingAdapter::class.java.simpleName

        /**
         * DiffUtil calls areItemsTheSame first and calls areContentsTheSame only for pairs it
         * accepted. A pair that fails the first check is animated as a removal plus an insertion,
         * not as a change.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<PopsRankingUiModel>() {
            // Uses the models' equals, so any differing property that equals compares makes
            // DiffUtil rebind the row in place.
            override fun areContentsTheSame(
                oldItem: PopsRankingUiModel,
                newItem: PopsRankingUiModel
            ) =
                oldItem == newItem

            // Countdown, separator, back-to-leaderboard, check-weekly-reward, unranked and info
            // items each match any item of the same type. Other types also need some of their
            // fields to match, and items of different types never match. For example, an
            // AdRewardItem whose rewardedProgress goes from 2 to 3 counts as a different row, so
            // it is removed and inserted rather than updated.
            override fun areItemsTheSame(oldItem: PopsRankingUiModel, newItem: PopsRankingUiModel) =
                when {
                    // Progress is part of identity, so a progress change replaces the row instead
                    // of rebinding it.
                    oldItem is PopsRankingUiModel.AdRewardItem && newItem is PopsRankingUiModel.AdRewardItem && newItem.rewardedProgress == oldItem.rewardedProgress -> true
                    oldItem is PopsRankingUiModel.CountdownItem && newItem is PopsRankingUiModel.CountdownItem -> true
                    // Toggling isFriendsOnly likewise makes the filter row count as new.
                    oldItem is PopsRankingUiModel.FriendsOnlyFilterItem && newItem is PopsRankingUiModel.FriendsOnlyFilterItem && newItem.isFriendsOnly == oldItem.isFriendsOnly -> true
                    // Profile, rank, score and isAnonymous must all match for two user rows to be
                    // the same. A user whose score goes from 10 to 12 becomes a new row, and
                    // areContentsTheSame only reports changes in fields outside these four.
                    oldItem is PopsRankingUiModel.UserItem && newItem is PopsRankingUiModel.UserItem -> when {
                        newItem.profile != oldItem.profile -> false
                        newItem.rank != oldItem.rank -> false
                        newItem.score != oldItem.score -> false
                        newItem.isAnonymous != oldItem.isAnonymous -> false
                        else -> true
                    }

                    oldItem is PopsRankingUiModel.SeparatorItem && newItem is PopsRankingUiModel.SeparatorItem -> true
                    // Prize items match only when fully equal, so areContentsTheSame is always
                    // true for any pair that reaches it.
                    oldItem is PopsRankingUiModel.PrizeItem && newItem is PopsRankingUiModel.PrizeItem && oldItem == newItem -> true
                    oldItem is PopsRankingUiModel.BackToLeaderboardItem && newItem is PopsRankingUiModel.BackToLeaderboardItem -> true
                    oldItem is PopsRankingUiModel.CheckWeeklyRewardItem && newItem is PopsRankingUiModel.CheckWeeklyRewardItem -> true
                    oldItem is PopsRankingUiModel.UnrankedThisWeekItem && newItem is PopsRankingUiModel.UnrankedThisWeekItem -> true
                    // The last pops receiver is identified by uid alone. Changes to its other
                    // fields with the same uid reach areContentsTheSame and rebind the existing
                    // row in place.
                    oldItem is PopsRankingUiModel.LastPopsReceiverItem && newItem is PopsRankingUiModel.LastPopsReceiverItem && oldItem.uid == newItem.uid -> true

                    // At most one info row is expected, so any two InfoItems are treated as the
                    // same row.
                    oldItem is PopsRankingUiModel.InfoItem && newItem is PopsRankingUiModel.InfoItem -> true

                    else -> false
                }
        }
    }
}
