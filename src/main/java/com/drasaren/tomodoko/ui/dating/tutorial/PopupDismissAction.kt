/*
 * Function object that dismisses its PopupWindow each time it is invoked.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import android.widget.PopupWindow

internal class PopupDismissAction(private val window: PopupWindow, private val variant: Int) : () -> Unit {
    override fun invoke() {
        window.dismiss()
    }
}
