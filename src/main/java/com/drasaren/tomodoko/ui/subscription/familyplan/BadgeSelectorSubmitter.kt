package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.ui.subscription.membership.BadgeSelectorUiModel
import com.drasaren.tomodoko.ui.subscription.membership.adapter.BadgeSelectorAdapter

/**
 * Named sink invoked from [BadgeSelectorOptionsCollector] with each emission of the badge
 * selector options list. Submits the list and rebinds the first item.
 */
class BadgeSelectorSubmitter(
    private val adapter: BadgeSelectorAdapter,
) {
    suspend fun submit(value: List<BadgeSelectorUiModel>) {
        adapter.submitList(value)
        // Forces position 0 to rebind even when the diff finds that item unchanged.
        adapter.notifyItemChanged(0)
    }
}
