/*
 * Holds optional criteria for filtering dating users; a null field leaves that criterion unset.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep

@Keep
data class DatingUserFilter(
    val sexes: List<Int>? = null,
    val astrological_signs: List<String>? = null,
    val personalities: List<String>? = null,
    val lowest_age: Int? = null,
    val highest_age: Int? = null
)
