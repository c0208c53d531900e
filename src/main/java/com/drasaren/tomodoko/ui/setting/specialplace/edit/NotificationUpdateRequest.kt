/*
 * Forwards a notification update body to the user repository and returns its result unchanged.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.backend.UserApiService

internal suspend fun SpecialPlaceEditViewModel.updateNotificationRequest(
    body: UserApiService.UpdateNotificationBody
) = userRepository.updateNotification(body)
