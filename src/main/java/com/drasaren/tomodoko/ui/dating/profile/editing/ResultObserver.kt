/*
 * Handles results for the editing fragment by kind: 0 posts a dismissal result and closes the
 * sheet, 1 toggles loading, and any other kind shows an unexpected-error dialog.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

class ResultObserver(
    private val fragment: DatingProfileEditingFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kinds 0 and 1 expect a Boolean, and any other value fails the cast.
            0 -> handleResult(p1 as Boolean)
            1 -> handleResult(p1 as Boolean)
            else -> {
                val message = fragment.getString(R.string.msg_unexpected_error_try_again)
                with(DialogUtils) { fragment.showDialog(message) }
            }
        }
    }

    private fun handleResult(value: Boolean) {
        when (kind) {
            0 -> {
                val bundle = Bundle().apply {
                    // For example, true yields both startDatingMap and hideKeyboard, while false
                    // yields only hideKeyboard.
                    if (value) putBoolean("startDatingMap", true)
                    putBoolean("hideKeyboard", true)
                }
                fragment.setFragmentResult("childBottomSheetDismiss", bundle)
                fragment.dismiss()
            }
            else -> fragment.showLoading(value)
        }
    }
}
