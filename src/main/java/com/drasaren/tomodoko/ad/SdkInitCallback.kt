/*
 * Handles the end of SDK initialization by switching to the main thread, setting the mediation
 * provider with retries, and then starting ad setup through the lifecycle. Ad setup runs only when
 * the mediation step succeeded and memory allows. The lifecycle supplies the scope, the retry
 * helper and the ad setup itself.
 */
package com.drasaren.tomodoko.ad

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.ad.AppLovinLifecycle.RvCheckTask
import com.drasaren.tomodoko.data.AdsConfig
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SdkInitCallback(
    private val lifecycle: AppLovinLifecycle,
    private val sdk: AppLovinSdk,
    private val activity: MainActivity,
    private val config: AdsConfig,
    private val rewardedEnabled: Boolean,
    private val rvCheckTask: RvCheckTask
) : AppLovinSdk.SdkInitializationListener {
    
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        // The work runs on the lifecycle's external scope, so this callback returns at once and
        // does not wait for ad setup to finish.
        lifecycle.externalScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                // Set up mediation with retry
                val mediationResult = lifecycle.withRetry("Mediation Setup") {
                    sdk.setMediationProvider("max")
                }
                
                // A null result from withRetry counts as failure. Ads are initialized only when
                // the result is non-null and the memory check passes.
                if (mediationResult != null && Utils.checkMemoryStatus(true)) {
                    // Initialize ads with memory management
                    lifecycle.withRetry("Ad Initialization") {
                        lifecycle.initializeAdsWithMemoryManagement(activity, config, rewardedEnabled, rvCheckTask)
                    }
                } else {
                    sdk.setMediationProvider("")
                }
            }
        }
    }
}
