/*
 * Continuation for DataSource.updateUserProfilePicture that, on resume, saves the result, sets the
 * label's sign bit and calls the method again with a null first argument and itself.
 */
package com.drasaren.tomodoko.backend

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateUserProfilePictureContinuation(
    val owner: DataSource,
    completion: Continuation<Any?>?,
) :
    ContinuationImpl(completion) {

    var dataSource: DataSource? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.updateUserProfilePicture(null, this)
    }
}
