/*
 * Keeps the home screen's interstitial ad blocker in step with the view model flag, building a new
 * visibility action for each latest value.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

import kotlinx.coroutines.flow.collectLatest

suspend fun collectInterstitialAdBlocker(fragment: HomeFragment, binding: FragmentHomeBinding) {
    fragment.viewModel.shouldShowInterstitialAdBlocker.collectLatest { shouldShowInterstitialAdBlocker ->
        AdBlockerVisibilityAction(binding, shouldShowInterstitialAdBlocker).execute()
    }
}
