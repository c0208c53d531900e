/*
 * Callable that closes the given popup window and holds no other state.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import android.widget.PopupWindow

internal class DismissPopupLambda(
    private val popupWindow: PopupWindow
) : () -> Unit {
    override fun invoke() {
        popupWindow.dismiss()
    }
}
