package com.drasaren.tomodoko.utility

/**
 * Reports a caught exception through [onError] without a response code.
 */
suspend fun errorHandlerFlow(error: Throwable, onError: suspend (code: Int?, message: String?) -> Unit) {
    // The code is always null; the message may be null too.
    onError(null, error.message)
}
