/*
 * Builds the purchase sheet's view-model factory on each call. The sheet must be attached to an
 * activity, or requireActivity throws.
 */
package com.drasaren.tomodoko.ui.bffcoin

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class BffCoinViewModelFactoryProvider(private val sheet: BffCoinPurchaseBottomSheet) :
    Function0<BaseViewModelFactory<*>> {
    override fun invoke() = BaseViewModelFactory(
        BffCoinPurchaseViewModel(sheet.requireActivity().application)
    )
}
