/*
 * Merges three flags, reward progress and an optional expired leaderboard into one
 * PopsRankingUiState, and turns the view model's interval into a period label key.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard

/**
 * Combines the ranking page's source values into one [PopsRankingUiState], deriving the
 * period label from the view model's interval and the selected [ExpiredLeaderboard].
 */
internal class RankingUiCollector(
    private val viewModel: PopsRankingPageViewModel,
) : suspend (Boolean, Boolean, Boolean, PopsRewardedProgress, ExpiredLeaderboard?) -> PopsRankingUiState {

    /**
     * The flags are passed to the state in the order done, rewardList, friendsOnly, not in the
     * order they arrive here.
     */
    override suspend fun invoke(
        rewardList: Boolean,
        friendsOnly: Boolean,
        done: Boolean,
        progress: PopsRewardedProgress,
        leaderboard: ExpiredLeaderboard?,
    ): PopsRankingUiState = PopsRankingUiState(
        done,
        rewardList,
        friendsOnly,
        progress,
        buildPeriodLabel(viewModel.interval, leaderboard),
    )

    /**
     * Example: LAST_WEEK with TWO_WEEKS_AGO gives two_weeks_ago, while a null or unknown interval,
     * or a null leaderboard, gives last_week.
     */
    private fun buildPeriodLabel(interval: String?, leaderboard: ExpiredLeaderboard?): String = when (interval) {
        "ACCUMULATED" -> "accumulating"
        "WEEKLY" -> "current_week"
        "LAST_WEEK" -> when (leaderboard) {
            ExpiredLeaderboard.LAST_WEEK -> "last_week"
            ExpiredLeaderboard.TWO_WEEKS_AGO -> "two_weeks_ago"
            ExpiredLeaderboard.THREE_WEEKS_AGO -> "three_weeks_ago"
            else -> "last_week"
        }

        else -> "last_week"
    }
}
