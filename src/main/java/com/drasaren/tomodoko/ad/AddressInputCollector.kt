package com.drasaren.tomodoko.ad

import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.ad.AppLovinLifecycle.RvCheckTask
import com.drasaren.tomodoko.data.AdsConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressInputCollector(
    private val lifecycle: AppLovinLifecycle,
    private val index: Int,
    private val activity: MainActivity,
    private val config: AdsConfig,
    private val enabled: Boolean
) {
    suspend fun execute() {
        // A null result from the retried settings job ends here, so no SDK initialisation or check
        // task is created.
        val sdkSettings =
            lifecycle.withRetry("SDK Settings") {
                SdkSettingsLambda(lifecycle)()
            } ?: return

        val rvCheckTask = RvCheckTask(lifecycle)

        // Only the SDK initialisation runs on the main dispatcher. The settings fetch above runs
        // on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            SdkInitializeLambda(
                lifecycle,
                sdkSettings,
                index,
                activity,
                config,
                enabled,
                rvCheckTask
            )()
        }
    }
}
