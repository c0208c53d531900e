/*
 * Holds a named booster's start and expiry times as required values, and toString prints all three
 * fields.
 */
package com.drasaren.tomodoko.data.dating.booster

import androidx.annotation.Keep

@Keep
data class SubBooster(val name: String, val start_time: Long, val expiry_time: Long) {
    override fun toString(): String {
        return "SubBooster(name=$name, start_time=$start_time, expiry_time=${expiry_time})"
    }
}
