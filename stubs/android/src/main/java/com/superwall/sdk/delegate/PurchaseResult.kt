package com.superwall.sdk.delegate

/** Stand-in for the paywall SDK's purchase outcome (com.superwall.sdk is not served). */
sealed class PurchaseResult {
    class Purchased : PurchaseResult()
    class Cancelled : PurchaseResult()
    class Failed(val errorMessage: String) : PurchaseResult()
}

/** Stand-in for the paywall SDK's restore outcome (com.superwall.sdk is not served). */
sealed class RestorationResult {
    class Restored : RestorationResult()
    class Failed(val error: Throwable?) : RestorationResult()
}
