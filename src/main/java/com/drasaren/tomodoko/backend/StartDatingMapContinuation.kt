/*
 * Resume state for DataSource.startDatingMap, chained to the caller's completion through
 * ContinuationImpl.
 */
package com.drasaren.tomodoko.backend

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StartDatingMapContinuation(
    val owner: DataSource,
    completion: Continuation<Any?>?,
) :
    ContinuationImpl(completion) {
    var dataSource: DataSource? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the top bit keeps the lower label bits, so label 1 becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        return owner.startDatingMap(null, this)
    }
}
