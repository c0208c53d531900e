/*
 * Wraps the view model in a function object that fetches BillingClientLifecycle.getInstance with
 * its appContext whenever invoked.
 */
package com.drasaren.tomodoko.ui

import com.drasaren.tomodoko.billing.BillingClientLifecycle

internal class BillingClientLifecycleProvider(
    val viewModel: BaseAndroidViewModel,
) : () -> BillingClientLifecycle {
    override fun invoke(): BillingClientLifecycle {
        return BillingClientLifecycle.getInstance(viewModel.appContext)
    }
}
