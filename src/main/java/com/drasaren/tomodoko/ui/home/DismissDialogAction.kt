/*
 * Dismisses the given dialog when invoked as a no-argument callback; every variant value, listed
 * or not, takes the same dismiss call.
 */
package com.drasaren.tomodoko.ui.home

import android.app.AlertDialog

class DismissDialogAction(
    private val dialog: AlertDialog,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() = dismissDialog()

    private fun dismissDialog() {
        when (variant) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            4 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
