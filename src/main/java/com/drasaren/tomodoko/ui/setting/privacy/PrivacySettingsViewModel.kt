/*
 * Holds privacy settings state and turns it into list rows for the sheet. Loading and toggling run
 * in viewModelScope through PrivacySettingsLoader and PrivacySettingToggler, while privacySettings
 * maps the current _privacySettings value into UI models. The sheet calls the two check methods on
 * dismiss, and they compare privacySettingsResponse with that current value.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.PrivacySettingsResponse
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PrivacySettingsViewModel(application: Application) :
    BaseAndroidViewModel(application) {
    val _settingError = MutableLiveData<Boolean>()
    val settingError: LiveData<Boolean> = _settingError
    /**
     * Compared field by field with _privacySettings.value in checkLeaderboardSetting and
     * checkTimelineSetting.
     */
    var privacySettingsResponse: PrivacySettingsResponse? = null

    fun loadPrivacySettings() {
        // Each call launches a separate load coroutine; nothing here cancels an earlier one.
        viewModelScope.launch { PrivacySettingsLoader(this@PrivacySettingsViewModel).load() }
    }

    val _privacySettings = MutableStateFlow<PrivacySettingsResponse?>(null)
    val privacySettings: Flow<List<PrivacySettingsUiModel>> = _privacySettings.map {
        // Before any response is stored the list is empty, so the sheet shows no rows.
        if (it == null) {
            emptyList()
        } else {
            mutableListOf<PrivacySettingsUiModel>().apply {
                add(PrivacySettingsUiModel(PrivacySetting.FRIEND_LIST, it.show_friend_list))
                add(PrivacySettingsUiModel(PrivacySetting.POPS, it.shown_on_leaderboard))
                add(PrivacySettingsUiModel(PrivacySetting.PYMK, it.shown_in_friend_suggestions))
                add(
                    PrivacySettingsUiModel(
                        PrivacySetting.OTHER_FRIEND,
                        it.shown_in_others_friend_lists
                    )
                )
                // With timeline disabled the list has four rows; otherwise TIMELINE is appended as
                // a fifth.
                if (ToMoConfig.TIMELINE_ENABLED) {
                    add(
                        PrivacySettingsUiModel(
                            PrivacySetting.TIMELINE,
                            it.show_timeline
                        )
                    )
                }
            }
        }
    }

    fun checkLeaderboardSetting() {
        // Equal values, including both null, leave the cache untouched; any difference clears it.
        if (privacySettingsResponse?.shown_on_leaderboard == _privacySettings.value?.shown_on_leaderboard) {
            return
        }
        popsRepository.clearCache()
    }

    fun checkTimelineSetting(): Boolean {
        return privacySettingsResponse?.show_timeline == _privacySettings.value?.show_timeline
    }

    fun updateSetting(type: PrivacySetting, isOn: Boolean) {
        viewModelScope.launch {
            PrivacySettingToggler(this@PrivacySettingsViewModel, type, isOn).toggle()
        }
    }

    companion object {
        private const val TAG = "PrivacySettingsViewModel"
    }
}
