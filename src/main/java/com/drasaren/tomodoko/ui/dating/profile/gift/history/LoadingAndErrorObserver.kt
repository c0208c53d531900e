package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

/**
 * `(Boolean) -> Unit` observer that needs the sheet's [ReceiveGiftHistoryBottomSheet] to act.
 *
 * [mode] selects the destination:
 * - [MODE_SHOW_LOADING] forwards to [ReceiveGiftHistoryBottomSheet.showLoading].
 * - any other mode shows an error dialog when [invoke] is called with `true`.
 */
internal class LoadingAndErrorObserver(
    private val mode: Int,
    private val sheet: ReceiveGiftHistoryBottomSheet,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // Any mode other than MODE_SHOW_LOADING, not only MODE_SHOW_ERROR, takes the error branch.
        // The loading mode forwards both true and false, while the error mode ignores false.
        when (mode) {
            MODE_SHOW_LOADING -> sheet.showLoading(value)
            else -> if (value) DialogUtils.showDialog(
                sheet,
                sheet.getString(R.string.send_gift_communication_failed_message),
            )
        }
    }

    companion object {
        const val MODE_SHOW_LOADING = 0
        const val MODE_SHOW_ERROR = 1
    }
}
