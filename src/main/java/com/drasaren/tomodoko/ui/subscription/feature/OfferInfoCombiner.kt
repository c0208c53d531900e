/*
 * Builds the offer info model from the selected offer and its deadline; with no selected offer the
 * result is null, whatever the deadline.
 */
package com.drasaren.tomodoko.ui.subscription.feature

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.ui.subscription.OfferInfoUiModel

internal fun OfferInfoCombiner(
    selectedOffer: ProductDetails.SubscriptionOfferDetails?,
    individualOfferDeadline: Long?
): OfferInfoUiModel? {
    return if (selectedOffer != null) {
        OfferInfoUiModel(selectedOffer, individualOfferDeadline)
    } else {
        null
    }
}
