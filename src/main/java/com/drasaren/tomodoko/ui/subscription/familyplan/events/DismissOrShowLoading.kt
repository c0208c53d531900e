package com.drasaren.tomodoko.ui.subscription.familyplan.events

internal class DismissOrShowLoading(
    private val fragment: GotInvitedIntoPlanFragment,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Mode 0 dismisses the dialog; any other mode forwards the loading flag.
        when (mode) {
            0 -> fragment.dismiss()
            else -> fragment.showLoading((value as Boolean?)!!)
        }
    }
}
