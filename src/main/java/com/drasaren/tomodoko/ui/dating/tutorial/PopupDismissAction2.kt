/*
 * Click action that closes the given popup window and then runs the onDismiss callback, in that
 * order.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import android.widget.PopupWindow

class PopupDismissAction2(
    private val popupWindow: PopupWindow,
    private val onDismiss: () -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        popupWindow.dismiss()
        onDismiss()
    }
}
