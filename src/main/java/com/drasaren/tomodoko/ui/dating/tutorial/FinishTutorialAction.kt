/*
 * Click action that closes the tutorial popup and then, if a callback was given, reports the
 * FINISH phase to it.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import android.widget.PopupWindow

class FinishTutorialAction(
    private val popupWindow: PopupWindow,
    private val onPhaseSelected: ((DatingMapTutorial.MapTutorialPhase) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        popupWindow.dismiss()
        onPhaseSelected?.invoke(DatingMapTutorial.MapTutorialPhase.FINISH)
    }
}
