/*
 * Outcomes posted by buyOneTimeProduct: ProductNotFound before launch, the rest mapped from the
 * response code, with UnexpectedError keeping unlisted codes.
 */
package com.drasaren.tomodoko.billing

sealed class OneTimeProductPurchaseResult {
    data object Success : OneTimeProductPurchaseResult()
    data object ProductNotFound : OneTimeProductPurchaseResult()
    data object ClientNotReady : OneTimeProductPurchaseResult()
    data object UserCanceled : OneTimeProductPurchaseResult()
    data object ProductAlreadyInDevice : OneTimeProductPurchaseResult()
    data class UnexpectedError(val code: Int) : OneTimeProductPurchaseResult()
}
