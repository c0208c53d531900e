package com.drasaren.tomodoko.ui.invitation

/** Compiled lambda reference form of `this::showSubscriptionBottomSheet`. */
class ShowSubscriptionSheetRef(private val receiver: InvitationBottomSheet) : () -> Unit {
    /**
     * Holds the sheet strongly, so the sheet stays alive as long as this callback does.
     */
    override fun invoke() {
        receiver.showSubscriptionBottomSheet()
    }
}
