/*
 * Waits for a launch result: invoke collects the lifecycle's launchBillingFlowResult flow until
 * LaunchResultCollector resumes the caller's continuation and cancels the given scope.
 */
package app.billing

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.billing.LaunchBillingFlowResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LaunchResultObserver(
    private val lifecycle: BillingClientLifecycle,
    private val continuation: CancellableContinuation<LaunchBillingFlowResult>,
) {
    /**
     * The cast passes the two-argument SuspendLambda where collectLatest expects a suspend
     * function; completion is null because each value gets a fresh copy.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) = this.lifecycle.launchBillingFlowResult
        .collectLatest(LaunchResultCollector(this.continuation, scope, null) as suspend (LaunchBillingFlowResult?) -> Unit)
}
