/*
 * Goes through a list of billing purchases and skips any purchase that has a "family" product. For
 * each other purchase that is not stored yet, has changed or is not yet acknowledged, it registers
 * the token with the data source. If that succeeds, it stores the subscription, calls onSubscribed
 * and acknowledges the purchase. A processing flag is posted as true before each registration and
 * reset to false afterwards.
 */
package com.drasaren.tomodoko.data.repo

import android.util.Log
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope

internal class ProcessPurchasesLambda(
    private val purchases: List<Purchase>,
    private val repository: InAppPurchaseRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (purchase in purchases) {
            val oldPurchase = repository.dataSource.getPurchase(purchase.purchaseToken)
            // The new status is built before the check so it can be compared with the stored
            // record using the status type's equality.
            val newPurchase = repository.createSubscriptionStatus(purchase)

            // One matching product id skips the whole purchase, e.g. products [basic, family_plan]
            // is skipped.
            val productId = purchase.products.firstOrNull { it.contains("family") }

            if (productId != null) {
                // Do nothing for family products
            } else if (oldPurchase == null || newPurchase != oldPurchase || !oldPurchase.isAcknowledged) {
                // Purchase is not stored yet, has changed, or is not acknowledged
                try {
                    // The outer finally resets the flag even when a throwable escapes the inner
                    // catch.
                    try {
                        repository._isPurchaseProcessing.postValue(true)
                        val requestResult =
                            repository.dataSource.registerPurchaseToken(purchase.purchaseToken)
                        // A failed response is only logged, and the stored record is left
                        // unchanged.
                        if (requestResult.isSuccessful) {
                            repository.dataSource.updateSubscription(newPurchase)
                            repository.appLovinLifecycle.onSubscribed()
                            repository.acknowledgeRegisteredPurchaseToken(newPurchase)
                        } else {
                            Log.d(
                                "InAppPurchaseRepository",
                                "fail to register purchase with code ${requestResult.code()}: ${requestResult.message()}"
                            )
                        }
                    } catch (e: Exception) {
                        // Exceptions are logged and swallowed, so one failing purchase does not
                        // stop the loop.
                        Log.d(
                            "InAppPurchaseRepository",
                            "fail to register purchase token with exception ${e.message}"
                        )
                    }
                } finally {
                    repository._isPurchaseProcessing.postValue(false)
                }
            }
        }
    }
}
