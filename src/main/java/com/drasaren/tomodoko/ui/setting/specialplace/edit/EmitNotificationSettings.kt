/*
 * Pushes a notification-settings list, which may be null, and then a success flag into the view
 * model's two flows, in that order.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal class EmitNotificationSettings(
    private val viewModel: SpecialPlaceEditViewModel,
    private val list: List<UserFollowingPlaceUiModel>?,
    private val success: Boolean,
) {
    suspend fun emit() {
        viewModel._notificationSettings.emit(list)
        viewModel._modifyNotificationSuccess.emit(success)
    }
}
