/*
 * Keeps the two rewarded-ad buttons in step with the view model's three-state loaded flag. Because
 * collectLatest re-applies both the dimming and the labels on each emission, the buttons reflect
 * the newest value.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

private suspend fun HomeFragment.AdBlockRewardedVideoObserver(binding: FragmentHomeBinding) {
    adViewModel.isAdBlockRewardedVideoLoaded.collectLatest {
        // Null and false both dim the buttons to 0.3 alpha and disable them; only true enables
        // them at full alpha.
        if (it != true) {
            binding.adRewardedVideoLoadAdButton.alpha = 0.3f
            binding.adRewardedVideoLoadAdButton.isEnabled = false
            binding.buttonWatchAds.alpha = 0.3f
            binding.buttonWatchAds.isEnabled = false
        } else {
            binding.adRewardedVideoLoadAdButton.alpha = 1f
            binding.adRewardedVideoLoadAdButton.isEnabled = true
            binding.buttonWatchAds.alpha = 1f
            binding.buttonWatchAds.isEnabled = true
        }
        // Only null switches the labels to the loading text, so false keeps the normal labels
        // while the buttons stay disabled.
        if (it == null) {
            binding.adRewardedVideoLoadAdButton.text = getString(R.string.ad_loading)
            binding.buttonWatchAds.text = getString(R.string.ad_loading)
        } else {
            binding.adRewardedVideoLoadAdButton.text = getString(R.string.ad_load)
            binding.buttonWatchAds.text = getString(R.string.watch_interstitial_ads)
        }
    }
}
