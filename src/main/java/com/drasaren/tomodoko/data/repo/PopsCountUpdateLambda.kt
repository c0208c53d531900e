/*
 * Stores a new pops count in both the live value and PopsUtils, refreshing the leaderboard before
 * posting only when the count differs from the old one, with a null old count treated as 0.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.utility.PopsUtils

internal class PopsCountUpdateLambda(
    private val repository: PopsRepository,
    private val count: Int,
) {
    suspend fun invokeSuspend() {
        val oldCount = repository._popsCount.value ?: 0
        if (oldCount != count) repository.refreshLeaderboard()
        repository._popsCount.postValue(count)
        PopsUtils.setPopsCount(repository.appContext, count)
    }
}
