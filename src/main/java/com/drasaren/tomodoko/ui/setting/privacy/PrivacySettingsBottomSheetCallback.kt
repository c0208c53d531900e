/*
 * Turns a Boolean result into feedback on the sheet, with the kind of feedback fixed by the mode
 * given at construction.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.showToast

class PrivacySettingsBottomSheetCallback(
    private val mode: Int,
    private val sheet: PrivacySettingsBottomSheet,
) : Function1<Boolean, Unit> {
    // Mode 0 toggles the loading state; any other mode shows the failure toast.
    fun handleResult(success: Boolean) {
        when (mode) {
            0 -> {
                // The Boolean is passed through as is, so true shows loading and false hides it.
                sheet.showLoading(success)
            }

            else -> {
                // The Boolean is ignored here, and no toast is shown when context is null.
                sheet.context?.showToast(sheet.getString(R.string.setting_failure_message))
            }
        }
    }

    override fun invoke(p1: Boolean) {
        handleResult(p1)
    }
}
