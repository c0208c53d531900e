/*
 * Forwards a click to the sheet: kind 0 calls onPopsClicked, any other kind calls
 * onYourWorldLayoutClicked.
 */
package com.drasaren.tomodoko.ui.profile

internal class ProfileClickReference(private val receiver: ProfileBottomSheet, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            receiver.onPopsClicked()
        } else {
            receiver.onYourWorldLayoutClicked()
        }
    }
}
