/*
 * Mirrors the billing view model's loading flag onto the activity's loading indicator under the
 * BILLING tag, for as long as the activity's lifecycle is active.
 */
package com.drasaren.tomodoko

import androidx.lifecycle.Observer

class BillingLoadingObserver(private val activity: MainActivity) {
    fun observe() {
        activity.billingViewModel.isBillingLoading
            .observe(activity, Observer { activity.showLoading(it, "BILLING") })
    }
}
