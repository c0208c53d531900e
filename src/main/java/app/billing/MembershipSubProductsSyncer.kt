/*
 * Makes sure the given subscription products are loaded. Ids missing from subProductsWithDetails
 * are queued in membershipSubProductList. When any id is missing, it waits for the billing client,
 * retrying the connection, and then runs querySubProducts.
 */
package app.billing

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import kotlinx.coroutines.delay

class MembershipSubProductsSyncer(
    private val lifecycle: BillingClientLifecycle,
    private val subProductIds: List<String>,
) {
    suspend operator fun invoke() {
        var added = 0
        this.subProductIds.forEach {
            // An id counts as missing when the map is null or has no entry for it; an id listed
            // twice is queued twice.
            if (null == this.lifecycle.subProductsWithDetails.value?.get(it)) {
                this.lifecycle.membershipSubProductList.add(it)
                added = 1
            }
        }
        // If every id already has details, it skips the connection and the query.
        if (0 == added) return
        // Retry connecting up to three times, one second apart.
        var tries = 3
        // If the client is never ready, this gives three delays and three reconnects, about three
        // seconds, and the query below still runs.
        while (!this.lifecycle.isBillingClientReady() && tries > 0) {
            delay(1000L)
            tries -= 1
            this.lifecycle.connectToBillingService()
        }
        this.lifecycle.querySubProducts()
    }
}
