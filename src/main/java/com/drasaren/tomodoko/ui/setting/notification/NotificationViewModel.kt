/*
 * Holds the notification settings as a nullable state flow and maps each value into the rows of
 * the settings list. Remote rows carry a switch value read from the settings, while local rows
 * carry only a type. Loading and toggling run in viewModelScope and pass the view model itself to
 * helpers that work on its state.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.NotificationSettings
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class NotificationViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Starts as null, so until settings arrive the mapped list holds only the two local rows.
     */
    val _notificationSettings = MutableStateFlow<NotificationSettings?>(null)
    val notificationSettings: Flow<List<CommonNotificationUiModel>> =
        _notificationSettings.map { settings ->
            val remote = mutableListOf<CommonNotificationUiModel>()
            // A null value adds no remote rows; otherwise exactly three are added, in the order
            // friend request, chat, new unknown place event.
            settings?.let { s ->
                remote.add(CommonNotificationUiModel.RemoteItem(NotificationEnum.FRIEND_REQUEST, s.friend_request_event))
                remote.add(CommonNotificationUiModel.RemoteItem(NotificationEnum.CHAT, s.chat_event))
                remote.add(CommonNotificationUiModel.RemoteItem(NotificationEnum.NEW_UNKNOWN_PLACE_EVENT, s.new_unknown_place_event))
            }

            // Local rows are added on every emission whatever the settings are, and always follow
            // the remote ones. For example, a loaded value yields five rows, with the local rows
            // at indexes 3 and 4.
            val local = mutableListOf<CommonNotificationUiModel>()
            local.add(CommonNotificationUiModel.LocalItem(NotificationEnum.USER_FOLLOWING_PLACE))
            local.add(CommonNotificationUiModel.LocalItem(NotificationEnum.INSTANT))

            remote + local
        }

    val _notificationSettingError = MutableLiveData<Boolean>()
    val notificationSettingError: LiveData<Boolean> = _notificationSettingError

    fun loadNotificationSettings() {
        viewModelScope.launch {
            // A failure sets the error flag again and keeps the last good settings.
            NotificationSettingsLoadLambda(this@NotificationViewModel).invoke(this)
        }
    }

    /**
     * The switch state is applied locally only after the server accepts the change.
     */
    fun updateNotificationSettings(type: NotificationEnum, isSwitchOn: Boolean) {
        viewModelScope.launch {
            // The coroutine belongs to viewModelScope, so a pending toggle is cancelled when the
            // view model is cleared.
            toggleNotificationSetting(type, isSwitchOn, this@NotificationViewModel)
        }
    }

    companion object {
        private const val TAG = "NotificationViewModel"
    }
}
