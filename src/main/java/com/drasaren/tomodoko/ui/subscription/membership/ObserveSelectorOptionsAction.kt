/*
 * Collects the sheet's selector options and submits every emitted list to the badge adapter.
 * invoke suspends for as long as the calling coroutine stays active.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import com.drasaren.tomodoko.ui.subscription.membership.adapter.BadgeSelectorAdapter
import kotlinx.coroutines.flow.collectLatest

/**
 * Action for observing selector options and updating the adapter.
 */
class ObserveSelectorOptionsAction(
    private val sheet: MembershipBottomSheet,
    private val adapter: BadgeSelectorAdapter
) {
    suspend operator fun invoke() {
        // A StateFlow delivers its current value first, so the adapter is filled immediately,
        // starting with an empty list.
        sheet.viewModel.selectorOptions.collectLatest { items ->
            SubmitSelectorOptionsAction(items, adapter)()
        }
    }
}
