package com.drasaren.tomodoko.ui.stay.uncehck

/** What [EditStayViewModel.event] asks the edit-mark screen to show. */
sealed class ToastEvent {
    data class ShowToast(val message: String) : ToastEvent()
}
