/*
 * A cached leaderboard with its cache time, stale when absent, older than refreshTimestamp, or
 * more than 15 minutes (900,000 ms) old.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.user.pops.Leaderboard

data class LeaderboardCache(
    val leaderboard: Leaderboard?,
    val timestamp: Long
) {
    fun isOutOfDate(refreshTimestamp: Long): Boolean {
        return leaderboard == null ||
            timestamp < refreshTimestamp ||
            System.currentTimeMillis() > timestamp + (15 * 60 * 1000L)
    }
}
