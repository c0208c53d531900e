package com.drasaren.tomodoko.ui

import com.drasaren.tomodoko.ad.BelmeFenLifecycle

/**
 * Resolves the shared instance from the view model's appContext on each invoke.
 */
internal class BelmeFenLifecycleProvider(
    val viewModel: BaseAndroidViewModel,
) : () -> BelmeFenLifecycle {
    override fun invoke(): BelmeFenLifecycle {
        return BelmeFenLifecycle.getInstance(viewModel.appContext)
    }
}
