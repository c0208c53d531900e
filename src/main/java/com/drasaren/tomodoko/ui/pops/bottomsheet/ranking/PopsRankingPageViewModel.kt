/*
 * Builds the list shown on one page of the pops ranking sheet, with the page picked by interval.
 * The friends-only and reward-list toggles, whether a ranking summary exists, rewarded-ad progress
 * and the selected past week are combined into a PopsRankingUiState. Each new state switches,
 * through flatMapLatest, to the repository leaderboard for the matching season key and turns it
 * into rows. Parallel flows read the same board's prizes and title, which feed selfRankInfo
 * together with the summary and user property. The view drives it through the lambda setters,
 * refresh and collectReward, whose result arrives through collectRewardResult.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.data.user.pops.PopsRankingUserInfo
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * interval is compared against ACCUMULATED, WEEKLY and LAST_WEEK; any other value falls back to
 * the last_week board key.
 */
class PopsRankingPageViewModel(
    application: Application,
    val interval: String
) : BaseAndroidViewModel(application) {

    val isFriendsOnly = MutableStateFlow(false)
    val shouldShowRewardList = MutableStateFlow(false)
    /**
     * Stays null on ACCUMULATED and WEEKLY pages, and init sets it on LAST_WEEK pages; a null
     * value still maps to the last_week key.
     */
    val _expiredLeaderboard = MutableStateFlow<ExpiredLeaderboard?>(null)
    val expiredLeaderboard: StateFlow<ExpiredLeaderboard?> = _expiredLeaderboard
    val _collectRewardResult = SingleLiveEvent<Int>()
    val collectRewardResult: LiveData<Int> = _collectRewardResult

    /**
     * True once the repository holds a ranking summary. expiredLeaderboard is combined only so
     * that switching the past week re-evaluates it, and its value is ignored. Until a collector
     * arrives it reads false, which routes getLeaderboard to the unranked rows.
     */
    private val hasBeenRanked: StateFlow<Boolean> = combine(
        popsRepository.popsRankingSummary.asFlow(),
        expiredLeaderboard
    ) { summary, _ ->
        summary != null
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /**
     * distinctUntilChanged keeps equal progress emissions from rebuilding the state and
     * re-querying the leaderboard through the combine below.
     */
    private val popsRewardedProgressFlow = popsRepository.popsRewardedProgress.asFlow()
        .distinctUntilChanged()

    /**
     * WhileSubscribed(5000L) keeps upstream collection alive for five seconds after the last
     * collector leaves, so a short gap such as a configuration change does not restart it; every
     * stateIn in this class uses the same policy.
     */
    val membership: StateFlow<Membership?> =
        userRepository.membership.asFlow()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * A change to any of the five inputs rebuilds the state, and flatMapLatest drops the previous
     * board collection. Example: on a LAST_WEEK page, choosing TWO_WEEKS_AGO yields season
     * two_weeks_ago and collection restarts on that board. On a WEEKLY page the season stays
     * current_week whatever the expired value is.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val leaderboard: StateFlow<List<PopsRankingUiModel>> = combine(
        isFriendsOnly,
        shouldShowRewardList,
        hasBeenRanked,
        popsRewardedProgressFlow,
        expiredLeaderboard
    ) { friendsOnly, showRewards, ranked, popsRewardedProgress, expired ->
        PopsRankingUiState(
            isFriendsOnly = friendsOnly,
            showRewardList = showRewards,
            hasBeenRanked = ranked,
            adProgress = popsRewardedProgress,
            season = when (interval) {
                "ACCUMULATED" -> "accumulating"
                "WEEKLY" -> "current_week"
                "LAST_WEEK" -> when (expired) {
                    ExpiredLeaderboard.LAST_WEEK -> "last_week"
                    ExpiredLeaderboard.TWO_WEEKS_AGO -> "two_weeks_ago"
                    ExpiredLeaderboard.THREE_WEEKS_AGO -> "three_weeks_ago"
                    else -> null
                }
                else -> null
            } ?: "last_week"
        )
    }
        .flatMapLatest { getLeaderboard(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /**
     * Function-typed properties, so the view can hand them on as callbacks. refresh reloads all
     * pops data through updatePopsInfo.
     */
    val setFriendsOnly: (Boolean) -> Unit = { isFriendsOnly.value = it }
    val refresh: () -> Unit = { updatePopsInfo() }
    val showRewardList: (Boolean) -> Unit = { shouldShowRewardList.value = it }
    val setExpiredLeaderboard: (ExpiredLeaderboard) -> Unit = { _expiredLeaderboard.value = it }

    /**
     * Fallback prizes for the reward list when the current board carries no prizes of its own;
     * this class only reads it.
     */
    var prizesThisWeek: LeaderboardPrizes? = null

    // The page interval (and the chosen past week) selects the leaderboard key.
    @OptIn(ExperimentalCoroutinesApi::class)
    val rewardOverview: LiveData<LeaderboardPrizes?> =
        expiredLeaderboard.flatMapLatest { season ->
            val key = when (interval) {
                "ACCUMULATED" -> "accumulating"
                "WEEKLY" -> "current_week"
                "LAST_WEEK" -> when (season) {
                    ExpiredLeaderboard.LAST_WEEK -> "last_week"
                    ExpiredLeaderboard.TWO_WEEKS_AGO -> "two_weeks_ago"
                    ExpiredLeaderboard.THREE_WEEKS_AGO -> "three_weeks_ago"
                    else -> null
                }
                else -> null
            }
            // Only the prizes are kept, exposed as LiveData, and selfRankInfo reads them back as a
            // flow. Friends-only is passed as false here, so the prizes come from the global
            // board.
            popsRepository.getLeaderboardLivedata(key ?: "last_week", false).asFlow()
        }.map { it?.prizes }.asLiveData()

    @OptIn(ExperimentalCoroutinesApi::class)
    private val leaderboardTitle: StateFlow<String?> =
        expiredLeaderboard.flatMapLatest { season ->
            val key = when (interval) {
                "ACCUMULATED" -> "accumulating"
                "WEEKLY" -> "current_week"
                "LAST_WEEK" -> when (season) {
                    ExpiredLeaderboard.LAST_WEEK -> "last_week"
                    ExpiredLeaderboard.TWO_WEEKS_AGO -> "two_weeks_ago"
                    ExpiredLeaderboard.THREE_WEEKS_AGO -> "three_weeks_ago"
                    else -> null
                }
                else -> null
            }
            // Uses the same key mapping as rewardOverview but keeps only the title, which stays
            // null until the board emits.
            popsRepository.getLeaderboardLivedata(key ?: "last_week", false).asFlow()
        }.map { it?.title }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * Gives a LAST_WEEK page a concrete past week from the start, while other pages leave the
     * value null.
     */
    init {
        if (interval == "LAST_WEEK") {
            viewModelScope.launch {
                _expiredLeaderboard.emit(ExpiredLeaderboard.LAST_WEEK)
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun getLeaderboard(uiState: PopsRankingUiState): Flow<List<PopsRankingUiModel>> {
        // A null board yields an empty user list, and the prize and last-receiver sections check
        // it separately. Row order is the countdown (WEEKLY only), then exactly one of the reward
        // list, the unranked prompt or the ranked list. flowOn moves this mapping to
        // Dispatchers.IO.
        return popsRepository.getLeaderboardLivedata(uiState.season, uiState.isFriendsOnly).asFlow().map {
            val users = it?.users ?: listOf()
            mutableListOf<PopsRankingUiModel>().apply {
                if (interval == "WEEKLY") {
                    add(PopsRankingUiModel.CountdownItem)
                }

                // Reward-list mode takes precedence over ranking state. Prizes come from the board
                // first, then prizesThisWeek; if both are null, only the back row is shown.
                if (uiState.showRewardList) {
                    val prizes = it?.prizes ?: prizesThisWeek
                    add(PopsRankingUiModel.BackToLeaderboardItem)
                    prizes?.let { prizes -> addAll(prizes.toUiModelList()) }
                } else if (!uiState.hasBeenRanked) {
                    // Without a summary, LAST_WEEK shows a single unranked row. Other pages show
                    // the weekly-reward check (WEEKLY only) and, when progress is known, an ad
                    // reward row tagged with the interval.
                    if (interval == "LAST_WEEK") {
                        add(PopsRankingUiModel.UnrankedThisWeekItem)
                    } else {
                        if (interval == "WEEKLY") {
                            add(PopsRankingUiModel.CheckWeeklyRewardItem)
                        }
                        uiState.adProgress?.let { adProgress ->
                            add(PopsRankingUiModel.AdRewardItem(adProgress, interval))
                        }
                    }
                } else {
                    // The ranked view always starts with the filter toggle; its second argument
                    // says whether this is the weekly page.
                    add(
                        PopsRankingUiModel.FriendsOnlyFilterItem(
                            uiState.isFriendsOnly,
                            interval == "WEEKLY"
                        )
                    )
                    // The last-pop section appears only when a receiver exists and its prize
                    // yields both a type and content. Otherwise neither the separators nor the
                    // receiver row is added. The eligibility tag is the board title followed by
                    // --last_pop_receiver.
                    if (it != null) {
                        val lastPopReceiver = it.last_pop_receiver
                        if (lastPopReceiver != null) {
                            var reward: UserApiService.CollectPopsRewardBody? = null
                            val lastPopsReward = it.prizes?.last_pop_receiver
                            val rewardType = LeaderboardPrizes.getRewardType(lastPopsReward)
                            val rewardContent = LeaderboardPrizes.getRewardContent(lastPopsReward)
                            if (rewardType != null && rewardContent != null) {
                                reward = UserApiService.CollectPopsRewardBody(
                                    type = rewardType,
                                    content = rewardContent,
                                    eligibility = "${it.title}--last_pop_receiver"
                                )
                            }
                            if (reward != null) {
                                add(PopsRankingUiModel.SeparatorItem(R.string.last_pop))
                                // The third argument flags a receiver that has no profile.
                                add(
                                    PopsRankingUiModel.LastPopsReceiverItem(
                                        lastPopReceiver.uid,
                                        lastPopReceiver.profile,
                                        lastPopReceiver.profile == null,
                                        reward
                                    )
                                )
                                add(PopsRankingUiModel.SeparatorItem(R.string.leaderboard_title))
                            }
                        }
                    }

                    // When true, no user row carries a reward. That covers the ACCUMULATED and
                    // WEEKLY pages and every friends-only board, so per-rank rewards remain only
                    // on the global LAST_WEEK board or an unrecognised interval.
                    val isHistoryLeaderboard = interval == "ACCUMULATED" ||
                            interval == "WEEKLY" ||
                            uiState.isFriendsOnly

                    val userItems = users.map { user ->
                        var reward: UserApiService.CollectPopsRewardBody? = null
                        // Users with no rank, or ranked outside 1..10, get a null reward. Example:
                        // rank 3 on the global last_week board falls into the rank < 4 branch,
                        // reads top_3 and is tagged with the title plus --top_3.
                        val rank = user.rank?.toInt()
                        if (
                            rank != null &&
                            !isHistoryLeaderboard &&
                            rank in 1..10
                        ) {
                            val rewardType: String?
                            val rewardContent: String?
                            val act: String
                            // Reward tiers: rank 1 uses top_1, ranks 2–3 use top_3, and ranks 4–10
                            // use top_10. The act tag is built from this board's own title,
                            // so it follows the same emission as the users.
                            when {
                                rank == 1 -> {
                                    val top1Reward = it?.prizes?.top_1
                                    rewardType = LeaderboardPrizes.getRewardType(top1Reward)
                                    rewardContent = LeaderboardPrizes.getRewardContent(top1Reward)
                                    act = "${it?.title}--top_1"
                                }
                                rank < 4 -> {
                                    val top3Reward = it?.prizes?.top_3
                                    rewardType = LeaderboardPrizes.getRewardType(top3Reward)
                                    rewardContent = LeaderboardPrizes.getRewardContent(top3Reward)
                                    act = "${it?.title}--top_3"
                                }
                                else -> {
                                    val top10Reward = it?.prizes?.top_10
                                    rewardType = LeaderboardPrizes.getRewardType(top10Reward)
                                    rewardContent = LeaderboardPrizes.getRewardContent(top10Reward)
                                    act = "${it?.title}--top_10"
                                }
                            }

                            // A tier whose type or content cannot be derived leaves the row
                            // without a reward instead of dropping the row.
                            if (rewardType != null && rewardContent != null) {
                                reward = UserApiService.CollectPopsRewardBody(
                                    type = rewardType,
                                    content = rewardContent,
                                    eligibility = act
                                )
                            }
                        }
                        // Every user produces exactly one row, rewarded or not; the fourth
                        // argument flags a missing profile.
                        PopsRankingUiModel.UserItem(
                            user.rank,
                            user.profile,
                            user.score,
                            user.profile == null,
                            reward
                        )
                    }.toMutableList<PopsRankingUiModel>()
                    // Separates the rewarded top ten from the rest of the weekly ranking
                    if (interval == "WEEKLY" && !uiState.isFriendsOnly && userItems.size > 10) {
                        // Index 10 places the separator after the tenth user row. Example: with 12
                        // users the list becomes users 1–10, the separator, then users 11 and 12.
                        // With 10 or fewer users nothing is inserted.
                        userItems.add(10, PopsRankingUiModel.SeparatorItem(R.string.below_11th_rank_are_also_not_covered_by_reward))
                    }
                    addAll(userItems)
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Each updater launches its own coroutine in viewModelScope, so it is cancelled along with the
     * ViewModel and does not wait for the others.
     */
    private fun updatePopsList() {
        viewModelScope.launch { LoadPopsInfoCoroutine() }
    }

    private fun updatePopsRankingSummary() {
        viewModelScope.launch { CollectLocationRankingCoroutine() }
    }

    private fun updatePopsRewardedProgress() {
        viewModelScope.launch { CollectRewardedProgressCoroutine() }
    }

    fun getPrizeOverview() {
        viewModelScope.launch { prizeOverviewLoader(this@PopsRankingPageViewModel) }
    }

    fun updateLeaderboard() {
        viewModelScope.launch { UpdateLeaderboardCoroutine() }
    }

    /**
     * The four loads are launched independently, with no ordering between them, and may finish in
     * any order.
     */
    fun updatePopsInfo() {
        updatePopsList()
        updatePopsRewardedProgress()
        updatePopsRankingSummary()
        updateLeaderboard()
    }

    /**
     * Posts 200 on success and the error code on failure. SingleLiveEvent delivers it once, so a
     * rotation doesn't repeat the message.
     */
    fun collectReward(body: UserApiService.CollectPopsRewardBody) {
        viewModelScope.launch { collectRewardCoroutine(this@PopsRankingPageViewModel, body) }
    }

    /**
     * Recomputed whenever the summary, user property, chosen past week, prizes or title changes,
     * with a fresh RankingUserInfoBuilder for each combination. combine emits nothing until all
     * five sources have emitted, so the value stays null until then.
     */
    val selfRankInfo: StateFlow<PopsRankingUserInfo?> = combine(
        popsRepository.popsRankingSummary.asFlow(),
        userRepository.userProperty.asFlow(),
        expiredLeaderboard,
        rewardOverview.asFlow(),
        leaderboardTitle
    ) { summary, userProperty, expired, prizes, title ->
        RankingUserInfoBuilder(this@PopsRankingPageViewModel).build(summary, userProperty, expired, prizes, title)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    companion object {
        // Builds the static prize table: the last-pop section, then the leaderboard section with
        // an info row and one row per rank. Ranks 2 and 3 repeat the top_3 prize and ranks 4 to 10
        // repeat top_10, so a complete table has 10 ranked rows (1 + 2 + 7). A prize that fails to
        // parse removes only its own rows, while both separators and the info row are always
        // added.
        private fun LeaderboardPrizes.toUiModelList(): List<PopsRankingUiModel> {
            val lastPopsReward =
                LeaderboardPrizes.parseToReward(last_pop_receiver)
            val top1Reward = LeaderboardPrizes.parseToReward(top_1)
            val top3Reward = LeaderboardPrizes.parseToReward(top_3)
            val top10Reward = LeaderboardPrizes.parseToReward(top_10)

            return mutableListOf<PopsRankingUiModel>().apply {
                add(PopsRankingUiModel.SeparatorItem(R.string.last_pop))
                lastPopsReward?.let { add(PopsRankingUiModel.PrizeItem(rank = null, reward = it)) }

                add(PopsRankingUiModel.SeparatorItem(R.string.leaderboard_title))
                add(PopsRankingUiModel.InfoItem)
                top1Reward?.let { add(PopsRankingUiModel.PrizeItem(rank = 1, reward = it)) }

                top3Reward?.let {
                    // index 0 and 1 give ranks 2 and 3.
                    for (index in 0 until 2) {
                        add(PopsRankingUiModel.PrizeItem(rank = index + 2, reward = it))
                    }
                }

                top10Reward?.let {
                    // index 0 through 6 give ranks 4 through 10.
                    for (index in 0 until 7) {
                        add(PopsRankingUiModel.PrizeItem(rank = index + 4, reward = it))
                    }
                }
            }
        }

        private const val TAG = "PopsRankingPageViewModel"
    }
}
