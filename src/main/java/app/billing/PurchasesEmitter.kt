/*
 * Publishes a list of Purchase objects to the lifecycle's _purchases flow; emit suspends, so call
 * from a coroutine.
 */
package app.billing

import com.android.billingclient.api.Purchase
import com.drasaren.tomodoko.billing.BillingClientLifecycle

class PurchasesEmitter(
    private val lifecycle: BillingClientLifecycle,
    private val purchases: List<Purchase>,
) {
    suspend operator fun invoke() = this.lifecycle._purchases.emit(this.purchases)
}
