package com.drasaren.tomodoko.ad

class AdLoadingStatusLambda(
    private val lifecycle: AppLovinLifecycle
) {
    /**
     * Thin suspend wrapper; the status logic stays in AppLovinLifecycle.
     */
    suspend operator fun invoke() {
        lifecycle.checkAdLoadingStatus()
    }
}
