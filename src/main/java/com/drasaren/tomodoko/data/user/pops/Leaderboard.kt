/*
 * Groups a count, season and user list with an optional title, prizes and last pop receiver.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class Leaderboard(
    val count: Int,
    val season: String,
    val users: List<LeaderboardUser>,
    val title: String?,
    val prizes: LeaderboardPrizes?,
    val last_pop_receiver: LastPopReceiver?
)
