/*
 * Pairs two counts, needed and available, for rewards toward the next pops.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class PopsRewardedProgress(
    val needed_rewards_to_get_next_pops: Int,
    val available_rewards_to_get_next_pops: Int,
)
