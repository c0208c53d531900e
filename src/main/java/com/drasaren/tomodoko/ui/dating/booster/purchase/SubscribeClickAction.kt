/*
 * Starts the store subscription for the shown product through the sheet's billing view model. The
 * sheet must be attached to an activity.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

class SubscribeClickAction(
    private val sheet: BoosterPurchaseBottomSheet,
    private val uiModel: BoosterPurchaseUiModel.Subscription,
) : () -> Unit {
    override fun invoke() {
        sheet.billingViewModel.subscribeBooster(
            sheet.requireActivity(),
            uiModel.productDetails.productId
        )
    }
}
