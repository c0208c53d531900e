/*
 * Lets BillingClientLifecycle.launchBillingFlowSuspend continue after it suspends: each resumption
 * saves the outcome and re-enters that method with this object.
 */
package app.billing

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LaunchBillingFlowContinuation(
    private val lifecycle: BillingClientLifecycle,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var params: Any? = null
    var result: Any? = null
    /**
     * flags does the job that label does in the other continuations; ORing Int.MIN_VALUE turns 0
     * into -2147483648.
     */
    var flags = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the state machine as resumed before re-entering the owner.
        flags = flags or Int.MIN_VALUE
        // Both call arguments are null; the owner reads its state from this object.
        return this.lifecycle.launchBillingFlowSuspend(null, null, this)
    }
}
