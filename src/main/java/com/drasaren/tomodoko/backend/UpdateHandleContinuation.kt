/*
 * Resumes DataSource.updateHandle. invokeSuspend saves the value it is resumed with, flags the
 * label, and calls updateHandle again with null and this continuation.
 */
package com.drasaren.tomodoko.backend

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateHandleContinuation(
    val owner: DataSource,
    completion: Continuation<Any?>?,
) :
    ContinuationImpl(completion) {

    var dataSource: DataSource? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(res: Any?): Any? {
        result = res
        label = label or Int.MIN_VALUE
        return owner.updateHandle(null, this)
    }
}
