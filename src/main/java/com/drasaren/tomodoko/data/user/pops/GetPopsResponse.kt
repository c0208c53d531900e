/*
 * Holds a count beside a list of PopsFrom; nothing here ties count to the list size.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class GetPopsResponse(
    val count: Int,
    val pops: List<PopsFrom>
)
