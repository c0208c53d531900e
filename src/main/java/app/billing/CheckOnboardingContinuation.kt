/*
 * Resumes BillingClientLifecycle.checkOnboardingSubscribe after a suspension by storing the
 * outcome, marking the label and calling that method with itself. The stage and retries slots sit
 * beside the result and label.
 */
package app.billing

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CheckOnboardingContinuation(
    private val lifecycle: BillingClientLifecycle,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    private var lifecycle0: BillingClientLifecycle? = null
    private var stage = 0
    private var retries = 0
    private var result: Any? = null
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the state machine as resumed before re-entering the owner.
        label = label or Int.MIN_VALUE
        // The owner takes only this continuation, so no placeholder arguments are needed here.
        return this.lifecycle.checkOnboardingSubscribe(this)
    }
}
