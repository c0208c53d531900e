/*
 * Pushes one list of badge selector rows into the adapter.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import com.drasaren.tomodoko.ui.subscription.membership.adapter.BadgeSelectorAdapter

/**
 * Action for submitting selector options to the adapter.
 */
class SubmitSelectorOptionsAction(
    private val items: List<BadgeSelectorUiModel>,
    private val adapter: BadgeSelectorAdapter
) {
    operator fun invoke() {
        adapter.submitList(items)
        // Asks the adapter to redraw position 0 as well as taking the new list.
        adapter.notifyItemChanged(0)
    }
}
