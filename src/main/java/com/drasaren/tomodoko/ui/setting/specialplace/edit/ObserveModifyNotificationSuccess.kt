/*
 * Feeds each modifyNotificationSuccess value to showInstantNotificationPrompt. With collectLatest,
 * a newer value cancels a prompt call that has not finished.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import kotlinx.coroutines.flow.collectLatest

class ObserveModifyNotificationSuccess(private val fragment: SpecialPlaceResultFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.modifyNotificationSuccess.collectLatest { success ->
            showInstantNotificationPrompt(fragment, success)
        }
    }
}
