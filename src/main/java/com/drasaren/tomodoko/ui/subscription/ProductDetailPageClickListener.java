/*
 * Click listener for a subscription offer on the product detail page. It selects the offer in the
 * fragment's view model and records a button-click log entry named productItem.
 */
package com.drasaren.tomodoko.ui.subscription;

import android.view.View;

import com.android.billingclient.api.ProductDetails;

public final class ProductDetailPageClickListener implements View.OnClickListener {
    public final int action;
    public final ProductDetailPageFragment fragment;
    /**
     * Billing library offer captured at construction; it is the plan handed to the view model on
     * each click.
     */
    public final ProductDetails.SubscriptionOfferDetails offerDetails;

    public ProductDetailPageClickListener(ProductDetailPageFragment productDetailPageFragment, ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails, int action) {
        this.action = action;
        this.fragment = productDetailPageFragment;
        this.offerDetails = subscriptionOfferDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = this.offerDetails;
        ProductDetailPageFragment productDetailPageFragment = this.fragment;
        // Both branches do the same thing, so the action code does not change the outcome. Every
        // click passes the captured offer and FALSE to selectPlan, then logs.
        switch (action) {
            case 0:
                productDetailPageFragment.getViewModel().getSelectPlan().invoke(subscriptionOfferDetails, Boolean.FALSE);
                productDetailPageFragment.clickButtonLog("productItem");
                return;
            default:
                productDetailPageFragment.getViewModel().getSelectPlan().invoke(subscriptionOfferDetails, Boolean.FALSE);
                productDetailPageFragment.clickButtonLog("productItem");
                return;
        }
    }
}
