/*
 * Holds one PopupWindow so that closing it can be passed around as an object and run later.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.widget.PopupWindow

/**
 * Dismisses the popup window.
 */
class DismissPopupAction(
    private val popupWindow: PopupWindow,
) {
    /**
     * As an operator, invoke lets callers run an instance directly, as action().
     */
    operator fun invoke() {
        popupWindow.dismiss()
    }
}
