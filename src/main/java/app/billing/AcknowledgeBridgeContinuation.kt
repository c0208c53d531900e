/*
 * Resumes a suspended BillingClientLifecycle.acknowledgePurchase call: it stores the outcome it is
 * given and calls that method again with itself as the continuation, so the method can go on from
 * where it paused.
 */
package app.billing

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AcknowledgeBridgeContinuation(
    private val lifecycle: BillingClientLifecycle,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    /**
     * invokeSuspend ORs in the sign bit and leaves the low bits as they are, so a label of 1
     * becomes 0x80000001.
     */
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the state machine as resumed before re-entering the owner.
        label = label or Int.MIN_VALUE
        return this.lifecycle.acknowledgePurchase(null, this)
    }
}
