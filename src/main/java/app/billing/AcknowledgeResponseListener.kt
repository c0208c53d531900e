/*
 * Turns the Play Billing acknowledge callback into a coroutine resumption: when the billing client
 * reports a BillingResult, the listener passes it on to the continuation it holds, and the
 * suspended caller resumes with it.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AcknowledgeResponseListener(
    private val continuation: Continuation<BillingResult>,
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) = continuation.resume(billingResult)
}
