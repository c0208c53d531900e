package com.drasaren.tomodoko.ui.ghostmode

import android.widget.Toast
import com.drasaren.tomodoko.R

/**
 * kind 0: shows a toast when the result is false.
 * other kinds: forwards the value to the loading indicator.
 */
class BooleanResultHandler(private val sheet: GhostModeBottomSheet, private val kind: Int) :
    (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // The kind is fixed at construction, so one instance serves one purpose.
        when (kind) {
            // For kind 0 a true result does nothing; only failures reach the user.
            0 -> if (!success) {
                Toast.makeText(sheet.requireContext(), sheet.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            }
            else -> sheet.showLoading(success)
        }
    }
}
