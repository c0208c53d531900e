/*
 * A resume hook for updateFriendList: when resumed, it stores the outcome in result, sets the top
 * bit of marker and re-enters updateFriendList with itself as the continuation.
 */
package com.drasaren.tomodoko.data.repo

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FriendListUpdateContinuation(
    private val repository: UserRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedRepository: UserRepository? = null
    var result: Any? = null
    var label: Int = 0
    var marker: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        marker = marker or Int.MIN_VALUE
        return repository.updateFriendList(this)
    }
}
