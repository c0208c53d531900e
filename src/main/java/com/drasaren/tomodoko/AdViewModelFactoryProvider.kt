/*
 * Supplies, on each call, a BaseViewModelFactory wrapping a new AdViewModel built from the
 * activity's application.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class AdViewModelFactoryProvider(private val activity: MainActivity) : Function0<Any> {
    override fun invoke(): Any {
        return BaseViewModelFactory(AdViewModel(activity.application))
    }
}
