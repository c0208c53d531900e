/*
 * Supplies, on each call, a BaseViewModelFactory wrapping a new BillingViewModel built from the
 * activity's application object.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class BillingViewModelFactoryProvider(private val activity: MainActivity) : Function0<Any> {
    override fun invoke(): Any {
        return BaseViewModelFactory(BillingViewModel(activity.application))
    }
}
