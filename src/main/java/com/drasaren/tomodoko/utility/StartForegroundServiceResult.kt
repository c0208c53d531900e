/*
 * Sealed result with three outcomes: success, a fallback to background, or failure carrying a code
 * and message.
 */
package com.drasaren.tomodoko.utility

sealed class StartForegroundServiceResult {
    data object Success : StartForegroundServiceResult()
    data object FallbackToBackground : StartForegroundServiceResult()
    data class Fail(val code: Int, val message: String) : StartForegroundServiceResult()
}
