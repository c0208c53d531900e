/*
 * Resumes a suspended BillingClientLifecycle.purchase call. It saves the outcome and marks its
 * label, then re-enters purchase with itself as the continuation.
 */
package app.billing

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PurchaseContinuation(
    private val lifecycle: BillingClientLifecycle,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    private var lifecycle0: BillingClientLifecycle? = null
    private var result: Any? = null
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the state machine as resumed before re-entering the owner.
        label = label or Int.MIN_VALUE
        // All four purchase arguments are null; the owner restores them from its saved state.
        return this.lifecycle.purchase(null, null, null, null, this)
    }
}
