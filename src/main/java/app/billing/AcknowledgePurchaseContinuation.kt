/*
 * Carries a paused BillingClientLifecycle.acknowledgePurchase call across a suspension. When
 * resumed, it records the outcome, marks its label and re-enters acknowledgePurchase with itself,
 * so the owner reads the outcome and label from this object. It also has private slots for a
 * lifecycle, acknowledge params, a product id, a billing result and a state number.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AcknowledgePurchaseContinuation(
    private val lifecycle: BillingClientLifecycle,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    private var lifecycle0: BillingClientLifecycle? = null
    private var params: AcknowledgePurchaseParams? = null
    private var productId: String? = null
    private var billingResult: BillingResult? = null
    private var state = 0
    private var result: Any? = null
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the state machine as resumed before re-entering the owner.
        label = label or Int.MIN_VALUE
        // The first argument is passed as null and this object is passed as the continuation, so
        // the owner sees the stored label and result.
        return this.lifecycle.acknowledgePurchase(null, this)
    }
}
