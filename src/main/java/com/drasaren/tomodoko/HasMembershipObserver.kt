package com.drasaren.tomodoko

import android.util.Log
import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.delegate.SubscriptionStatus
import kotlinx.coroutines.flow.collectLatest

/**
 * Keeps Dornetia's subscription status in step with membership changes after the initial value
 * set at startup.
 */
class HasMembershipObserver(private val activity: MainActivity) {
    suspend fun execute() {
        // Suspends until the flow completes or the collecting coroutine is cancelled. Every
        // emitted value is applied in order.
        activity.viewModel.hasMembership.collectLatest { hasMembershipCache ->
            Log.d("MainActivity", "hasMembershipCache: $hasMembershipCache")

            Dornetia.instance.setSubscriptionStatus(
                if (hasMembershipCache) {
                    SubscriptionStatus.ACTIVE
                } else {
                    SubscriptionStatus.INACTIVE
                },
            )
        }
    }
}
