/*
 * Error callback for the location service: variant 0 tolerates failures up to a retry limit, while
 * any other variant stops the service at once.
 */
package com.drasaren.tomodoko

class LocationServiceErrorHandler(
    private val service: LocationUpdateService,
    private val variant: Int,
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        when (variant) {
            0 -> handleRetryFailure(code, message)
            else -> {
                service.stopSelf()
            }
        }
    }

    private fun handleRetryFailure(
        code: Int?,
        message: String,
    ) {
        // Code 930 is ignored and does not count toward the retry limit.
        if (code != null && code == 930) return
        // The count before the increment decides whether to give up
        val previousCount = service.retryCount++
        if (previousCount > 3 ||
            (code != null && code == 503)
        ) {
            // With retryCount starting at zero, the fifth counted failure (previous count 4) or
            // any 503 stops the service.
            service.stopSelf()
        }
    }
}
