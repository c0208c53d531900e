/*
 * Builds the AppLovin settings object used to create the SDK. It applies the lifecycle's privacy
 * handling, turns off automatic retry for banner, MREC, interstitial and native formats, disables
 * the creative debugger and mutes ads.
 */
package com.drasaren.tomodoko.ad

import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdkSettings

class SdkSettingsLambda(
    private val lifecycle: AppLovinLifecycle
) {
    suspend operator fun invoke(): AppLovinSdkSettings {
        val settings = AppLovinSdkSettings(lifecycle.applicationContext)
        
        // Handle privacy settings
        lifecycle.dealWithPrivacySettings(lifecycle.applicationContext)

        // Disable auto retry for certain ad formats
        val stringBuilder = StringBuilder()

        stringBuilder.append(MaxAdFormat.BANNER.label).append(", ")
        stringBuilder.append(MaxAdFormat.MREC.label).append(" ,")
        stringBuilder.append(MaxAdFormat.INTERSTITIAL.label).append(", ")

        stringBuilder.append(MaxAdFormat.NATIVE.label)
        // The format labels are passed as one comma-joined string under a single extra-parameter
        // key.
        settings.setExtraParameter("disable_auto_retry_ad_formats", "$stringBuilder")

        // Disable creative debugger
        settings.setCreativeDebuggerEnabled(false)
        
        // Mute ads
        settings.setMuted(true)
        
        return settings
    }
}
