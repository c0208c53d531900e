/*
 * Suspends on the user repository's getFamilyOverview and returns its result.
 */
package com.drasaren.tomodoko.ui.setting

class GetFamilyOverviewSuspendLambda(
    private val viewModel: SettingViewModel
) {
    suspend operator fun invoke() = viewModel.userRepository.getFamilyOverview()
}
