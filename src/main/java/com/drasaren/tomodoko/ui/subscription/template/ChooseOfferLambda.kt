/*
 * Picks which of two subscription offers applies to a toggle state. It returns the on-offer when
 * the toggle is on and the off-offer otherwise.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails

internal class ChooseOfferLambda :
    suspend (Boolean, ProductDetails.SubscriptionOfferDetails?, ProductDetails.SubscriptionOfferDetails?) -> ProductDetails.SubscriptionOfferDetails? {
    /**
     * Either offer may be null, so a null result means that state has no offer.
     */
    override suspend fun invoke(
        isToggleOn: Boolean,
        toggleOnOffer: ProductDetails.SubscriptionOfferDetails?,
        toggleOffOffer: ProductDetails.SubscriptionOfferDetails?,
    ): ProductDetails.SubscriptionOfferDetails? = if (isToggleOn) toggleOnOffer else toggleOffOffer

}
