/*
 * Pairs a chosen Play Billing subscription offer with an optional deadline value.
 */
package com.drasaren.tomodoko.ui.subscription

import com.android.billingclient.api.ProductDetails

data class OfferInfoUiModel(
    val selectedOffer: ProductDetails.SubscriptionOfferDetails,
    val deadline: Long?
)
