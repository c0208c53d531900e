package com.drasaren.tomodoko.ad

/** After the ad managers are destroyed, no rewarded video counts as loaded any more. */
class ResetAdLoadedFlagsLambda(private val lifecycle: AppLovinLifecycle) {
    suspend operator fun invoke() {
        lifecycle._isGeneralRewardedVideoLoaded.emit(false)
        lifecycle._isPopsRewardedVideoLoaded.emit(false)
        lifecycle._isFreeHeartRefillRewardedVideoLoaded.emit(false)
        lifecycle._isAdBlockerRewardedVideoLoaded.emit(false)
    }
}
