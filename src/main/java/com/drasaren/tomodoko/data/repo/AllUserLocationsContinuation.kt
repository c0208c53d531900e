/*
 * A resume hook for getALLUserLocations: when resumed, it keeps the outcome in result, sets the
 * top bit of marker and re-enters that method with false and itself.
 */
package com.drasaren.tomodoko.data.repo

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AllUserLocationsContinuation(
    private val repository: UserRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedRepository: UserRepository? = null
    var savedRefresh: Boolean = false
    var label: Int = 0
    var result: Any? = null
    var marker: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        marker = marker or Int.MIN_VALUE
        return repository.getALLUserLocations(false, this)
    }
}
