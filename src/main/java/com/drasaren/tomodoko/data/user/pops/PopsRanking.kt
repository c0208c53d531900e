/*
 * Holds one period's standing: whether the user participated, plus a score and rank that may be
 * null.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class PopsRanking(
    val participated: Boolean,
    val score: Int? = null,
    val rank: Int? = null,
)
