package com.drasaren.tomodoko

import com.drasaren.tomodoko.acps.ACPSActionData

suspend fun MainActivity.checkSubscriptionPaywallCoroutine(actionData: ACPSActionData) {
    // The action's target product takes priority; otherwise the billing plus product id is used.
    val freeTrialProductId = actionData.product?.targetProduct ?: billingViewModel.getPlusProductId()

    // With no product data or an empty id, no paywall is shown.
    if (actionData.product == null || freeTrialProductId.isNullOrEmpty()) {
        toStartUsingFragment()
        return
    }

    val checkOnboardingSubscribe = checkOnboardingSubscribe()
    // The paywall is shown unless the onboarding subscribe check returns true.
    if (checkOnboardingSubscribe != true) {
        presentFreeTrialPaywall(
            data = actionData,
            productId = freeTrialProductId,
            onShowing = PaywallResultHandler(this, actionData, 1)
        )
    } else {
        toStartUsingFragment()
    }
}
