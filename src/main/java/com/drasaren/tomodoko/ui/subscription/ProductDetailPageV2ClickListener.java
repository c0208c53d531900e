/*
 * Selects a subscription offer in the view model of the second product detail page when its item
 * is clicked. Unlike the first page's listener, it writes no click log.
 */
package com.drasaren.tomodoko.ui.subscription;

import android.view.View;

import com.android.billingclient.api.ProductDetails;

public final class ProductDetailPageV2ClickListener implements View.OnClickListener {
    public final int action;
    public final ProductDetailPageFragmentV2 fragment;
    public final ProductDetails.SubscriptionOfferDetails offerDetails;

    public ProductDetailPageV2ClickListener(ProductDetailPageFragmentV2 productDetailPageFragmentV2, ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails, int action) {
        this.action = action;
        this.fragment = productDetailPageFragmentV2;
        this.offerDetails = subscriptionOfferDetails;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = this.offerDetails;
        ProductDetailPageFragmentV2 productDetailPageFragmentV2 = this.fragment;
        // Any action code makes the same call, passing the captured offer and FALSE to the view
        // model's selectPlan function.
        switch (action) {
            case 0:
                productDetailPageFragmentV2.getViewModel().getSelectPlan().invoke(subscriptionOfferDetails, Boolean.FALSE);
                return;
            default:
                productDetailPageFragmentV2.getViewModel().getSelectPlan().invoke(subscriptionOfferDetails, Boolean.FALSE);
                return;
        }
    }
}
