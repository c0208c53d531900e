/*
 * Outcomes of starting a billing flow, where UnexpectedError keeps the raw response code for any
 * unlisted code.
 */
package com.drasaren.tomodoko.billing

sealed class LaunchBillingFlowResult {
    data object Success : LaunchBillingFlowResult()
    data object ItemAlreadyOwned : LaunchBillingFlowResult()
    data object ClientNotReady : LaunchBillingFlowResult()
    data object UserCanceled : LaunchBillingFlowResult()
    data class UnexpectedError(val code: Int) : LaunchBillingFlowResult()
}
