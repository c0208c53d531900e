/*
 * A resume hook for updateDatingProfile: when resumed, it keeps the outcome in result, sets the
 * top bit of marker and re-enters that method with a null body and itself.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.ui.dating.profile.editing.PatchDatingProfileBody
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DatingProfileUpdateContinuation(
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
        return repository.updateDatingProfile(null as PatchDatingProfileBody?, this)
    }
}
