package com.drasaren.tomodoko

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.superwall.sdk.Superwall
import com.superwall.sdk.delegate.SubscriptionStatus
import com.superwall.sdk.identity.identify
import com.superwall.sdk.identity.setUserAttributes
import com.drasaren.tomodoko.utility.SharedPrefUtils

/**
 * Runs once as an ignored-argument callback. It seeds Superwall's subscription status from stored
 * membership and sets a fixed user attribute. It then configures RevenueCat with the activity and
 * identifies the Superwall user by RevenueCat's app user id.
 */
class MainActivityInitLambda(private val activity: MainActivity) : (Any?) -> Unit {
    /**
     * The argument p1 is never read.
     */
    override fun invoke(p1: Any?) {
        Superwall.instance.setSubscriptionStatus(
            if (SharedPrefUtils.hasMembership()) {
                SubscriptionStatus.ACTIVE
            } else {
                SubscriptionStatus.INACTIVE
            },
        )

        Superwall.instance.setUserAttributes(
            mapOf(
                "version_code" to 10068,
            ),
        )

        val configuration = PurchasesConfiguration
            .Builder(activity, "YOUR_REVENUECAT_API_KEY")
            .build()

        // Configuration must come before identify, because the user id passed to Superwall is read
        // from this configured instance.
        val purchases = Purchases.configure(configuration)

        // Identify the RevenueCat user in Superwall
        Superwall.instance.identify(userId = purchases.appUserID)
    }
}
