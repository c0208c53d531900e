/*
 * Defines the three instruction-screen events: close, place setup and skip.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

sealed class SetPlaceInstructionEvent {
    data object OnClose: SetPlaceInstructionEvent()
    data object OnPlaceSetup: SetPlaceInstructionEvent()
    data object OnSkip: SetPlaceInstructionEvent()

}
