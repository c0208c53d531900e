/*
 * Wraps the caller's completion for DataSource.updateSubscriptionStatus and calls that method
 * again from invokeSuspend, returning its result unchanged.
 */
package com.drasaren.tomodoko.backend

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateSubscriptionStatusContinuation(
    val owner: DataSource,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var dataSource: DataSource? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        // The result is assigned before the call, so the field already holds it when
        // updateSubscriptionStatus runs.
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.updateSubscriptionStatus(this)
    }
}
