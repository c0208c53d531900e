/*
 * Starts the interstitial rewarded ad check from the home fragment only when the caller asks for
 * an ad and the stored never-payer interstitial setting is enabled.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.checkInterstitialRewardedAd
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs

suspend fun checkInterstitialAd(binding: FragmentHomeBinding, fragment: HomeFragment, shouldShowAd: Boolean) {
    val context = binding.root.context
    AppStartResultAndConfigs.isNeverPayerInterstitialEnabled(context).apply {
        if (shouldShowAd && this) {
            fragment.checkInterstitialRewardedAd("get_the_sword")
        }
    }
}
