package com.drasaren.tomodoko.ad

class AdLoadingStatusLambda(
    private val lifecycle: BelmeFenLifecycle
) {
    /**
     * Thin suspend wrapper; the status logic stays in BelmeFenLifecycle.
     */
    suspend operator fun invoke() {
        lifecycle.checkAdLoadingStatus()
    }
}
