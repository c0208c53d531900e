/*
 * Turns the current interval, plus the chosen expired week for "LAST_WEEK", into a leaderboard key
 * and asks popsRepository to update that board, either friends-only or for everyone. Exceptions
 * inside the update are caught and only logged.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.util.Log
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard

suspend fun PopsRankingPageViewModel.UpdateLeaderboardCoroutine() {
    // Throws if isFriendsOnly holds null; this runs before the try, so that failure is not caught
    // below.
    val isFriendsOnly = isFriendsOnly.value!!
    try {
        var leaderboard: String? = null
        when (interval) {
            "WEEKLY" -> {
                leaderboard = "current_week"
            }
            "LAST_WEEK" -> {
                leaderboard = when (_expiredLeaderboard.value) {
                    ExpiredLeaderboard.LAST_WEEK -> "last_week"
                    ExpiredLeaderboard.TWO_WEEKS_AGO -> "two_weeks_ago"
                    ExpiredLeaderboard.THREE_WEEKS_AGO -> "three_weeks_ago"
                    else -> null
                }
            }
            "ACCUMULATED" -> {
                leaderboard = "accumulating"
            }
        }

        // An unknown interval or no matching expired week leaves the key null, so no update is
        // sent.
        leaderboard?.let {
            popsRepository.updatePopsLeaderboard(it, isFriendsOnly)
        }
    } catch (e: Exception) {
        Log.d(
            "PopsRankingPageViewModel",
            "fail to update leaderboard: ${e.message}"
        )
    }
}
