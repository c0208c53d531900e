/*
 * Suspends on the user repository's deletePhone and returns its result.
 */
package com.drasaren.tomodoko.ui.setting

class DeletePhoneSuspendLambda(
    private val viewModel: SettingViewModel,
) {
    suspend operator fun invoke() = viewModel.userRepository.deletePhone()
}
