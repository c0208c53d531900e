/*
 * Keeps Superwall's subscription status in step with the view model's membership flow, mapping
 * true to ACTIVE and false to INACTIVE.
 */
package com.drasaren.tomodoko

import android.util.Log
import com.superwall.sdk.Superwall
import com.superwall.sdk.delegate.SubscriptionStatus
import kotlinx.coroutines.flow.collectLatest

class HasMembershipObserver(private val activity: MainActivity) {
    suspend fun execute() {
        // collectLatest suspends for as long as the flow is collected; a new value cancels any
        // unfinished handling of the previous one.
        activity.viewModel.hasMembership.collectLatest { hasMembershipCache ->
            Log.d("MainActivity", "hasMembershipCache: $hasMembershipCache")

            Superwall.instance.setSubscriptionStatus(
                if (hasMembershipCache) {
                    SubscriptionStatus.ACTIVE
                } else {
                    SubscriptionStatus.INACTIVE
                },
            )
        }
    }
}
