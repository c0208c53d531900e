/*
 * Emits the new settings list first, then the enabled flag that reports a successful update.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun SpecialPlaceEditViewModel.emitNotificationSettings(
    settings: List<UserFollowingPlaceUiModel>?,
    enabled: Boolean
) {
    _notificationSettings.emit(settings)
    _modifyNotificationSuccess.emit(enabled)
}
