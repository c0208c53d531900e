package com.drasaren.tomodoko.ui.setting

import com.drasaren.tomodoko.ui.profile.timeline.notification.TimelineCallback

class LoadSettingsFlowSuspendLambda(
    private val viewModel: SettingViewModel,
) {
    suspend operator fun invoke() {
        // collect returns only when the flow completes, so this suspends until then. Each value
        // goes to SettingResponseCollector.phoneCollector and reports the success.
        viewModel.requestFow(
            false,
            DeletePhoneSuspendLambda(viewModel)::invoke,
            { code, message -> TimelineCallback(viewModel, 4).handleFailure(code, message) }
        ).collect {
            SettingResponseCollector.phoneCollector.emit(it)
            viewModel._isDeletePhoneSuccess.postValue(true)
        }
    }
}
