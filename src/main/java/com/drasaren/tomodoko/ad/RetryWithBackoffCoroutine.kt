/*
 * Runs a suspend block and retries it after a three-second pause when the memory check fails or
 * the block throws. Attempts are counted through a shared IntRef and stop at three, after which it
 * returns null.
 */
package com.drasaren.tomodoko.ad

import android.util.Log
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

class RetryWithBackoffCoroutine<T>(
    private val retryCount: Ref.IntRef,
    private val location: String,
    private val block: suspend () -> T
) {
    suspend fun CoroutineScope.invoke(): T? {
        // The counter is never reset here. A Ref that is already at 3 skips the loop and returns
        // null at once, and a block that returns null looks the same as a failure.
        while (retryCount.element < 3) {
            try {
                if (Utils.checkMemoryStatus(true)) {
                    return block()
                } else {
                    val msg =
                        "Insufficient memory at $location, retry: ${retryCount.element}"
                    Log.w("AppLovinLifecycle", msg)
                    delay(3000)
                    retryCount.element++
                }
            } catch (e: Exception) {
                Log.e("AppLovinLifecycle", "Error at $location: ${e.message}", e)
                recordExceptionToCrashlytics(e)
                delay(3000)
                retryCount.element++
            }
        }
        Log.e("AppLovinLifecycle", "Failed at $location after 3 retries")
        return null
    }
}
