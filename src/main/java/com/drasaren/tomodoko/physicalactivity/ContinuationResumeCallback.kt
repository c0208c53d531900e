/*
 * Resumes a suspended coroutine when a callback fires, choosing the resume value by kind. Kind 1
 * passes the result through as a nullable Location, kinds 0 and 2 through 5 resume with true, and
 * any other kind resumes with Unit.
 */
package com.drasaren.tomodoko.physicalactivity

import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ContinuationResumeCallback(private val kind: Int, private val continuation: CancellableContinuation<Any?>) :
        Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> continuation.resume(true)
            1 -> {
                // A non-null, non-Location result throws ClassCastException here.
                val location = result as Location?
                continuation.resume(location)
            }
            2, 3, 4, 5 -> continuation.resume(true)
            else -> continuation.resumeWith(Result.success(Unit))
        }
    }
}
