/*
 * Names four states of a subscription product: available, or one of three failure cases.
 */
package com.drasaren.tomodoko.data.subscription

enum class SubsProductStatus {
    AVAILABLE,
    CLIENT_NOT_READY,
    UNRESOLVED_PRODUCT_ID,
    FAIL_TO_GET_PRODUCT_DETAIL
}
