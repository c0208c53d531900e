package com.drasaren.tomodoko.utility

import android.app.AlertDialog

/**
 * Single dismiss listener. For [kind] 5 and 6 the callback is required; every other kind
 * invokes it only when present. The dialog is dismissed afterwards in every case.
 */
class DialogDismissListener(
    private val callback: (() -> Unit)?,
    private val dialog: AlertDialog,
    private val kind: Int
) : () -> Unit {
    /**
     * The callback runs before dismiss, so if it throws, the dialog stays open.
     */
    override fun invoke() {
        when (kind) {
            5 -> {
                // Kinds 5 and 6 throw NullPointerException on a null callback, and the dialog is
                // not dismissed.
                callback!!.invoke()
                dialog.dismiss()
            }

            6 -> {
                callback!!.invoke()
                dialog.dismiss()
            }

            else -> {
                callback?.invoke()
                dialog.dismiss()
            }
        }
    }
}
