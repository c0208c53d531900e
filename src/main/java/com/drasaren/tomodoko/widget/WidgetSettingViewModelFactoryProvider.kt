/*
 * On each invoke, builds a new WidgetSettingViewModel from the activity's application and wraps it
 * in a BaseViewModelFactory.
 */
package com.drasaren.tomodoko.widget

import com.drasaren.tomodoko.ui.BaseViewModelFactory

/**
 * Provider lambda for the [WidgetSettingViewModel] factory.
 */
internal class WidgetSettingViewModelFactoryProvider(
    private val activity: WidgetSettingActivity,
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> =
        BaseViewModelFactory(WidgetSettingViewModel(activity.application))
}
