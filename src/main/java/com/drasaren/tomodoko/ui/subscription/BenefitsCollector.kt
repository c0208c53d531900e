/*
 * Collects the view model's benefits flow and submits each emitted list to the adapter; the call
 * suspends for as long as collection runs.
 */
package com.drasaren.tomodoko.ui.subscription

import kotlinx.coroutines.flow.collectLatest

internal class BenefitsCollector(
    private val fragment: ProductDetailPageFragment,
    private val adapter: ProductContentAdapter
) {
    suspend operator fun invoke() {
        fragment.viewModel.benefits.collectLatest(
            ProductListSubmitter(
                adapter,
                0
            )
        )
    }
}
