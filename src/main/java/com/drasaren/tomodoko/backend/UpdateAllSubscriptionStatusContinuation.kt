/*
 * Stores the resumed result and step label for DataSource.updateAllSubscriptionStatus, which
 * invokeSuspend calls again with this object as its continuation.
 */
package com.drasaren.tomodoko.backend

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateAllSubscriptionStatusContinuation(
    val owner: DataSource,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var dataSource: DataSource? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR-ing keeps the label's low bits while setting its sign bit.
        this.label = label or Int.MIN_VALUE
        return owner.updateAllSubscriptionStatus(this)
    }
}
