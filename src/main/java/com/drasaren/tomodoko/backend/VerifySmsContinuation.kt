/*
 * Resume state for DataSource.verifySMS. invokeSuspend stores the result, flags the label with
 * Int.MIN_VALUE and calls verifySMS again with three null arguments and this continuation.
 */
package com.drasaren.tomodoko.backend

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class VerifySmsContinuation(
    val owner: DataSource,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var dataSource: DataSource? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.verifySMS(null, null, null, this)
    }
}
