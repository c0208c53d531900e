/*
 * Selects the clicked subscription offer in the view model of the feature-based subscription
 * fragment, forwarding the offer captured when the listener was created.
 */
package com.drasaren.tomodoko.ui.subscription.feature;

import android.view.View;

import com.android.billingclient.api.ProductDetails;

public final class FeatureSubscriptionClickListener implements View.OnClickListener {
    public final int action;
    public final FeatureBasedSubscriptionFragment fragment;
    /**
     * Billing offer for this listener's item; it is passed to selectPlan as is, with FALSE as the
     * second argument.
     */
    public final ProductDetails.SubscriptionOfferDetails offerDetails;

    public FeatureSubscriptionClickListener(FeatureBasedSubscriptionFragment featureBasedSubscriptionFragment, ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails, int action) {
        this.action = action;
        this.fragment = featureBasedSubscriptionFragment;
        this.offerDetails = subscriptionOfferDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = this.offerDetails;
        FeatureBasedSubscriptionFragment featureBasedSubscriptionFragment = this.fragment;
        // Action 0 and every other code run the same call, so instances with different codes
        // behave alike.
        switch (action) {
            case 0:
                featureBasedSubscriptionFragment.getViewModel().getSelectPlan().invoke(subscriptionOfferDetails, Boolean.FALSE);
                return;
            default:
                featureBasedSubscriptionFragment.getViewModel().getSelectPlan().invoke(subscriptionOfferDetails, Boolean.FALSE);
                return;
        }
    }
}
