/*
 * A resume hook for sendEphemeralMessage: when resumed, it stores the outcome, sets the top bit of
 * marker and calls that method again with null and itself.
 */
package com.drasaren.tomodoko.data.repo

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EphemeralMessageContinuation(
    private val repository: ChatRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var marker: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        marker = marker or Int.MIN_VALUE
        return repository.sendEphemeralMessage(null, this)
    }
}
