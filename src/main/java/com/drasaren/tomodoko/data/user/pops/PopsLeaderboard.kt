/*
 * Groups one user's pops ranking for an accumulating total and for each of four weeks, current
 * back to three weeks ago.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class PopsLeaderboard(
    val accumulating: PopsRanking,
    val current_week: PopsRanking,
    val last_week: PopsRanking,
    val two_weeks_ago: PopsRanking,
    val three_weeks_ago: PopsRanking,
)
