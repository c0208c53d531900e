/*
 * Kind 0 passes the flag to the sheet's showLoading. Any other kind ignores the flag and shows a
 * dialog titled with the error string.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

class LoadingOrDialogAction(
    private val sheet: InstantNotificationSettingBottomSheet,
    private val kind: Int
) : Function1<Boolean?, Unit> {
    override fun invoke(p0: Boolean?) = when (kind) {
        0 -> sheet.showLoading(p0!!)
        else -> DialogUtils.run { sheet.showDialog(sheet.getString(R.string.error_title)) }
    }
}
