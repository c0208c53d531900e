/*
 * Bridges a Play services task failure into a coroutine: onFailure resumes the suspended
 * continuation with the exception, so the awaiting caller sees it thrown.
 */
package com.drasaren.tomodoko.physicalactivity

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ContinuationFailureListener(
        private val kind: Int,
        private val continuation: CancellableContinuation<Any?>,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resumeWithException(e)
    }
}
