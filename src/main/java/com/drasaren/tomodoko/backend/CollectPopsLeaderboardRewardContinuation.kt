/*
 * Wraps a suspending collectPopsLeaderboardReward call on the data source, always passing null.
 */
package com.drasaren.tomodoko.backend

open class CollectPopsLeaderboardRewardContinuation(private val source: DataSource) {
    open suspend fun run() = source.collectPopsLeaderboardReward(null)
}
