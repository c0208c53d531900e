/*
 * Routes a tap on an account settings row to its screen or dialog, dispatching first on the row's
 * UI model subtype and then on its info or action type. The picture and handle screens pop up on
 * the fragment's child fragment manager, while the name, blocked list and advanced settings
 * screens go on its parent's. The email row opens nothing: it copies its content to the clipboard
 * and confirms with a short toast. Phone rows pick an unlink, link or upgrade dialog from link
 * status and membership. Unmatched model subtypes, info types and action types are ignored.
 */
package app.settings.account

import android.widget.Toast
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.block.BlockListBottomSheet
import com.drasaren.tomodoko.ui.profile.card.ProfileCardPagerFragmentV2
import com.drasaren.tomodoko.ui.profile.edit.EditNameFragment
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureRootFragment
import com.drasaren.tomodoko.ui.setting.AccountSettingUiModel
import com.drasaren.tomodoko.ui.setting.SettingViewModel
import com.drasaren.tomodoko.ui.setting.account.SettingAccountPageFragment
import com.drasaren.tomodoko.ui.setting.advanced.SettingAdvancedPageFragment
import com.drasaren.tomodoko.utility.copyToClipboard
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.SharedPrefUtils

/**
 * 設定頁面各項目的點擊事件處理
 */
class AccountSettingItemClickHandler(private val fragment: SettingAccountPageFragment) :
    (AccountSettingUiModel) -> Unit {
    override fun invoke(uiModel: AccountSettingUiModel) {
        when (uiModel) {
            is AccountSettingUiModel.PictureItem -> {
                val nextFragment = ProfilePictureRootFragment()
                nextFragment.popup(fragment.childFragmentManager)
            }

            is AccountSettingUiModel.GeneralInfoItem -> {
                // Info types other than the four listed fall into the empty branch and do nothing.
                when (uiModel.type) {
                    SettingViewModel.AccountInfoType.NAME -> {
                        val nextFragment = EditNameFragment()
                        nextFragment.popup(fragment.parentFragmentManager)
                    }

                    SettingViewModel.AccountInfoType.HANDLE -> {
                        val nextFragment = ProfileCardPagerFragmentV2()
                        nextFragment.popup(fragment.childFragmentManager)
                    }

                    SettingViewModel.AccountInfoType.EMAIL -> {
                        uiModel.content.copyToClipboard(fragment.requireContext())
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.copied_to_clipboard),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    SettingViewModel.AccountInfoType.BLOCKED_LIST -> {
                        val nextFragment = BlockListBottomSheet()
                        nextFragment.popup(fragment.parentFragmentManager)
                    }

                    else -> {

                    }
                }
            }

            is AccountSettingUiModel.PhoneAuthItem -> {
                // A linked phone always offers unlinking, whatever the membership. Only an
                // unlinked phone checks membership to choose between the auth dialog and the
                // upgrade prompt.
                if (uiModel.isAuthed) {
                    fragment.showUnlinkPhoneDialog()
                } else if (SharedPrefUtils.hasMembership()) {
                    fragment.showPhoneAuthDialog()
                } else {
                    fragment.showUpgradeToVerifySmsDialog()
                }
            }

            is AccountSettingUiModel.ActionItem -> {
                // Logout only asks for confirmation here. Action types other than these two do
                // nothing.
                if (uiModel.type == SettingViewModel.AccountActionType.LOGOUT) {
                    fragment.showSignOutCheckDialog()
                } else if (uiModel.type == SettingViewModel.AccountActionType.ADVANCED_SETTING) {
                    val nextFragment = SettingAdvancedPageFragment()
                    nextFragment.popup(fragment.parentFragmentManager)
                }
            }

            else -> {

            }
        }
    }
}
