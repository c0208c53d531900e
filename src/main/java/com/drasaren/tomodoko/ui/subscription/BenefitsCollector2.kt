/*
 * Passes each benefits emission from the view model to a ProductListSubmitter wrapping the
 * adapter.
 */
package com.drasaren.tomodoko.ui.subscription

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ProductDetailPageFragmentV2.collectBenefits(productContentAdapter: ProductContentAdapter) {
    viewModel.benefits.collectLatest(ProductListSubmitter(productContentAdapter, 1))
}
