/*
 * Watches the sheet view model's selected product and passes each emitted id to a single
 * SelectedTabUpdater, which switches page and tab to match.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV2Binding
import kotlinx.coroutines.flow.collectLatest

internal class SelectedProductObserver(
    private val fragment: SubscriptionBottomSheetV2,
    private val binding: BottomSheetSubscriptionV2Binding
) {
    suspend operator fun invoke() {
        fragment.subViewModel.selectedProduct.collectLatest(
            SelectedTabUpdater(
                fragment,
                binding
            )
        )
    }
}
