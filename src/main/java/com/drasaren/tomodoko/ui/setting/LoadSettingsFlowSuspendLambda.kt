package com.drasaren.tomodoko.ui.setting

import com.drasaren.tomodoko.ui.profile.timeline.notification.TimelineCallback

class LoadSettingsFlowSuspendLambda(
    private val viewModel: SettingViewModel,
) {
    suspend operator fun invoke() {
        // collect returns only when the flow completes, so this suspends until then. Each value
        // goes to SettingResponseCollector.INSTANCE.
        viewModel.requestFow(
            false,
            DeletePhoneSuspendLambda(viewModel)::invoke,
            TimelineCallback(viewModel, 4)
        ).collect(SettingResponseCollector.INSTANCE)
    }
}
