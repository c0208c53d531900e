/*
 * On each resume, invokeSuspend records the result, sets the label's top bit and hands itself back
 * to DataSource.updatePhoneState, returning whatever that call returns.
 */
package com.drasaren.tomodoko.backend

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdatePhoneStateContinuation(
    val owner: DataSource,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var dataSource: DataSource? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.updatePhoneState(this)
    }
}
