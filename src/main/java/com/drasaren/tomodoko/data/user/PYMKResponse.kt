/*
 * Pairs a total count with a list of AgentProfile suggestions.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class PYMKResponse(
    val total: Int,
    val suggestions: List<AgentProfile>
)
