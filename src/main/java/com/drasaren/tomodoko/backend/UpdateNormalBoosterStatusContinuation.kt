/*
 * Continuation for DataSource.updateNormalBoosterStatus that wraps the caller's completion and
 * holds a result, a label and an optional DataSource reference.
 */
package com.drasaren.tomodoko.backend

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateNormalBoosterStatusContinuation(
    val owner: DataSource,
    completion: Continuation<Any?>?,
) :
    ContinuationImpl(completion) {

    var dataSource: DataSource? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // With the sign bit set and the low bits kept, label 0 becomes Int.MIN_VALUE.
        label = label or Int.MIN_VALUE
        return owner.updateNormalBoosterStatus(this)
    }
}
