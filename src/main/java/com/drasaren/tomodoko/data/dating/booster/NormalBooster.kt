/*
 * Describes one booster by id and name, with required start and expiry times; toString prints all
 * four fields.
 */
package com.drasaren.tomodoko.data.dating.booster

import androidx.annotation.Keep

@Keep
data class NormalBooster(
    val expiry_time: Long,
    val start_time: Long,
    val id: Int,
    val name: String
) {
    override fun toString(): String {
        return "NormalBooster(expiry_time=$expiry_time, start_time=$start_time, id=$id, name=${name})"
    }
}
