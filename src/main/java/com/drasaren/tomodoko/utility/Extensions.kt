package com.drasaren.tomodoko.utility

import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until block resumes or cancels the continuation it receives. Nothing here bounds the
 * wait.
 */
suspend fun <T : Any?> suspendCoroutineWithTimeout(block: (CancellableContinuation<T>) -> Unit): T {
    return suspendCancellableCoroutine {
        block(it)
    }
}

/**
 * Writes this text to the debug log under tag.
 */
fun String.showDebugLog(tag: String) {
    Log.d(tag, this)
}
