/*
 * One leaderboard entry: a score with an optional uid and profile. The rank defaults to null.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

import com.drasaren.tomodoko.data.user.ShortProfile

@Keep
data class LeaderboardUser(
    val uid: Int?,
    val score: Int,
    val rank: Int?=null,
    val profile: ShortProfile?
)
