/*
 * Publishes one LaunchBillingFlowResult to the lifecycle's launchBillingFlowResult flow, where
 * LaunchResultObserver collects it. emit suspends, so invoke must run inside a coroutine.
 */
package app.billing

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.billing.LaunchBillingFlowResult

class LaunchResultEmitter(
    private val lifecycle: BillingClientLifecycle,
    private val result: LaunchBillingFlowResult,
) {
    suspend operator fun invoke() = this.lifecycle.launchBillingFlowResult.emit(this.result)
}
