/*
 * Posts the given settings category to the view model's phase event.
 */
package com.drasaren.tomodoko.ui.setting

class SettingCategoryPostLambda(private val viewModel: SettingViewModel) {

    operator fun invoke(phase: SettingViewModel.SettingCategory) {
        this.viewModel._settingPhaseEvent.postValue(phase)
    }
}
