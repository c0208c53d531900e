/*
 * Keeps the resume state of DataSource.updateSubBoosterStatus. invokeSuspend saves the incoming
 * result, then calls that method again with this continuation.
 */
package com.drasaren.tomodoko.backend

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateSubBoosterStatusContinuation(
    val owner: DataSource,
    completion: Continuation<Any?>?,
) :
    ContinuationImpl(completion) {

    var dataSource: DataSource? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // label 3 OR Int.MIN_VALUE gives 0x80000003.
        this.label = label or Int.MIN_VALUE
        return owner.updateSubBoosterStatus(this)
    }
}
