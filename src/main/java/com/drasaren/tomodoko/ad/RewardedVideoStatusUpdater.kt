/*
 * Publishes the current readiness of four rewarded video types into the flows held by
 * AppLovinLifecycle, one emit after another.
 */
package com.drasaren.tomodoko.ad

import android.util.Log
import com.drasaren.tomodoko.utility.Utils

// 更新所有獎勵廣告的狀態
class RewardedVideoStatusUpdater(
    private val lifecycle: AppLovinLifecycle
) {

    suspend fun update() {
        // When checkMemoryStatus reports too little memory, the method logs and returns before any
        // emit, so every flow keeps the value it had before.
        if (Utils.checkMemoryStatus(true).not()) {
            Log.w(
                "AppLovinLifecycle",
                "Insufficient memory available, delaying ad loading"
            )
            return
        }
        lifecycle._isPopsRewardedVideoLoaded.emit(
            lifecycle.isPopsRewardedVideoReady()
        )
        lifecycle._isGeneralRewardedVideoLoaded.emit(
            lifecycle.isGeneralRewardedVideoReady()
        )
        lifecycle._isFreeHeartRefillRewardedVideoLoaded.emit(
            lifecycle.isFreeHeartRefillRewardedVideoReady()
        )
        lifecycle._isAdBlockerRewardedVideoLoaded.emit(
            lifecycle.isAdBlockerRewardedVideoReady()
        )
    }
}
