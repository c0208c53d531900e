/*
 * Wraps a PopsLeaderboard in a single field named leaderboard.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class PopsRankingSummary (
    val leaderboard: PopsLeaderboard
)
