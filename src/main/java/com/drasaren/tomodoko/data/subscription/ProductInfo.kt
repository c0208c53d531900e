/*
 * Describes one purchasable product: its name, optional expiration time and product id.
 */
package com.drasaren.tomodoko.data.subscription

import androidx.annotation.Keep

@Keep
data class ProductInfo(
    val name: String,
    val expiration_time: Long?,
    val product_id: String
)
