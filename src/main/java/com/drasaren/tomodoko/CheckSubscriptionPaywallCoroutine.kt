package com.drasaren.tomodoko

import com.drasaren.tomodoko.acps.ACPSActionData

suspend fun MainActivity.checkSubscriptionPaywallCoroutine(actionData: ACPSActionData) {
    // The action's target product takes priority; otherwise the billing plus product id is used.
    val freeTrialProductId = actionData.product?.targetProduct ?: billingViewModel.plusProductId

    // With no product data or an empty id, no paywall is shown.
    if (actionData.product == null || freeTrialProductId.isNullOrEmpty()) {
        toStartUsingFragment()
        return
    }

    val checkOnboardingSubscribe = checkOnboardingSubscribe()
    // The paywall is shown only when the onboarding subscribe check returns false.
    if (!checkOnboardingSubscribe) {
        presentFreeTrialPaywall(
            actionData = actionData,
            productId = freeTrialProductId,
            onBackPressed = BackPressedHandlerForGoToStartUsing(this, actionData, 1)
        )
    } else {
        toStartUsingFragment()
    }
}
