/*
 * Pops details with their fetch time; stale when the data is null, older than the refresh mark, or
 * over fifteen minutes old.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.user.pops.PopsDetail

data class PopsCompositionCache(
    val data: List<PopsDetail>?,
    val timestamp: Long
) {
    fun isOutOfDate(refreshTimestamp: Long): Boolean {
        // Cached data expires after 15 minutes.
        return data == null || timestamp < refreshTimestamp || System.currentTimeMillis() > timestamp + 15 * 60000L
    }
}
