/*
 * Runs auto-selection on each product list the view model emits, until AutoSelectOfferCollector
 * cancels the passed scope after a pick.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class AutoSelectProductsCollector(
    private val sheet: SubscriptionBottomSheetV3,
) {
    suspend fun collect(scope: CoroutineScope) {
        sheet.viewModel.products.collectLatest(
            AutoSelectOfferCollector(sheet, scope)::select
        )
    }
}
