/*
 * Holds the suspended state of InstallationId.Companion.create: invokeSuspend stores the delivered
 * result in s, marks u and calls create again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.firebase.sessions

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class j_2(
    @JvmField val t: InstallationId.Companion,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    @JvmField var r: Any? = null
    var s: Result<Any?> = Result.success(null)
    @JvmField var u: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        s = result
        // ORing in the sign bit marks u while keeping its lower bits unchanged.
        u = u or Int.MIN_VALUE
        // Re-enters create with this continuation, passing no argument as on resumption
        return (t::create as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
