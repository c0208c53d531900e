package com.drasaren.tomodoko.ui

import com.drasaren.tomodoko.ad.AppLovinLifecycle

/**
 * Resolves the shared instance from the view model's appContext on each invoke.
 */
internal class AppLovinLifecycleProvider(
    val viewModel: BaseAndroidViewModel,
) : () -> AppLovinLifecycle {
    override fun invoke(): AppLovinLifecycle {
        return AppLovinLifecycle.getInstance(viewModel.appContext)
    }
}
