/*
 * Carries a list of location strings; @Keep protects it from code shrinking.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class LocationHistoryResponse(
    val locations: List<String>
)
