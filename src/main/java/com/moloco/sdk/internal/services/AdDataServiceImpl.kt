package com.moloco.sdk.internal.services

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * AdDataServiceImpl provides the current device's advertisement identifier.
 * @see AdData
 */
internal class AdDataServiceImpl(private val context: Context) : AdDataService {
    /**
     * Returns the current device's AdData which is limit ad tracking enable state and advertisement identifier.
     * @return [AdData] for Android.
     */
    override fun advertisingData() = try {
        // Limit ad tracking hides the id even when one is returned; a null info or null id also
        // yields Unavailable.
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        when (adInfo?.isLimitAdTrackingEnabled) {
            true -> AdData.Unavailable
            else -> adInfo?.id?.let(AdData::Available) ?: AdData.Unavailable
        }
    } catch(e: Throwable) {
        // Any failure, errors included, reports Unavailable.
        AdData.Unavailable
    }
}
