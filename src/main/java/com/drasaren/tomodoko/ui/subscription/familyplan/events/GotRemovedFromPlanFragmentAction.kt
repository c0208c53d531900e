package com.drasaren.tomodoko.ui.subscription.familyplan.events

import com.drasaren.tomodoko.utility.showSubscriptionBottomSheet

class GotRemovedFromPlanFragmentAction(private val fragment: GotRemovedFromPlanFragment, private val action: Int) {
    operator fun invoke() {
        // Action 0 opens the subscription sheet before dismissing; any other action only dismisses.
        when (action) {
            0 -> {
                // The sheet goes on the parent's manager, so it outlives this dialog once
                // dismissed.
                fragment.showSubscriptionBottomSheet(fragment.parentFragmentManager, "GotRemovedFromPlanFragment")
                fragment.dismiss()
            }
            else -> fragment.dismiss()
        }
    }
}
