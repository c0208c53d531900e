/*
 * Bundles a Play Billing product's details with its displayed benefits, type string and optional
 * offer data.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefit

/**
 * selectedOffer, refProductDetails and expiration_time are nullable, so callers must handle their
 * absence.
 */
data class ProductUiModel(
    val type: String,
    val displayingBenefit: List<MembershipBenefit>,
    val productDetails: ProductDetails,
    val selectedOffer: ProductDetails.SubscriptionOfferDetails?,
    val refProductDetails: ProductDetails?,
    val expiration_time: Long?,
)
