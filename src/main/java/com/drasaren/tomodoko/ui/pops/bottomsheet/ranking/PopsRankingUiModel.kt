/*
 * Defines a closed set of ranking-list row variants: those carrying data are data classes compared
 * by their fields, the rest are singleton objects. Being sealed, a when over it can be exhaustive
 * without an else branch.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import com.drasaren.tomodoko.ui.pops.reward.PopsLeaderboardReward

sealed class PopsRankingUiModel {
    data class AdRewardItem(
        val rewardedProgress: PopsRewardedProgress,
        val interval: String
    ) : PopsRankingUiModel()

    /**
     * Objects hold no fields, so each such row is one shared instance compared by identity.
     */
    object BackToLeaderboardItem : PopsRankingUiModel()

    object CheckWeeklyRewardItem : PopsRankingUiModel()

    object CountdownItem : PopsRankingUiModel()

    data class FriendsOnlyFilterItem(
        val isFriendsOnly: Boolean,
        val shouldShowRewardButton: Boolean
    ) : PopsRankingUiModel()

    object InfoItem : PopsRankingUiModel()

    /**
     * uid and profile may both be null; collectRewardBody defaults to null, so callers may leave
     * it out.
     */
    data class LastPopsReceiverItem(
        val uid: Int?,
        val profile: AgentProfile?,
        val isAnonymous: Boolean,
        val collectRewardBody: UserApiService.CollectPopsRewardBody? = null
    ) : PopsRankingUiModel()

    data class PrizeItem(
        val rank: Int?,
        val reward: PopsLeaderboardReward
    ) : PopsRankingUiModel()

    data class SeparatorItem(
        val contentResId: Int
    ) : PopsRankingUiModel()

    object UnrankedThisWeekItem : PopsRankingUiModel()

    /**
     * Unlike rank and profile, score is never null.
     */
    data class UserItem(
        val rank: Int?,
        val profile: ShortProfile?,
        val score: Int,
        val isAnonymous: Boolean,
        val collectRewardBody: UserApiService.CollectPopsRewardBody? = null
    ) : PopsRankingUiModel()
}
