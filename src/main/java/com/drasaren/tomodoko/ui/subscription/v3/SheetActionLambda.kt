package com.drasaren.tomodoko.ui.subscription.v3

import com.drasaren.tomodoko.billing.SubscribeResult

/**
 * Callbacks of SubscriptionBottomSheetV3: case 0 selects an offer, any other case
 * dismisses the sheet after a successful subscription.
 */
class SheetActionLambda(
    private val sheet: SubscriptionBottomSheetV3,
    private val caseIndex: Int
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (caseIndex) {
            0 -> {
                // Any argument other than a SelectedOfferUiModel throws ClassCastException, so
                // case 0 must only receive offer selections.
                val selected = p1 as SelectedOfferUiModel
                sheet.viewModel.selectOffer(selected, false)
            }

            else -> {
                // Failed or other results leave the sheet open.
                if (p1 is SubscribeResult.Success) {
                    sheet.dismiss()
                }
            }
        }
    }
}
