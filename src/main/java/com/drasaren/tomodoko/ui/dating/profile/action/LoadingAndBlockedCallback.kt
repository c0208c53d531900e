/*
 * Maps a Boolean result to a sheet reaction chosen by actionType: 0 forwards it to showLoading, 1
 * sends a fragment result then dismisses, other values just dismiss; in both latter cases failure
 * shows a network-check dialog instead.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

internal class LoadingAndBlockedCallback(
    private val sheet: DatingUserInteractBottomSheet,
    private val actionType: Int,
) : (Boolean) -> Unit {
    override fun invoke(isSuccessful: Boolean) {
        when (actionType) {
            0 -> sheet.showLoading(isSuccessful)
            1 -> {
                if (isSuccessful) {
                    // The parent must listen on the key childBottomSheetDismiss to read
                    // onUserBlocked; this runs before dismiss because setFragmentResult goes
                    // through parentFragmentManager, which needs the sheet still attached.
                    sheet.setFragmentResult("childBottomSheetDismiss", bundleOf("onUserBlocked" to true))
                    sheet.dismiss()
                } else {
                    DialogUtils.showDialog(
                        fragment = sheet,
                        message = sheet.getString(R.string.dialog_message_please_check_network)
                    )
                }
            }

            else -> {
                if (isSuccessful) {
                    sheet.dismiss()
                } else {
                    DialogUtils.showDialog(
                        fragment = sheet,
                        message = sheet.getString(R.string.dialog_message_please_check_network)
                    )
                }
            }
        }
    }
}
