/*
 * Creates the AppLovin SDK instance from prepared settings, tags it with the user id, and starts
 * initialization. An SdkInitCallback carries the activity, config, rewarded flag and check task
 * forward. Invoking this suspends only while the instance is created with retries; the rest
 * happens later in the callback.
 */
package com.drasaren.tomodoko.ad

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.ad.AppLovinLifecycle.RvCheckTask
import com.drasaren.tomodoko.data.AdsConfig

class SdkInitializeLambda(
    private val lifecycle: AppLovinLifecycle,
    private val settings: AppLovinSdkSettings,
    private val userId: Int,
    private val activity: MainActivity,
    private val config: AdsConfig,
    private val rewardedEnabled: Boolean,
    private val rvCheckTask: RvCheckTask
) {
    suspend operator fun invoke() {
        // If withRetry yields null, the elvis return skips initialization entirely.
        val sdk = lifecycle.withRetry("SDK Instance") {
            val instance = AppLovinSdk.getInstance(settings, lifecycle.applicationContext)
            instance.userIdentifier = userId.toString()
            instance
        } ?: return

        sdk.initializeSdk(
            SdkInitCallback(
                lifecycle = lifecycle,
                sdk = sdk,
                activity = activity,
                config = config,
                rewardedEnabled = rewardedEnabled,
                rvCheckTask = rvCheckTask
            )
        )
    }
}
