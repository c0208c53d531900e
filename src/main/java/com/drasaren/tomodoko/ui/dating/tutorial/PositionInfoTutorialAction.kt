/*
 * Click action that closes the tutorial popup and then, if a callback was given, reports the
 * POSITION_INFO phase to it.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import android.widget.PopupWindow

class PositionInfoTutorialAction(
    private val popupWindow: PopupWindow,
    private val onPhaseSelected: ((DatingMapTutorial.MapTutorialPhase) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        popupWindow.dismiss()
        onPhaseSelected?.invoke(DatingMapTutorial.MapTutorialPhase.POSITION_INFO)
    }
}
