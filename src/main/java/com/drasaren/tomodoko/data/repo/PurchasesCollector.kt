/*
 * Collects the billing lifecycle's purchase lists and passes each non-null list to
 * ProcessPurchasesLambda. Through collectLatest, a newer list cancels the processing of the older
 * one.
 */
package com.drasaren.tomodoko.data.repo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest

private class PurchasesCollector(private val repository: InAppPurchaseRepository) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.billingClientLifecycle.purchases.collectLatest { purchaseList ->
            purchaseList?.let { purchases ->
                coroutineScope { ProcessPurchasesLambda(purchases, repository)(this) }
            }
        }
    }
}
