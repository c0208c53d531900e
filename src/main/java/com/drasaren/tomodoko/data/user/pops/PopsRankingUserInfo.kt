/*
 * Describes one ranked user by uid, score, rank and profile, with an optional collectRewardBody
 * that may be null.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class PopsRankingUserInfo (
    val uid: Int,
    val score: Int,
    val rank: Int,
    val profile: AgentProfile,
    val collectRewardBody: UserApiService.CollectPopsRewardBody?
)
