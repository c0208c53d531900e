/*
 * Forwards the boolean argument unchanged to the sheet's onViewHistoryClicked handler.
 */
package com.drasaren.tomodoko.ui.profile

class ViewHistoryClickReference(private val receiver: ProfileBottomSheet) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.onViewHistoryClicked(value)
    }
}
