/*
 * Builds the user's row for a ranking page from the ranking summary. The view model's interval,
 * and for past weeks the selected expired week, decide which leaderboard entry is read. The
 * builder also decides whether the row carries a collectable reward body. It returns null when
 * there is no participating entry or no profile.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.data.user.pops.PopsRankingSummary
import com.drasaren.tomodoko.data.user.pops.PopsRankingUserInfo
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard

class RankingUserInfoBuilder(
    private val viewModel: PopsRankingPageViewModel
) {
    suspend fun build(
        rankings: PopsRankingSummary?,
        userProfile: AgentProfile?,
        expiredLeaderboard: ExpiredLeaderboard?,
        rewardOverview: LeaderboardPrizes?,
        intervalStr: String?
    ): PopsRankingUserInfo? {
        // Intervals other than the three listed, and LAST_WEEK with no expired selection, give a
        // null key.
        val typeKey = when (viewModel.interval) {
            "ACCUMULATED" -> "accumulating"
            "WEEKLY" -> "current_week"
            "LAST_WEEK" -> when (expiredLeaderboard) {
                ExpiredLeaderboard.LAST_WEEK -> "last_week"
                ExpiredLeaderboard.TWO_WEEKS_AGO -> "two_weeks_ago"
                ExpiredLeaderboard.THREE_WEEKS_AGO -> "three_weeks_ago"
                else -> null
            }
            else -> null
        }
        // Any key without its own leaderboard falls back to the accumulated one
        val userRankings = when (typeKey) {
            "accumulating" -> rankings?.leaderboard?.accumulating
            "current_week" -> rankings?.leaderboard?.current_week
            "last_week" -> rankings?.leaderboard?.last_week
            "two_weeks_ago" -> rankings?.leaderboard?.two_weeks_ago
            "three_weeks_ago" -> rankings?.leaderboard?.three_weeks_ago
            else -> rankings?.leaderboard?.accumulating
        }
        val score = userRankings?.score ?: 0
        // Rewards need an interval other than accumulated or weekly and at least 500 points; a
        // missing score counts as 0.
        val isReward = viewModel.interval != "ACCUMULATED" && viewModel.interval != "WEEKLY" && score >= 500
        val unclaimedReward = run {
            // Only ranks 1 to 10 qualify. A null rank counts as 0 and is rejected, and no rank
            // qualifies without a prize table.
            val userRank = userRankings?.rank?.toInt().takeIf { 1 <= (it ?: 0) && (it ?: 0) < 11 && isReward && rewardOverview != null }
            userRank?.let { rank ->
                val (top, rewardCode) = when {
                    rank == 1 -> rewardOverview?.top_1 to "${intervalStr}--top_1"
                    rank < 4 -> rewardOverview?.top_3 to "${intervalStr}--top_3"
                    else -> rewardOverview?.top_10 to "${intervalStr}--top_10"
                }
                val rewardType = LeaderboardPrizes.getRewardType(top)
                val rewardContent = LeaderboardPrizes.getRewardContent(top)
                // If the prize entry yields no type or content, no reward body is attached.
                if (rewardType != null && rewardContent != null) {
                    UserApiService.CollectPopsRewardBody(rewardType, rewardContent, rewardCode)
                } else {
                    null
                }
            }
        }
        // Score and rank are forced non-null below, so a participating entry missing either
        // throws.
        return if (userRankings != null && userProfile != null && userRankings.participated == true) {
            PopsRankingUserInfo(
                uid = userProfile.id,
                score = userRankings.score!!,
                rank = userRankings.rank!!.toInt(),
                profile = userProfile,
                collectRewardBody = unclaimedReward
            )
        } else {
            null
        }
    }
}
