package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.utility.presentPaywall

// Without autoNotify, presents the paywall for learning more about special places;
// with autoNotify, finishes when the view model toggles everything automatically.
internal class PaywallOrFinishLambda(
    private val fragment: SpecialPlaceEditPageCollectionFragment,
    private val autoNotify: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (autoNotify) {
            // With autoNotify but isAutoToggleAll false, nothing happens.
            if (fragment.viewModel.isAutoToggleAll) {
                fragment.viewModel.onFinished()
            }
        } else {
            fragment.presentPaywall(
                event = "add_special_place_learn_more",
                tag = "SetSpecialPlaceFragment",
                defaultPaywallType = "commonPaywall",
            )
        }
    }
}
