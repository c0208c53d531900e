/*
 * The two reward kinds bindReward matches on: a coin amount, or a membership type with days.
 */
package com.drasaren.tomodoko.ui.pops.reward

sealed class PopsLeaderboardReward {
    data class Coin(val amount: Int) : PopsLeaderboardReward()
    data class Membership(val type: String, val day: Int) : PopsLeaderboardReward()
}
