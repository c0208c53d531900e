/*
 * Holds a prize string for each leaderboard placement and decodes it. Each string is split on "--"
 * into a type part and a content part, and null or malformed input gives null.
 */
package com.drasaren.tomodoko.data.user.pops

import android.os.Parcelable
import android.util.Log

import androidx.annotation.Keep

import com.drasaren.tomodoko.ui.pops.reward.PopsLeaderboardReward

import java.util.Locale

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class LeaderboardPrizes(
    val last_pop_receiver: String,
    val top_1: String,
    val top_3: String,
    val top_10: String
) : Parcelable {
    companion object {
        /**
         * Returns the text after the first "--". Without one, the index error is caught and null
         * is returned.
         */
        fun getRewardContent(prize: String?): String? {
            prize ?: return null
            return try {
                prize.split("--")[1]
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Without "--", the whole string comes back as the type.
         */
        fun getRewardType(prize: String?): String? {
            prize ?: return null
            return try {
                prize.split("--")[0]
            } catch (e: Exception) {
                null
            }
        }

        fun parseToReward(prize: String?): PopsLeaderboardReward? {
            prize ?: return null
            return try {
                // Example: "Membership--Premium-30d" becomes ["membership", "premium-30d"], then
                // Membership("premium", 30). "coins--500" becomes Coin(500).
                val prizeStringSplit = prize.lowercase(Locale.ROOT).split("--")
                when (prizeStringSplit[0]) {
                    "membership" -> {
                        val prizeStringMembershipSplit =
                            prizeStringSplit[1].split("-")

                        // Premium is tested before plus. An unknown tier returns null from the
                        // whole function.
                        val tier = when {
                            prizeStringMembershipSplit[0].contains("premium") -> "premium"
                            prizeStringMembershipSplit[0].contains("plus") -> "plus"
                            else -> null
                        } ?: return null
                        val durationDays =
                            prizeStringMembershipSplit[1].removeSuffix("d").toInt()
                        PopsLeaderboardReward.Membership(tier, durationDays)
                    }

                    "coins" -> PopsLeaderboardReward.Coin(prizeStringSplit[1].toInt())

                    else -> null
                }
            } catch (e: Exception) {
                // Missing parts or non-numeric counts end here with null.
                Log.e("PopsLeaderboardPrizes", e.message.toString())
                null
            }
        }
    }
}
