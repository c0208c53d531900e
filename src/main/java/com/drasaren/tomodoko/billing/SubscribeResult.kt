/*
 * Lists every outcome of a subscription or booster purchase attempt, with one value posted per
 * attempt. All cases except UnexpectedError are singletons; UnexpectedError keeps the numeric code
 * from the launch.
 */
package com.drasaren.tomodoko.billing

sealed class SubscribeResult {
    data object Success : SubscribeResult()
    data object UserCanceled : SubscribeResult()
    data object ClientNotReady : SubscribeResult()
    data object ProductAlreadyInDevice : SubscribeResult()
    data object ProductAlreadyOnServer : SubscribeResult()
    data object PausedPurchaseExist: SubscribeResult()
    data object PendingPurchaseExist: SubscribeResult()
    data object ProductNotFound: SubscribeResult()
    data class UnexpectedError(val code: Int) : SubscribeResult()
    data object OfferNotFound: SubscribeResult()
}
