package com.drasaren.tomodoko.ui.setting

/**
 * Sealed, so a when over these item kinds can be exhaustive without an else branch, and data
 * subclasses compare by value.
 */
sealed class AccountSettingUiModel {
    /**
     * url defaults to null, so a picture item needs only a name.
     */
    data class PictureItem(
        val name: String,
        val url: String? = null,
    ) : AccountSettingUiModel()
    data class PhoneAuthItem(
        val isAuthed: Boolean,
    ) : AccountSettingUiModel()
    data class GeneralInfoItem(
        val type: SettingViewModel.AccountInfoType,
        val content: String,
    ) : AccountSettingUiModel()
    data class ActionItem(
        val type: SettingViewModel.AccountActionType
    ) : AccountSettingUiModel()
    data class DebugInfoItem(
        val versionName: String,
    ) : AccountSettingUiModel()
}
