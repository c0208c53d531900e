/*
 * Holds a nullable target product string and a nullable list of product strings.
 */
package com.drasaren.tomodoko.acps

import androidx.annotation.Keep

@Keep
data class ACPSAProduct(
    val targetProduct: String?,
    val products: List<String>?
)
