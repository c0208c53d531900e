/*
 * One callback type serves several view model outputs, and its kind code picks how the untyped
 * value is cast and handled. A value of the wrong type for its kind throws when cast.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup

class GiftSendCallback(private val sheet: SendGiftBottomSheet, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 0 expects a Gift and makes it the selected gift.
            0 -> sheet.viewModel.onGiftSelected(value as Gift)
            1 -> onBooleanResult(value as Boolean)
            2 -> {
                // Kind 2 expects a nullable send result, and a null result shows an error dialog.
                val result = value as GiftActionResult?
                if (result == null) with(DialogUtils) { sheet.showDialog(sheet.getString(2132017739)) }
                else {
                    // The parent receives the result under keySendGiftResult before the result
                    // screen opens with the same result.
                    sheet.setFragmentResult(
                        "keySendGiftResult",
                        bundleOf("keySendGiftResult" to result)
                    )
                    val sheetFragment = SendGiftResultFragment()
                    val fm = sheet.childFragmentManager
                    val bundle = Bundle().apply {
                        putParcelable("keySendGift_result", result)
                    }
                    sheetFragment.popup(fm, bundle)
                }
            }
            else -> onBooleanResult(value as Boolean)
        }
    }

    /**
     * Kind 1 shows the gift mailbox error only when the value is true. Kind 3 and above use the
     * value to show or hide loading.
     */
    private fun onBooleanResult(value: Boolean) {
        when (kind) {
            1 -> if (value) with(DialogUtils) { sheet.showDialog(sheet.getString(R.string.gift_sheet_error_gift_mailbox)) }
            else -> sheet.showLoading(value)
        }
    }
}
