/*
 * Decides reward visibility: a null or zero max hides it, while a -1 timestamp or count shows it.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.utility.isToday
import java.util.Date

class RewardVisibilityCheck(private val timestamp: Long, private val count: Int, private val max: Int?) {
    operator fun invoke(): Boolean{
        val invalid = timestamp == -1L || count == -1
        val noLimit = max == null || max == 0
        var visibility = !noLimit
        if (!invalid && !noLimit) {
            // Otherwise it is hidden only once count reaches max today, e.g. max 3 and count 3
            // today gives false.
            visibility = !(Date(timestamp).isToday() && (max ?: 0) <= count)
        }
        return visibility
    }
}
