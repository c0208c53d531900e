/*
 * Sends one notification-update body through the view model's user repository and returns whatever
 * updateSpecialLandmarkAllNotification returns.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.backend.UserApiService

internal class UpdateAllNotificationAction(
    private val viewModel: SpecialPlaceEditViewModel,
    private val body: UserApiService.UpdateNotificationBody,
) {
    suspend operator fun invoke() =
        viewModel.userRepository.updateSpecialLandmarkAllNotification(body)
}
