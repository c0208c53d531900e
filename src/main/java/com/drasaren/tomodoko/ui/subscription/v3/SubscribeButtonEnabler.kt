/*
 * Sets the subscribe button's enabled state from a selection: enabled for any non-null offer,
 * disabled for null.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV3Binding

class SubscribeButtonEnabler(private val binding: BottomSheetSubscriptionV3Binding) {
    fun enable(offer: SelectedOfferUiModel?) {
        binding.btnSubscribe.isEnabled = offer != null
    }
}
