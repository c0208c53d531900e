/*
 * Re-renders prices for each emitted offer, building a fresh PriceTextLambda per emission.
 */
package com.drasaren.tomodoko.ui.subscription.upgrade

import kotlinx.coroutines.flow.collectLatest

internal suspend fun UpgradePlanBottomSheet.observeOffer() {
    viewModel.offer.collectLatest { PriceTextLambda(this).apply { offerDetails = it }.invokeSuspend() }
}
