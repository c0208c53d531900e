package com.drasaren.tomodoko.utility

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs emoji classification under a timeout, returning null if it does not complete in time
 * and false if it fails.
 */
suspend fun TimeoutLookupAction(
    timeoutMs: Long,
    text: String?
) = withTimeoutOrNull(timeoutMs) {
    try {
        // Null text is classified as the empty string.
        EmojiDetector.isEmojiOnly(text ?: "")
    } catch (e: Exception) {
        false
    }
}
