/*
 * Wraps a single coin count, as a plain class without data-class equality.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep

@Keep
class GetCoinsAmountResponse(
    val coins: Int,
)
