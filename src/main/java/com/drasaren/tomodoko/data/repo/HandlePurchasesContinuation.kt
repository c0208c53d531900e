/*
 * Sorts each billing purchase by substrings in its product ids and registers it with the backend
 * through the repository's data source. Purchases are handled one at a time in list order. Each
 * branch raises the repository's processing flag before its network call and clears it in a
 * finally block. Subscription and booster branches compare the stored record with a freshly built
 * status to avoid repeating work, and save that status only after a successful server response.
 * The one-time branch has no such check.
 */
package com.drasaren.tomodoko.data.repo

import android.util.Log
import com.android.billingclient.api.Purchase
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

// Registers each purchase with the backend, depending on its product type:
// subscriptions (family plan or single), boosters, or one-time products.
suspend fun handlePurchases(repository: InAppPurchaseRepository, purchases: List<Purchase>) {
    Log.d("InAppPurchaseRepository", "handle purchases with size: ${purchases.size}")

    for (purchase in purchases) {
        // Product ids containing "plus" or "premium" win: a purchase that also has a "booster"
        // product goes to the subscription branch, because when picks the first true case.
        val hasPlus = purchase.products.any { it.contains("plus") || it.contains("premium") }
        val hasBooster = purchase.products.any { it.contains("booster") }

        when {
            hasPlus -> {
                // Any product id containing "family" routes to family-plan registration, which
                // also sends a family id read from cached data.
                val hasFamilyPlan = purchase.products.any { it.contains("family") }
                if (hasFamilyPlan) {
                    val existingPurchase = repository.dataSource.getPurchase(purchase.purchaseToken)
                    // A null existing record never equals the new status, so first-time purchases
                    // are always registered.
                    val newPurchase = repository.createSubscriptionStatus(purchase)
                    // Skip purchases that are already stored unchanged and acknowledged.
                    if (existingPurchase != newPurchase || !(existingPurchase?.isAcknowledged ?: false)) {
                        try {
                            // postValue hands the value to the main thread later, so a quick true
                            // then false may reach observers only as the final false.
                            repository._isPurchaseProcessing.postValue(true)
                            val familyId = CachedData.getFamilyIdToRestore(repository.appContext)
                            val res = repository.dataSource.registerFamilyPlan(purchase.purchaseToken, familyId)
                            if (res.isSuccessful) {
                                // The local status is saved only after the server accepts the
                                // token, so on failure or exception nothing is stored and the
                                // purchase is tried again on the next call.
                                repository.dataSource.updateSubscription(newPurchase)
                                repository.appLovinLifecycle.onSubscribed()
                            } else {
                                Log.d("InAppPurchaseRepository", "fail to register family plan purchase with code ${res.code()}: ${res.message()}")
                            }
                        } catch (e: Exception) {
                            Log.d("InAppPurchaseRepository", "fail to register family plan purchase token with exception ${e.message}")
                        } finally {
                            repository._isPurchaseProcessing.postValue(false)
                        }
                    }
                } else {
                    val existingPurchase = repository.dataSource.getPurchase(purchase.purchaseToken)
                    val newPurchase = repository.createSubscriptionStatus(purchase)
                    // Skip purchases that are already stored unchanged and acknowledged.
                    if (existingPurchase != newPurchase || !(existingPurchase?.isAcknowledged ?: false)) {
                        try {
                            repository._isPurchaseProcessing.postValue(true)
                            val res = repository.dataSource.registerPurchaseToken(purchase.purchaseToken)
                            if (res.isSuccessful) {
                                repository.dataSource.updateSubscription(newPurchase)
                                repository.appLovinLifecycle.onSubscribed()
                                // Acknowledgement happens here only after registration and the
                                // local save; the family-plan branch does not call it.
                                repository.acknowledgeRegisteredPurchaseToken(newPurchase)
                            } else {
                                Log.d("InAppPurchaseRepository", "fail to register purchase with code ${res.code()}: ${res.message()}")
                            }
                        } catch (e: Exception) {
                            Log.d("InAppPurchaseRepository", "fail to register purchase token with exception ${e.message}")
                        } finally {
                            repository._isPurchaseProcessing.postValue(false)
                        }
                    }
                }
            }

            hasBooster -> {
                val existingPurchase = repository.dataSource.getPurchase(purchase.purchaseToken)
                val newPurchase = repository.createSubscriptionStatus(purchase)
                // Unlike subscriptions, a booster is skipped whenever the stored record equals the
                // new one, whether or not it is acknowledged.
                if (existingPurchase != newPurchase) {
                    // This try has no catch, so a registration exception leaves handlePurchases
                    // after the flag is cleared, and later purchases in the list are not handled.
                    try {
                        repository._isPurchaseProcessing.postValue(true)
                        val res = repository.dataSource.registerBoosterPurchase(purchase.purchaseToken)
                        if (res.isSuccessful) {
                            repository.dataSource.updateSubscription(newPurchase)
                        }
                    } finally {
                        repository._isPurchaseProcessing.postValue(false)
                    }
                }
            }

            else -> {
                try {
                    repository._isPurchaseProcessing.postValue(true)
                    // Only the first product id is sent; a purchase with no products registers
                    // nothing but still toggles the processing flag.
                    purchase.products.firstOrNull()?.let { productId ->
                        val res = repository.dataSource.registerOneTimePurchase(purchase.purchaseToken, productId)
                        if (res.isSuccessful) {
                            // Success only ever sets the coins flag to true; nothing here resets
                            // it.
                            repository._hasPurchasedCoins.postValue(true)
                        }
                    }
                } catch (_: Exception) {
                    // Failures of one-time purchase registration are silently ignored.
                } finally {
                    repository._isPurchaseProcessing.postValue(false)
                }
            }
        }
    }
}
