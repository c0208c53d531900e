/*
 * Collects the offer deadline and re-renders the deadline text.
 */
package com.drasaren.tomodoko.ui.subscription.upgrade

import kotlinx.coroutines.flow.collectLatest

internal suspend fun UpgradePlanBottomSheet.observeOfferDeadline() {
    // collectLatest cancels an unfinished update when a newer deadline arrives.
    viewModel.offerDeadline.collectLatest { updateOfferDeadline(it) }
}
