/*
 * Turns an agent profile into the ordered rows of the account settings list: a picture row, name,
 * handle and email rows, an optional phone verification row, the blocked user count, a debug row
 * holding a fixed string, and an advanced setting action. Rows are added in a fixed order, so the
 * list order is the order they appear in.
 */
package com.drasaren.tomodoko.ui.setting

import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentProfile

class AccountSettingsBuilder(
    private val viewModel: SettingViewModel
) : (AgentProfile?) -> List<AccountSettingUiModel>? {

    override fun invoke(agentProfile: AgentProfile?): List<AccountSettingUiModel>? {
        // A null profile gives null rather than an empty list, so callers can tell "no profile"
        // apart from "no rows".
        val currentProfile = agentProfile ?: return null
        return mutableListOf<AccountSettingUiModel>().apply {

            // Unlike the name row below, a null name here becomes the text "null", because calling
            // toString on a null String? returns that.
            add(
                AccountSettingUiModel.PictureItem(
                    name = currentProfile.name.toString(),
                    url = currentProfile.pictureUrl
                )
            )

            add(
                AccountSettingUiModel.GeneralInfoItem(
                    type = SettingViewModel.AccountInfoType.NAME,
                    content = currentProfile.name ?: ""
                )
            )

            add(
                AccountSettingUiModel.GeneralInfoItem(
                    type = SettingViewModel.AccountInfoType.HANDLE,
                    content = currentProfile.handle ?: ""
                )
            )

            add(
                AccountSettingUiModel.GeneralInfoItem(
                    type = SettingViewModel.AccountInfoType.EMAIL,
                    content = currentProfile.email ?: ""
                )
            )

            // The phone row appears only when the SMS verifier flag is on. A null isPhoneVerified
            // counts as not verified.
            if (ToMoConfig.IS_SMS_VERIFIER_ENABLED) {
                add(
                    AccountSettingUiModel.PhoneAuthItem(
                        isAuthed = currentProfile.isPhoneVerified == true
                    )
                )
            }

            // The count is read once, when the list is built, so later changes show only after a
            // rebuild. A null count shows as an empty string.
            val blockedUserCount = viewModel.userRepository.blockedUserCount.value

            add(
                AccountSettingUiModel.GeneralInfoItem(
                    type = SettingViewModel.AccountInfoType.BLOCKED_LIST,
                    content = blockedUserCount?.toString() ?: ""
                )
            )

            add(
                AccountSettingUiModel.DebugInfoItem(
                    "0.10.68"
                )
            )

            add(
                AccountSettingUiModel.ActionItem(
                    type = SettingViewModel.AccountActionType.ADVANCED_SETTING
                )
            )
        }
    }

}
