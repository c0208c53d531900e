/*
 * Groups a score and a count with their per-type breakdown.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class PopsComposition(
    val score: Int,
    val count: Int,
    val pops: List<PopsDetail>
) {
    /**
     * Adds up each detail's count. An empty list gives 0.
     */
    fun getPopsCount(): Int {
        var total = 0
        pops.forEach {
            total += it.count
        }
        return total
    }
}
